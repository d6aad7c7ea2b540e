package pelbelia.mahoutsukai.items.spells;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

import pelbelia.mahoutsukai.items.ItemBase;

/**
 * A scroll holding one spell. Using it casts the spell; a mystic code casts it through useAction
 * with fromCode set.
 */
public class SpellScroll extends ItemBase {
    public SpellScroll(String name) {
        super(name);
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World worldIn, EntityPlayer playerIn, EnumHand handIn) {
        ItemStack stack = playerIn.func_184586_b(handIn);
        useAction(stack, worldIn, playerIn, false);
        return new ActionResult<>(EnumActionResult.SUCCESS, stack);
    }

    /** Casts the scroll's spell. The base scroll holds none. */
    public void useAction(ItemStack stack, World world, EntityLivingBase caster, boolean fromCode) {
        if (castShield(world, caster)) return; // shields
    }

    // shields: Rho Aias, sized by how long the use was held
    protected boolean castShield(World world, EntityLivingBase caster) {
        if (this != pelbelia.mahoutsukai.item.ModItems.rhoAiasScroll.get()) return false;
        pelbelia.mahoutsukai.effects.mystic.SizedRhoAias.cast(world, caster);
        return true;
    }
}
