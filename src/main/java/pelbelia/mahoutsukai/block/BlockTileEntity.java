package pelbelia.mahoutsukai.block;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.BlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;

/**
 * A mod block that holds a tile entity of type T.
 */
public abstract class BlockTileEntity<T extends TileEntity> extends BlockBase {
    public BlockTileEntity(AbstractBlock.Properties properties, String name) {
        super(properties, name);
    }

    public abstract Class<T> getTileEntityClass();

    /** The tile entity at pos, taken to be a T. */
    @SuppressWarnings("unchecked")
    public T getTileEntity(IBlockReader world, BlockPos pos) {
        return (T) world.func_175625_s(pos);
    }

    @Override
    public boolean hasTileEntity(BlockState state) {
        return true;
    }
}
