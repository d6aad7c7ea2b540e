// Stand-in for the game's 1.12 particle factory, written for this project: makes a particle of its kind.
package net.minecraft.client.particle;

import net.minecraft.world.World;

public interface IParticleFactory {
    Particle func_178902_a(int particleID, World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int... extra);
}
