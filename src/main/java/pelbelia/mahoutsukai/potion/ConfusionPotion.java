/*
 * Effect that confuses non-player mobs: on every twentieth server tick it clears their revenge and
 * attack targets and, for creatures, starts navigation to a random nearby point.
 */
package pelbelia.mahoutsukai.potion;

import net.minecraft.entity.CreatureEntity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectType;
import net.minecraft.util.ResourceLocation;

import pelbelia.mahoutsukai.handlers.ServerHandler;
import pelbelia.mahoutsukai.util.EffectUtil;

public class ConfusionPotion extends Effect {

	protected ConfusionPotion() {
		super(EffectType.NEUTRAL, ModEffects.getColorNumber(22, 22, 22));
		// Assigns the shared static EffectUtil.effectIcon whenever this effect is constructed.
		EffectUtil.effectIcon = new ResourceLocation("mahoutsukai", "textures/effects/confusion.png");
	}

	public static void confusionLivingUpdate(LivingEntity living) {
		// Uses the shared server tick counter, so all confused mobs are updated on the same tick,
		// once per 20 ticks.
		if (ServerHandler.tickCounter % 20L == 0L) {
			if (EffectUtil.hasBuff(living, ModEffects.CONFUSION) && !(living instanceof PlayerEntity)) {
				living.func_70604_c((LivingEntity)null);
				if (living instanceof MobEntity) {
					((MobEntity)living).func_70624_b((LivingEntity)null);
				}
				// The offsets are -10 to 9 on X and Z and -5 to 4 on Y, because nextInt(n) returns
				// 0 to n-1; the mob moves there at speed 2.0.
				if (living instanceof CreatureEntity) {
					((CreatureEntity)living).func_70661_as().func_75492_a(living.func_226277_ct_() + living.func_70681_au().nextInt(20) - 10,
							           living.func_226278_cu_() + living.func_70681_au().nextInt(10) - 5,
							           living.func_226281_cx_() + living.func_70681_au().nextInt(20) - 10, 2.0);
				}
			}
		}

	}
}
