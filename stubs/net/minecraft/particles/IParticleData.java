// Stand-in for the game's particle data of the 1.16 generation, written for this project.
package net.minecraft.particles;

import net.minecraft.core.particles.ParticleOptions;

public interface IParticleData extends ParticleOptions {
}
