// Stand-in for the game's particle type of the 1.16 generation, written for this project: a link of the
// particle type chain, with Forge's registry name.
package net.minecraft.particles;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistryEntry;

public abstract class ParticleType<T extends IParticleData> extends net.minecraft.core.particles.ParticleType<T>
        implements IForgeRegistryEntry<ParticleType<?>> {
    private ResourceLocation registryName;

    protected ParticleType(boolean overrideLimiter) {
        super(overrideLimiter);
    }

    @Override
    public ParticleType<?> setRegistryName(ResourceLocation name) {
        this.registryName = name;
        return this;
    }

    @Override
    public ResourceLocation getRegistryName() {
        return registryName;
    }
}
