// Stand-in for NeoForge's particle provider registration, written for this project: posted on the mod bus
// when the client starts; a sprite set holds the one sprite named after its type in the particle atlas.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraftforge.registries.IForgeRegistryEntry;
import net.neoforged.bus.api.Event;

public class RegisterParticleProvidersEvent extends Event {
    private final ParticleEngine engine;

    public RegisterParticleProvidersEvent(ParticleEngine engine) {
        this.engine = engine;
    }

    public <T extends ParticleOptions> void registerSpecial(ParticleType<T> type, ParticleProvider<T> provider) {
        engine.register(type, provider);
    }

    public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type, ParticleEngine.SpriteParticleRegistration<T> registration) {
        Identifier name = type instanceof IForgeRegistryEntry<?> entry ? entry.getRegistryName() : Identifier.withDefaultNamespace("missingno");
        TextureAtlasSprite sprite = new TextureAtlasSprite(ParticleEngine.ATLAS, name, 0, 1, 0, 1);
        engine.register(type, registration.create(new SpriteSet() {
            public TextureAtlasSprite get(int age, int lifetime) {
                return sprite;
            }

            public TextureAtlasSprite get(RandomSource random) {
                return sprite;
            }
        }));
    }
}
