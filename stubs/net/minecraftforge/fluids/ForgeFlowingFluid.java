// Stand-in for Forge's flowing fluid, written for this project: a fluid made from properties naming its
// still and flowing forms, attributes, block and bucket; Source and Flowing are the two forms.
package net.minecraftforge.fluids;

import java.util.function.Supplier;

import net.minecraft.fluid.FlowingFluid;
import net.minecraft.fluid.Fluid;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.LiquidBlock;

public abstract class ForgeFlowingFluid extends FlowingFluid {
    private final Properties properties;
    private final FluidAttributes attributes;

    protected ForgeFlowingFluid(Properties properties) {
        this.properties = properties;
        // Built without the fluid, where Forge passes the fluid itself to build.
        this.attributes = properties.attributes.build();
    }

    public Fluid getSource() {
        return properties.still.get();
    }

    public Fluid getFlowing() {
        return properties.flowing.get();
    }

    public FluidAttributes getAttributes() {
        return attributes;
    }

    public Item getBucket() {
        // Without a bucket this gives null, where Forge's fluid falls back to the air item.
        return properties.bucket == null ? null : properties.bucket.get();
    }

    public LiquidBlock getBlock() {
        return properties.block == null ? null : properties.block.get();
    }

    public static class Source extends ForgeFlowingFluid {
        public Source(Properties properties) {
            super(properties);
        }

        @Override
        public boolean isSource() {
            return true;
        }
    }

    /**
     * Forge's flowing form adds a level property to its state and reads its amount from it; this
     * stub has neither.
     */
    public static class Flowing extends ForgeFlowingFluid {
        public Flowing(Properties properties) {
            super(properties);
        }

        @Override
        public boolean isSource() {
            return false;
        }
    }

    /**
     * Forge's properties also set slope distance, level drop per block, tick rate, explosion
     * resistance and whether sources multiply; none exist here.
     */
    public static class Properties {
        private final Supplier<? extends Fluid> still;
        private final Supplier<? extends Fluid> flowing;
        private final FluidAttributes.Builder attributes;
        private Supplier<? extends LiquidBlock> block;
        private Supplier<? extends Item> bucket;

        public Properties(Supplier<? extends Fluid> still, Supplier<? extends Fluid> flowing, FluidAttributes.Builder attributes) {
            this.still = still;
            this.flowing = flowing;
            this.attributes = attributes;
        }

        public Properties block(Supplier<? extends LiquidBlock> block) {
            this.block = block;
            return this;
        }

        public Properties bucket(Supplier<? extends Item> bucket) {
            this.bucket = bucket;
            return this;
        }
    }
}
