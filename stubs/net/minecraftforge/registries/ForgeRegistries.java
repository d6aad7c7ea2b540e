// Stand-in for Forge's registry list, written for this project: Forge's views of the game's registries.
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public class ForgeRegistries {
    public static final IForgeRegistry<net.minecraft.block.Block> BLOCKS = new IForgeRegistry<>(BuiltInRegistries.BLOCK, net.minecraft.block.Block.class);
    public static final IForgeRegistry<net.minecraft.fluid.Fluid> FLUIDS = new IForgeRegistry<>(BuiltInRegistries.FLUID, net.minecraft.fluid.Fluid.class);
    public static final IForgeRegistry<net.minecraft.item.Item> ITEMS = new IForgeRegistry<>(BuiltInRegistries.ITEM, net.minecraft.item.Item.class);
    public static final IForgeRegistry<net.minecraft.tileentity.TileEntityType<?>> TILE_ENTITIES = new IForgeRegistry<>(BuiltInRegistries.BLOCK_ENTITY_TYPE, net.minecraft.tileentity.TileEntityType.class);
    public static final IForgeRegistry<net.minecraft.util.SoundEvent> SOUND_EVENTS = new IForgeRegistry<>(BuiltInRegistries.SOUND_EVENT, net.minecraft.util.SoundEvent.class);
    public static final IForgeRegistry<net.minecraft.potion.Effect> POTIONS = new IForgeRegistry<>(BuiltInRegistries.MOB_EFFECT, net.minecraft.potion.Effect.class);
    public static final IForgeRegistry<net.minecraft.particles.ParticleType<?>> PARTICLE_TYPES = new IForgeRegistry<>(BuiltInRegistries.PARTICLE_TYPE, net.minecraft.particles.ParticleType.class);
    /**
     * byKey finds only these seven; Forge's list also has entities, biomes, enchantments and more,
     * whose keys give null here.
     */
    private static final List<IForgeRegistry<?>> ALL = List.of(BLOCKS, FLUIDS, ITEMS, TILE_ENTITIES, SOUND_EVENTS, POTIONS, PARTICLE_TYPES);

    @SuppressWarnings("unchecked")
    public static <V> IForgeRegistry<V> byKey(ResourceKey<?> key) {
        for (IForgeRegistry<?> r : ALL) if (r.getRegistryKey().equals(key)) return (IForgeRegistry<V>) r;
        return null;
    }
}
