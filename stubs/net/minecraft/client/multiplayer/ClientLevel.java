// Stand-in for the game's client level, written for this project.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.World;
import net.minecraft.world.level.Level;

public class ClientLevel extends World {
    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }

    @Override
    public void addParticle(net.minecraft.core.particles.ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        // Skips the game's camera-distance and particle-setting checks here.
        net.minecraft.client.Minecraft.getInstance().particleEngine.createParticle(options, x, y, z, xd, yd, zd);
    }
}
