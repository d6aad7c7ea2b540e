// Stand-in for the game's block list, written for this project: the few game blocks the mod places, registered
// in the block registry under the game's names.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
    public static final Block AIR = register("air", new net.minecraft.block.BlockAir(BlockBehaviour.Properties.of().replaceable().noOcclusion()));
    public static final Block STONE = register("stone", new net.minecraft.block.Block(BlockBehaviour.Properties.of().explosionResistance(6.0F)));
    public static final Block DIRT = register("dirt", new net.minecraft.block.Block(BlockBehaviour.Properties.of()));
    public static final Block BEDROCK = register("bedrock", new net.minecraft.block.Block(BlockBehaviour.Properties.of().explosionResistance(3600000.0F))); // entities2, blocks2
    public static final Block COBWEB = register("cobweb", new net.minecraft.block.Block(BlockBehaviour.Properties.of().noCollission().strength(4.0F))); // items2
    public static final Block FIRE = register("fire", new net.minecraft.block.Block(BlockBehaviour.Properties.of().replaceable().noOcclusion())); // entities2

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(name), block);
    }
}
