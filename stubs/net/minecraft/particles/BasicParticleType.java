// Stand-in for the game's particle type without options of the 1.16 generation, written for this project:
// the type is its own options.
package net.minecraft.particles;

public class BasicParticleType extends ParticleType<BasicParticleType> implements IParticleData {
    public BasicParticleType(boolean overrideLimiter) {
        super(overrideLimiter);
    }

    @Override
    public BasicParticleType getType() {
        return this;
    }
}
