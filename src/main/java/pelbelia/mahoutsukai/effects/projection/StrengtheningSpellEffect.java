package pelbelia.mahoutsukai.effects.projection;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.world.BlockEvent;

/**
 * Strengthening (reinforcement): a strengthened item carries its level in its tag. A strengthened
 * weapon hits harder by its level, a strengthened tool harvests any block, digs faster and does
 * not wear when it breaks a block.
 */
public class StrengtheningSpellEffect {

	public static final String TAG = "mahoutsukai_strengthened";

	/** The strengthening level of a stack; 0 when it has none. */
	public static int getStrengthened(ItemStack stack) {
		return stack.func_77942_o() ? stack.func_77978_p().func_74762_e(TAG) : 0;
	}

	public static void strengtheningLivingHurt(LivingHurtEvent event) {
		if (event.getSource().func_76346_g() instanceof LivingEntity) {
			int level = getStrengthened(((LivingEntity) event.getSource().func_76346_g()).func_184614_ca());
			if (level > 0) {
				event.setAmount(event.getAmount() + level);
			}
		}
	}

	public static void strengtheningHarvestCheck(PlayerEvent.HarvestCheck event) {
		if (getStrengthened(event.getPlayer().func_184614_ca()) > 0) {
			event.setCanHarvest(true);
		}
	}

	public static void strengtheningBreakSpeed(PlayerEvent.BreakSpeed event) {
		int level = getStrengthened(event.getPlayer().func_184614_ca());
		if (level > 0) {
			event.setNewSpeed(event.getNewSpeed() * (1 + level));
		}
	}

	public static void strengtheningBreakEvent(BlockEvent.BreakEvent event) {
		PlayerEntity player = event.getPlayer();
		if (player != null) {
			ItemStack stack = player.func_184614_ca();
			if (getStrengthened(stack) > 0 && stack.func_77952_i() > 0) {
				// The break wears the tool by one; this takes that point back.
				stack.func_196085_b(stack.func_77952_i() - 1);
			}
		}
	}
}
