/*
 * Spawns three YELLOW_LIGHTNING particles near a living entity when its world flag and the
 * BORROWED_AUTHORITY buff check both pass, each one placed by a random horizontal turn and a
 * random drop.
 */
package pelbelia.mahoutsukai.client;

import java.util.Random;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.vector.Vector3d;

import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.render.particle.ModParticles;
import pelbelia.mahoutsukai.util.EffectUtil;

public class BorrowedAuthorityClientEffect {

    public static void borrowedAuthorityParticlesLivingUpdate(LivingEntity player){
        if (player.field_70170_p.field_72995_K && EffectUtil.hasBuff(player, ModEffects.BORROWED_AUTHORITY)) {
            Vector3d v = player.func_174824_e(1.0f);
            Random rand = player.func_70681_au();
            Vector3d q = new Vector3d(1,0,0);
            // The yaw is a whole number from 0 to 359, and the same value is used to turn the
            // offset and is passed as the particle's first extra argument.
            float yaw = rand.nextInt(360);
            // The scale -.5+rand.nextFloat()*.1 lies in [-0.5, -0.4), for example nextFloat 0.5
            // gives -0.45, and the vertical addition lies in (-1, 0].
            q = q.func_178785_b(yaw).func_186678_a(-.5+rand.nextFloat()*.1).func_72441_c(0,-rand.nextFloat(),0);
            // Because v is reassigned, the second and third particles are offset from the previous
            // particle's point, not from the starting point.
            v = v.func_178787_e(q);
            player.field_70170_p.func_195594_a(ModParticles.YELLOW_LIGHTNING, v.field_72450_a, v.field_72448_b, v.field_72449_c, yaw, 0, 0);
            q = new Vector3d(1,0,0);
            yaw = rand.nextInt(360);
            q = q.func_178785_b(yaw).func_186678_a(-.5+rand.nextFloat()*.1).func_72441_c(0,-rand.nextFloat(),0);
            v = v.func_178787_e(q);
            player.field_70170_p.func_195594_a(ModParticles.YELLOW_LIGHTNING, v.field_72450_a, v.field_72448_b, v.field_72449_c, yaw, 0, 0);
            q = new Vector3d(1,0,0);
            yaw = rand.nextInt(360);
            q = q.func_178785_b(yaw).func_186678_a(-.5+rand.nextFloat()*.1).func_72441_c(0,-rand.nextFloat(),0);
            v = v.func_178787_e(q);
            player.field_70170_p.func_195594_a(ModParticles.YELLOW_LIGHTNING, v.field_72450_a, v.field_72448_b, v.field_72449_c, yaw, 0, 0);
        }
    }
}
