// Stand-in for the game's 1.16 tile entity type, written for this project: the most derived link of the type chain.
package net.minecraft.tileentity;

import java.util.Set;
import java.util.function.Supplier;

import com.mojang.datafixers.types.Type;

import net.minecraft.util.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.GameData;
import net.minecraftforge.registries.IForgeRegistryEntry;

/**
 * Builds block entity types whose factory sets each new entity's position and state. The builder's
 * func_206865_a ignores its data fixer type, which the game stores. setRegistryName overwrites any
 * earlier name, whereas Forge throws once one is set.
 */
public class TileEntityType<T extends TileEntity> extends BlockEntityType<T> implements IForgeRegistryEntry<TileEntityType<?>> {
    private ResourceLocation registryName;

    public TileEntityType(Supplier<? extends T> factory, Set<Block> validBlocks) {
        super((pos, state) -> {
            T te = factory.get();
            te.setPlacement(pos, state);
            return te;
        }, validBlocks);
    }

    public TileEntityType<T> setRegistryName(String name) {
        registryName = GameData.checkPrefix(name, true);
        return this;
    }

    public TileEntityType<T> setRegistryName(String modId, String name) {
        registryName = new ResourceLocation(modId, name);
        return this;
    }

    @Override
    public TileEntityType<T> setRegistryName(ResourceLocation name) {
        registryName = name;
        return this;
    }

    @Override
    public ResourceLocation getRegistryName() {
        return registryName;
    }

    public static class Builder<T extends TileEntity> {
        private final Supplier<? extends T> factory;
        private final Set<Block> validBlocks;

        private Builder(Supplier<? extends T> factory, Set<Block> validBlocks) {
            this.factory = factory;
            this.validBlocks = validBlocks;
        }

        public static <T extends TileEntity> Builder<T> func_223042_a(Supplier<? extends T> factory, Block... validBlocks) {
            return new Builder<>(factory, Set.of(validBlocks));
        }

        public TileEntityType<T> func_206865_a(Type<?> dataFixerType) {
            return new TileEntityType<>(factory, validBlocks);
        }
    }
}
