// Stand-in for the game's particle group, written for this project: how the engine draws a particle.
// NO_RENDER particles are drawn by their own code, if at all.
package net.minecraft.client.particle;

public record ParticleRenderType(String name) {
    public static final ParticleRenderType SINGLE_QUADS = new ParticleRenderType("SINGLE_QUADS");
    public static final ParticleRenderType NO_RENDER = new ParticleRenderType("NO_RENDER");
}
