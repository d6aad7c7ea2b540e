package pelbelia.mahoutsukai.effects.mystic;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.PotionEvent;

import pelbelia.mahoutsukai.capability.mahou.IMahou;
import pelbelia.mahoutsukai.util.Utils;

/**
 * Damage replication (shared pain): the damage and the effects its caster receives are dealt to the
 * target stored in the caster's mahou too, until the caster dies.
 */
public class DamageReplicationSpellEffect {

	/** Set while a replicated hit or effect is applied, so two casters bound to each other do not loop. */
	private static boolean replicating = false;

	public static void damageReplicationLivingDamage(LivingDamageEvent event) {
		LivingEntity target = targetOf(event.getEntityLiving());
		if (target != null && !replicating) {
			replicating = true;
			try {
				target.func_70097_a(DamageSource.field_76376_m, event.getAmount());
			} finally {
				replicating = false;
			}
		}
	}

	public static void damageReplicationPotionAdded(PotionEvent.PotionAddedEvent event) {
		LivingEntity target = targetOf(event.getEntityLiving());
		MobEffectInstance e = event.getPotionEffect();
		if (target != null && !replicating) {
			replicating = true;
			try {
				target.addEffect(new MobEffectInstance(e.getEffect(), e.getDuration(), e.getAmplifier(), e.isAmbient(), e.isVisible(), e.showIcon()));
			} finally {
				replicating = false;
			}
		}
	}

	/** A dying caster's link ends. */
	public static void damageReplicationLivingDeath(LivingEntity entity) {
		if (entity instanceof PlayerEntity && !entity.field_70170_p.field_72995_K) {
			IMahou mahou = Utils.getPlayerMahou(entity);
			if (mahou != null) {
				mahou.setDamageReplicationTarget(null);
			}
		}
	}

	/** The living target of a caster in the same world, or null. */
	private static LivingEntity targetOf(LivingEntity caster) {
		if (!(caster instanceof PlayerEntity) || !(caster.field_70170_p instanceof ServerWorld)) {
			return null;
		}
		IMahou mahou = Utils.getPlayerMahou(caster);
		UUID id = mahou == null ? null : mahou.getDamageReplicationTarget();
		Entity target = id == null ? null : ((ServerWorld) caster.field_70170_p).func_217461_a(id);
		return target instanceof LivingEntity && target != caster && target.func_70089_S() ? (LivingEntity) target : null;
	}
}
