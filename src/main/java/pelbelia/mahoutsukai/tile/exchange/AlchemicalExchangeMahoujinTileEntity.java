package pelbelia.mahoutsukai.tile.exchange;

import net.minecraft.tileentity.TileEntityType;

/**
 * The alchemical exchange circle; like the chronal one it keeps the time of day it was formed at (see Mahoujin.transformToSpell).
 */
public class AlchemicalExchangeMahoujinTileEntity extends ChronalExchangeMahoujinTileEntity {
    public AlchemicalExchangeMahoujinTileEntity(TileEntityType<?> type) {
        super(type);
    }

    /** The block with the id, or null when no block has it (entities2). */
    public static net.minecraft.block.Block getBlockFromRegistryName(String name) {
        return net.minecraft.core.registries.BuiltInRegistries.BLOCK.getValue(net.minecraft.resources.Identifier.parse(name)) instanceof net.minecraft.block.Block block ? block : null;
    }
}
