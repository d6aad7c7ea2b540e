package pelbelia.mahoutsukai.items.spells.boundary;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import pelbelia.mahoutsukai.block.ModBlocks;
import pelbelia.mahoutsukai.items.spells.SpellScroll;
import pelbelia.mahoutsukai.tile.MahoujinTileEntity;
import pelbelia.mahoutsukai.util.Utils;

/**
 * A scroll whose spell is cast on a block: using it on a block, or through a mystic code used on
 * a block, calls boundaryScrollUse.
 */
public class BoundarySpellScroll extends SpellScroll {
    public BoundarySpellScroll(String name) {
        super(name);
    }

    @Override
    public EnumActionResult func_180614_a(EntityPlayer player, World worldIn, BlockPos pos, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        return boundaryScrollUse(player, worldIn, player.func_184586_b(hand), pos, facing, false);
    }

    /**
     * Casts the scroll's spell on the block: its barrier circle is drawn on top of it, cast by the
     * player, and the scroll is used up. The circle pays its own upkeep; picked up, it gives the
     * scroll back.
     */
    public EnumActionResult boundaryScrollUse(EntityPlayer player, World world, ItemStack stack, BlockPos pos, EnumFacing facing, boolean fromCode) {
        Block circle = switch (name) {
            case "boundary_alarm_scroll" -> ModBlocks.alarmBarrier;
            case "boundary_raise_enclosure_scroll" -> ModBlocks.raiseEnclosure;
            case "boundary_tangible_scroll" -> ModBlocks.tangibleBarrier;
            default -> null;
        };
        BlockPos at = pos.func_177984_a();
        if (circle == null || !Utils.isBlockAir(world, at)) {
            return EnumActionResult.PASS;
        }
        if (!world.field_72995_K) {
            world.func_175656_a(at, circle.func_176223_P());
            if (world.func_175625_s(at) instanceof MahoujinTileEntity mte) {
                mte.setCasterUUID(player.func_110124_au());
            }
            stack.shrink(1);
        }
        return EnumActionResult.SUCCESS;
    }
}
