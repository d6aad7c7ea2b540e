package pelbelia.mahoutsukai.items.spells.boundary;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import pelbelia.mahoutsukai.items.spells.SpellScroll;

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

    /** Casts the scroll's spell on the block. The base boundary scroll holds none. */
    public EnumActionResult boundaryScrollUse(EntityPlayer player, World world, ItemStack stack, BlockPos pos, EnumFacing facing, boolean fromCode) {
        return EnumActionResult.PASS;
    }
}
