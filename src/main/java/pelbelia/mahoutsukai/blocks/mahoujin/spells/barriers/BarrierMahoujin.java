package pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

import pelbelia.mahoutsukai.block.spells.MahoujinBlockTileEntity;

/**
 * Block for a barrier circle, used as the tangible barrier's: the caster's click picks it up or switches it,
 * and broken it gives back its scroll, when the barrier has one.
 */
public abstract class BarrierMahoujin<T extends BarrierMahoujinTileEntity> extends MahoujinBlockTileEntity<T> {
    public BarrierMahoujin(String name) {
        super(name);
    }

    @Override
    public void getDrops(NonNullList<ItemStack> drops, IBlockAccess world, BlockPos pos, IBlockState state, int fortune) {
        super.getDrops(drops, world, pos, state, fortune);
        TileEntity te = world.func_175625_s(pos);
        if (te instanceof BarrierMahoujinTileEntity) {
            ItemStack stack = ((BarrierMahoujinTileEntity) te).getItemToGive();
            if (!stack.func_190926_b()) {
                drops.add(stack);
            }
        }
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        getTileEntity(world, pos).pickupOrToggle(world, player);
        return true;
    }
}
