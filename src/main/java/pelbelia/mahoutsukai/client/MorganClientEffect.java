/*
 * Spawns red lightning particles around a living entity that has the RAGE buff, and only when its
 * world's field_72995_K is true. Each call adds three particles, each placed in a random
 * horizontal direction with a random drop. The yaw used to place each particle is also passed as
 * the particle's first extra argument.
 */
package pelbelia.mahoutsukai.client;

import java.util.Random;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.vector.Vector3d;

import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.render.particle.ModParticles;
import pelbelia.mahoutsukai.util.EffectUtil;

public class MorganClientEffect {
    public static void morganParticlesLivingUpdate(LivingEntity player)
    {
        if(player.field_70170_p.field_72995_K) {
            if (EffectUtil.hasBuff(player, ModEffects.RAGE)) {
                Vector3d v = player.func_174824_e(1f);
                Random rand = player.func_70681_au();
                Vector3d q = new Vector3d(1,0,0);
                float yaw = rand.nextInt(360);
                // The factor -.5 + rand.nextFloat()*.1 lies in [-0.5, -0.4), so the offset points
                // against the rotated x direction with a length of 0.4 to 0.5, and the drop is
                // between 0 and 1.
                q = q.func_178785_b(yaw).func_186678_a(-.5 + rand.nextFloat()*.1).func_72441_c(0,-rand.nextFloat(),0);
                v = v.func_178787_e(q);
                player.field_70170_p.func_195594_a(ModParticles.RED_LIGHTNING, v.field_72450_a,v.field_72448_b,v.field_72449_c, yaw,0,0);
                q = new Vector3d(1,0,0);
                yaw = rand.nextInt(360);
                q = q.func_178785_b(yaw).func_186678_a(-.5 + rand.nextFloat()*.1).func_72441_c(0,-rand.nextFloat(),0);
                // v is never reset, so the second and third offsets are added to the previous
                // particle's position and the three particles trail away from the func_174824_e
                // point.
                v = v.func_178787_e(q);
                player.field_70170_p.func_195594_a(ModParticles.RED_LIGHTNING, v.field_72450_a,v.field_72448_b,v.field_72449_c, yaw,0,0);
                q = new Vector3d(1,0,0);
                yaw = rand.nextInt(360);
                q = q.func_178785_b(yaw).func_186678_a(-.5 + rand.nextFloat()*.1).func_72441_c(0,-rand.nextFloat(),0);
                v = v.func_178787_e(q);
                player.field_70170_p.func_195594_a(ModParticles.RED_LIGHTNING, v.field_72450_a,v.field_72448_b,v.field_72449_c, yaw,0,0);


            }
        }
    }
}
