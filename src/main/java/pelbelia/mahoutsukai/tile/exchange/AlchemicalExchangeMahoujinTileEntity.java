package pelbelia.mahoutsukai.tile.exchange;

import net.minecraft.block.Block;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * The alchemical exchange circle. Blocks are named by their registry ids.
 */
public class AlchemicalExchangeMahoujinTileEntity {
    /** The block with the id, or null when no block has it. */
    public static Block getBlockFromRegistryName(String name) {
        return BuiltInRegistries.BLOCK.getValue(Identifier.parse(name)) instanceof Block block ? block : null;
    }
}
