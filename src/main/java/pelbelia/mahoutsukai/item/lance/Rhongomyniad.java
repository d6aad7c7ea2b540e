package pelbelia.mahoutsukai.item.lance;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

import pelbelia.mahoutsukai.capability.lance.ILanceMahou;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.entity.mahoujin.RhongomyniadEntity;
import pelbelia.mahoutsukai.item.caliburn.Caliburn;
import pelbelia.mahoutsukai.render.item.RhongomyniadRenderer;
import pelbelia.mahoutsukai.util.Utils;

/**
 * The lance drawn from the murky lake. Used, it is planted where its holder stands as a Rhongomyniad
 * circle, which smites special targets around it until the caster takes the lance back.
 */
public class Rhongomyniad extends Item {
    public Rhongomyniad() {
        super(new Item.Properties().func_200917_a(1).setISTER(() -> RhongomyniadRenderer::new));
        setRegistryName(pelbelia.mahoutsukai.MahouTsukaiMod.MODID, "rhongomyniad");
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        if (!world.field_72995_K) {
            RhongomyniadEntity lance = new RhongomyniadEntity(world, (PlayerEntity) player, 1.0F, stack.func_77946_l());
            lance.func_70107_b(player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_());
            world.func_217376_c(lance);
            stack.func_190918_g(1);
        }
        return new ActionResult<>(EnumActionResult.SUCCESS, stack);
    }

    /** The damage of one main-hand hit with the stack, as Caliburn reckons it. */
    public static float simulateHit(ItemStack stack, World world) {
        return Caliburn.simulateHit(stack, world);
    }

    /** Stores the lance's attack on the stack, capped as Caliburn's is. */
    public static void setattacktonbt(ItemStack stack, World world) {
        ILanceMahou lance = Utils.getLanceMahou(stack);
        lance.setAttackDamage((float) Math.min(MTConfig.POWER_CONSOLIDATION_ATTACK_CAP, lance.getAttackDamage()));
    }
}
