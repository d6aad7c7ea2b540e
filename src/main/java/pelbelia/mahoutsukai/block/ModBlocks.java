package pelbelia.mahoutsukai.block;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraftforge.registries.IForgeRegistry;

import pelbelia.mahoutsukai.tile.circuits.ManaCircuitMagitechTileEntity;
import pelbelia.mahoutsukai.tile.circuits.ManaCircuitTileEntity;

/**
 * The mod's blocks.
 */
public class ModBlocks {
    public static final ManaCircuitBlock manaCircuitBlock = new ManaCircuitBlock("mana_circuit", ManaCircuitTileEntity::new);
    public static final ManaCircuitBlock manaCircuitMagitechBlock = new ManaCircuitBlock("mana_circuit_magitech", ManaCircuitMagitechTileEntity::new);

    private static final List<Block> BLOCKS = List.of(manaCircuitBlock, manaCircuitMagitechBlock);

    public static void register(IForgeRegistry<Block> registry) {
        for (Block block : BLOCKS) registry.register(block);
    }
}
