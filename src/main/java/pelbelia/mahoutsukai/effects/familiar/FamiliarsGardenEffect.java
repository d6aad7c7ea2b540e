package pelbelia.mahoutsukai.effects.familiar;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.event.entity.living.LivingDamageEvent;

import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.util.EffectUtil;

/**
 * Familiar's garden: in the peace a familiar spreads (PEACEFUL_GARDEN), nothing fights and nothing
 * is harmed.
 */
public class FamiliarsGardenEffect {

	/** A mob at peace forgets whom it was after. */
	public static void familiarsGardenLivingUpdate(LivingEntity living) {
		if (living instanceof MobEntity && EffectUtil.hasBuff(living, ModEffects.PEACEFUL_GARDEN)) {
			((MobEntity) living).func_70624_b((LivingEntity) null);
		}
	}

	/** True (the attack is cancelled) when attacker or target is at peace. */
	public static boolean familiarsGardenAttackEntity(Entity target, PlayerEntity player) {
		return EffectUtil.hasBuff(player, ModEffects.PEACEFUL_GARDEN)
				|| target instanceof LivingEntity && EffectUtil.hasBuff((LivingEntity) target, ModEffects.PEACEFUL_GARDEN);
	}

	/** An entity at peace that sets off an explosion breaks its peace. */
	public static void familiarsGardenExplosion(LivingEntity placedBy) {
		if (placedBy != null && EffectUtil.hasBuff(placedBy, ModEffects.PEACEFUL_GARDEN)) {
			placedBy.func_195063_d(ModEffects.PEACEFUL_GARDEN);
		}
	}

	/** True (the damage is cancelled) when the damaged entity is at peace. */
	public static boolean familiarsGardenLivingDamage(LivingDamageEvent event) {
		return EffectUtil.hasBuff(event.getEntityLiving(), ModEffects.PEACEFUL_GARDEN);
	}
}
