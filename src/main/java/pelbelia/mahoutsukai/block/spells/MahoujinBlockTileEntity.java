/*
 * Supplies the shared shape and defaults for circle blocks that carry a MahoujinTileEntity. All
 * four shape queries return the same flat box lying on the floor of the block space. The name-only
 * constructor builds default properties, and getTileEntityClass returns null unless a subclass
 * overrides it.
 */
package pelbelia.mahoutsukai.block.spells;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.BlockState;
import net.minecraft.block.material.Material;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.world.IBlockReader;

import pelbelia.mahoutsukai.block.BlockTileEntity;
import pelbelia.mahoutsukai.tile.MahoujinTileEntity;

public class MahoujinBlockTileEntity<T extends MahoujinTileEntity> extends BlockTileEntity<T> {

    /**
     * Covers the full block in x and z but only 0.0625, one sixteenth of a block, in height.
     */
    public static final AxisAlignedBB boundingBox = new AxisAlignedBB(0D, 0D, 0D, 1D, 0.0625D, 1D);

    public MahoujinBlockTileEntity(AbstractBlock.Properties material, String name) {
        super(material, name);
    }

    /**
     * Uses Material.field_151592_s with func_226896_b_ applied. Subclasses that pass their own
     * properties use the other constructor.
     */
    public MahoujinBlockTileEntity(String name) {
        super(AbstractBlock.Properties.func_200945_a(Material.field_151592_s).func_226896_b_(), name);
    }


    /**
     * Each shape method wraps the same static box, so every shape query gives an identical thin
     * slab.
     */
    public VoxelShape func_220053_a(BlockState state, IBlockReader source, BlockPos pos, ISelectionContext selectionContext){
        return VoxelShapes.func_197881_a(boundingBox);
    }

    public VoxelShape func_196247_c(BlockState state, IBlockReader source, BlockPos pos){
        return VoxelShapes.func_197881_a(boundingBox);
    }

    public VoxelShape func_220071_b(BlockState state, IBlockReader source, BlockPos pos, ISelectionContext selectionContext){
        return VoxelShapes.func_197881_a(boundingBox);
    }

    public VoxelShape func_199600_g(BlockState state, IBlockReader source, BlockPos pos){
        return VoxelShapes.func_197881_a(boundingBox);
    }

    /**
     * Returns null here, so each concrete circle block such as Mahoujin has to override it.
     */
    @Override
    public Class<T> getTileEntityClass() {
        return null;
    }
}
