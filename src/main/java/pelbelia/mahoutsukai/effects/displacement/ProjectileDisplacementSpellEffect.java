package pelbelia.mahoutsukai.effects.displacement;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.projectile.AbstractArrowEntity;

import pelbelia.mahoutsukai.capability.mahou.IMahou;
import pelbelia.mahoutsukai.util.Utils;

/**
 * Projectile displacement takes its caster to the last arrow it shot; this keeps that arrow.
 */
public class ProjectileDisplacementSpellEffect {

	/** An arrow a player shoots becomes that player's last arrow. */
	public static void projectileDisplacementJoinWorld(Entity entity) {
		if (entity.field_70170_p.field_72995_K || !(entity instanceof AbstractArrowEntity)) {
			return;
		}
		Entity shooter = ((AbstractArrowEntity) entity).func_234616_v_();
		if (shooter instanceof PlayerEntity) {
			IMahou mahou = Utils.getPlayerMahou((PlayerEntity) shooter);
			if (mahou != null) {
				mahou.setLastArrowShot(entity.func_110124_au());
			}
		}
	}
}
