// Stand-in for Forge's fluid attributes, written for this project: textures and physical values of a fluid.
package net.minecraftforge.fluids;

import net.minecraft.resources.Identifier;

public class FluidAttributes {
    private final Builder builder;

    private FluidAttributes(Builder builder) {
        // Values are read live from the builder, so a setter called after build still changes
        // these attributes, where Forge copies them and its build also takes the fluid.
        this.builder = builder;
    }

    public static Builder builder(Identifier still, Identifier flowing) {
        return new Builder(still, flowing);
    }

    public Identifier getStillTexture() {
        return builder.still;
    }

    public Identifier getFlowingTexture() {
        return builder.flowing;
    }

    public int getDensity() {
        return builder.density;
    }

    public int getViscosity() {
        return builder.viscosity;
    }

    public int getTemperature() {
        return builder.temperature;
    }

    public static class Builder {
        private final Identifier still;
        private final Identifier flowing;
        private int density = 1000;
        private int viscosity = 1000;
        private int temperature = 300;

        private Builder(Identifier still, Identifier flowing) {
            this.still = still;
            this.flowing = flowing;
        }

        public Builder density(int density) {
            this.density = density;
            return this;
        }

        public Builder viscosity(int viscosity) {
            this.viscosity = viscosity;
            return this;
        }

        public Builder temperature(int temperature) {
            this.temperature = temperature;
            return this;
        }

        public FluidAttributes build() {
            return new FluidAttributes(this);
        }
    }
}
