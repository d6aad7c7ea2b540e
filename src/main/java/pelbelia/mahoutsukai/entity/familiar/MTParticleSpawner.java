/*
 * Spawns a petal, fog or wind particle on the client near the viewing entity and returns it, or
 * returns null when the spawn is skipped.
 */
package pelbelia.mahoutsukai.entity.familiar;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;

import pelbelia.mahoutsukai.render.effects.FogParticle;
import pelbelia.mahoutsukai.render.effects.ParticleWind;

public class MTParticleSpawner {
	private static Minecraft mc = Minecraft.func_71410_x();


	//SPAWN ONLY CLIENT SIDE!
	public static Particle spawnParticle(MTParticleTypes type, double x, double y, double z, float scale) {
		if (mc != null && mc.func_175606_aa() != null && mc.field_71452_i != null) {
			int i = mc.field_71474_y.field_74362_aa;

			// With field_74362_aa at 1, one spawn in three is raised to 2 and skipped; 0 always
			// passes this check, and 2 or more never does.
			if (i == 1 && mc.field_71441_e.field_73012_v.nextInt(3) == 0) {
				i = 2;
			}

			double d3 = mc.func_175606_aa().field_70165_t - x;
			double d4 = mc.func_175606_aa().field_70163_u - y;
			double d5 = mc.func_175606_aa().field_70161_v - z;
			Particle entityfx = null;
			double d6 = 16.0D;


			// Compares the squared distance to the viewing entity with 16 squared; e.g. offsets of
			// 10, 10 and 5 give 225, which is under 256, so the particle spawns.
			if (d3 * d3 + d4 * d4 + d5 * d5 > d6 * d6) {
				return null;
			} else if (i > 1) {
				return null;
			} else {
				if (type == MTParticleTypes.PETAL) {
					entityfx = new ParticlePetal(mc.field_71441_e, x, y, z, scale);
				} else if (type == MTParticleTypes.FOG) {
					entityfx = new FogParticle(mc.field_71441_e, x, y, z, scale);
				} else if (type == MTParticleTypes.WIND) {
					entityfx = new ParticleWind(mc.field_71441_e, x, y, z, scale);
				}
				mc.field_71452_i.func_78873_a(entityfx);


				return entityfx;
			}
		} else {
			return null;
		}
	}

}
