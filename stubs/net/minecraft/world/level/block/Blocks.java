// Stand-in for the game's block list, written for this project: the few game blocks the mod places, registered
// in the block registry under the game's names.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Registers a few of the game's blocks under the game's ids, each with its own properties. Unlike
 * the game, red sand is given no hardness here, so it breaks at once. Fire keeps its collision
 * here, so it blocks motion.
 */
public class Blocks {
    public static final Block AIR = register("air", new net.minecraft.block.BlockAir(BlockBehaviour.Properties.of().replaceable().noOcclusion()));
    public static final Block STONE = register("stone", new net.minecraft.block.Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F).requiresCorrectToolForDrops()));
    public static final Block DIRT = register("dirt", new net.minecraft.block.Block(BlockBehaviour.Properties.of().strength(0.5F)));
    public static final Block BEDROCK = register("bedrock", new net.minecraft.block.Block(BlockBehaviour.Properties.of().strength(-1.0F, 3600000.0F)));
    public static final Block COBWEB = register("cobweb", new net.minecraft.block.Block(BlockBehaviour.Properties.of().noCollission().strength(4.0F).requiresCorrectToolForDrops()));
    public static final Block FIRE = register("fire", new net.minecraft.block.Block(BlockBehaviour.Properties.of().replaceable().noOcclusion()));
    public static final Block GOLD_ORE = register("gold_ore", new net.minecraft.block.Block(BlockBehaviour.Properties.of().strength(3.0F).requiresCorrectToolForDrops()));
    public static final Block LAPIS_ORE = register("lapis_ore", new net.minecraft.block.Block(BlockBehaviour.Properties.of().strength(3.0F).requiresCorrectToolForDrops()));
    public static final Block BOOKSHELF = register("bookshelf", new net.minecraft.block.Block(BlockBehaviour.Properties.of().strength(1.5F)));
    public static final Block OBSIDIAN = register("obsidian", new net.minecraft.block.Block(BlockBehaviour.Properties.of().strength(50.0F, 1200.0F).requiresCorrectToolForDrops()));
    public static final Block DIAMOND_ORE = register("diamond_ore", new net.minecraft.block.Block(BlockBehaviour.Properties.of().strength(3.0F).requiresCorrectToolForDrops()));
    public static final Block END_PORTAL_FRAME = register("end_portal_frame", new net.minecraft.block.Block(BlockBehaviour.Properties.of().strength(-1.0F, 3600000.0F)));
    public static final Block EMERALD_ORE = register("emerald_ore", new net.minecraft.block.Block(BlockBehaviour.Properties.of().strength(3.0F).requiresCorrectToolForDrops()));
    public static final Block SEA_LANTERN = register("sea_lantern", new net.minecraft.block.Block(BlockBehaviour.Properties.of().strength(0.3F)));
    public static final Block RED_SAND = register("red_sand", new net.minecraft.block.Block(BlockBehaviour.Properties.of()));

    public static final Block TNT = register("tnt", new TntBlock(BlockBehaviour.Properties.of()));
    public static final Block RED_BED = register("red_bed", new BedBlock(BlockBehaviour.Properties.of().strength(0.2F)));

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(name), block);
    }
}
