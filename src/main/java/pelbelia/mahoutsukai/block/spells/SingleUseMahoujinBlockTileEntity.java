package pelbelia.mahoutsukai.block.spells;

import java.util.function.Supplier;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraft.world.level.Level;

import pelbelia.mahoutsukai.tile.SingleUseMahoujinTileEntity;

/**
 * A circle that is picked up: a right-click puts its scroll into the clicker's inventory and
 * clears the circle. With no room for the scroll the circle stays.
 */
public class SingleUseMahoujinBlockTileEntity<T extends SingleUseMahoujinTileEntity> extends MahoujinBlockTileEntity<T> {
    private final Supplier<T> factory;

    public SingleUseMahoujinBlockTileEntity(String name, Supplier<T> factory) {
        super(name);
        this.factory = factory;
    }

    @Override
    public ActionResultType func_225533_a_(BlockState state, World worldIn, BlockPos pos, PlayerEntity playerIn, Hand hand, BlockRayTraceResult result) {
        if (!worldIn.field_72995_K) {
            T mahoujin = getTileEntity(worldIn, pos);
            if (mahoujin != null && playerIn.field_71071_by.add(mahoujin.getItemToGive())) {
                worldIn.func_175698_g(pos);
            }
        }
        return ActionResultType.SUCCESS;
    }

    @Override
    public T createTileEntity(BlockState state, IBlockReader world) {
        return factory.get();
    }

    /** A tile entity standing at pos in no level, for reading the scroll it gives. */
    public T createTileEntity(net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState state, Level level) {
        T tile = factory.get();
        tile.setPlacement(pos, state);
        return tile;
    }
}
