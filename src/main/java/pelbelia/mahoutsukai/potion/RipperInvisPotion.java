package pelbelia.mahoutsukai.potion;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

import pelbelia.mahoutsukai.util.EffectUtil;

/**
 * The ripper's mist: mobs lose track of its holder. A mob whose target holds it stands idle.
 */
public class RipperInvisPotion extends ScrollPotion {

	protected RipperInvisPotion() {
		super(ModEffects.getColorNumber(90, 90, 90));
	}

	public static boolean shouldSuppressGoals(Mob mob) {
		LivingEntity target = mob.getTarget();
		return target != null && EffectUtil.hasBuff(target, ModEffects.RIPPER_INVIS);
	}
}
