/*
 * Cancels a projectile's hit on a player who holds protective displacement charges. It spends one
 * charge and moves the projectile to the player's far side along its own heading, so its flight
 * carries on past the player. This runs on the server only, and only for hits on an entity.
 */
package pelbelia.mahoutsukai.effects.displacement;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

import pelbelia.mahoutsukai.capability.mahou.IMahou;
import pelbelia.mahoutsukai.util.Utils;

/**
 * Protective displacement: each charge displaces one projectile that would hit the caster to the
 * far side of it, so it flies on without touching.
 */
public class ProtectiveDisplacementSpellEffect {

	/**
	 * Scale applied to the horizontal parts of the projectile's unit heading.
	 */
	public static final double DISPLACE_DISTANCE = 3.0D;

	public static void protectiveDisplacementProjectileImpact(ProjectileImpactEvent event) {
		Entity projectile = event.getEntity();
		if (projectile.field_70170_p.field_72995_K || !(event.getRayTraceResult() instanceof EntityRayTraceResult)) {
			return;
		}
		Entity hit = ((EntityRayTraceResult) event.getRayTraceResult()).func_216348_a();
		if (!(hit instanceof PlayerEntity)) {
			return;
		}
		IMahou mahou = Utils.getPlayerMahou((PlayerEntity) hit);
		// With no charges left, the hit goes ahead untouched.
		if (mahou == null || mahou.getProtectiveDisplacement() <= 0) {
			return;
		}
		mahou.setProtectiveDisplacement(mahou.getProtectiveDisplacement() - 1);
		// Example: a shot moving along +x has unit heading (1, 0, 0), so it reappears 3 blocks
		// past the player's center on x, at half the player's height. The heading's vertical part
		// is dropped, so a steep shot lands nearer in x and z.
		Vector3d dir = projectile.func_213322_ci().func_72432_b();
		projectile.func_70107_b(hit.func_226277_ct_() + dir.field_72450_a * DISPLACE_DISTANCE, hit.func_226278_cu_() + hit.func_213302_cg() / 2,
				hit.func_226281_cx_() + dir.field_72449_c * DISPLACE_DISTANCE);
		event.setCanceled(true);
	}
}
