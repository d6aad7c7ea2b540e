// Stand-in for the game's particle options, written for this project: what a particle is made from.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
