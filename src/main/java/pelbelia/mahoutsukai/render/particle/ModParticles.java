/*
 * Each particle type is created and named when the class loads, handed to the registry by
 * registerParticles, and paired with a factory in registerProviders. During the frame,
 * renderStatic walks the engine's live particles and sends each of this mod's kinds to that
 * class's static draw routine. Lightning bolts are gathered and drawn together after the walk.
 * Every other kind is drawn, and its buffer flushed, one particle at a time.
 */
package pelbelia.mahoutsukai.render.particle;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.particles.BasicParticleType;
import net.minecraft.particles.ParticleType;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegistryEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

/**
 * The mod's particle types, their providers, and the drawing of the particles the engine leaves to
 * their own code (group NO_RENDER). A lightning particle's x speed carries its yaw, a sphere explosion's its
 * largest radius; a magic puff and a smoke ring move with their speed; all are white.
 */
public class ModParticles {
    /**
     * These objects exist from class load, before registerParticles hands them to the registry;
     * the same objects key the factories in registerProviders.
     */
    public static final BasicParticleType RED_LIGHTNING = type("red_lightning");
    public static final BasicParticleType YELLOW_LIGHTNING = type("yellow_lightning");
    public static final BasicParticleType PETAL = type("petal");
    public static final BasicParticleType MAGIC = type("magic");
    public static final BasicParticleType SMOKE_RING = type("smoke_ring");
    public static final BasicParticleType SPHERE_EXPLOSION = type("sphere_explosion");

    /** The magic puff's textures, this path followed by the variant 1 to 6 and ".png". */
    public static final String MAGIC_TEXTURE = "textures/particles/magic";

    /**
     * Builds a type named under the mahoutsukai namespace; the name is set before registerAll sees
     * the type.
     */
    private static BasicParticleType type(String name) {
        BasicParticleType type = new BasicParticleType(false);
        type.setRegistryName(new ResourceLocation("mahoutsukai", name));
        return type;
    }

    public static void registerParticles(RegistryEvent.Register<ParticleType<?>> evt) {
        evt.getRegistry().registerAll(RED_LIGHTNING, YELLOW_LIGHTNING, PETAL, MAGIC, SMOKE_RING, SPHERE_EXPLOSION);
    }

    public static void registerProviders(RegisterParticleProvidersEvent event) {
        // Both lightning types share one particle class and differ only in their pair of colours;
        // the spawn speed is passed through unchanged.
        event.registerSpecial(RED_LIGHTNING, (type, level, x, y, z, xd, yd, zd, random) ->
                new ParticleLightning(level, new Color(255, 235, 235), new Color(255, 40, 40), x, y, z, 1, xd, yd, zd));
        event.registerSpecial(YELLOW_LIGHTNING, (type, level, x, y, z, xd, yd, zd, random) ->
                new ParticleLightning(level, new Color(255, 255, 235), new Color(255, 220, 40), x, y, z, 1, xd, yd, zd));
        // The petal factory is made from the sprite set the engine supplies, and it ignores the
        // spawn speed.
        event.registerSpriteSet(PETAL, sprites -> (type, level, x, y, z, xd, yd, zd, random) ->
                new ParticlePetal(level, x, y, z, 1, sprites));
        event.registerSpecial(MAGIC, (type, level, x, y, z, xd, yd, zd, random) ->
                new ParticleMagic(level, x, y, z, 1, xd, yd, zd, MAGIC_TEXTURE, 0.2F, 1, 1, 1, 1, false));
        // The ring is built at rest, then given the spawn speed as its own speed.
        event.registerSpecial(SMOKE_RING, (type, level, x, y, z, xd, yd, zd, random) -> {
            ParticleSmokeRing ring = new ParticleSmokeRing(level, Color.WHITE, x, y, z);
            ring.setParticleSpeed(xd, yd, zd);
            return ring;
        });
        event.registerSpecial(SPHERE_EXPLOSION, (type, level, x, y, z, xd, yd, zd, random) -> {
            // The array holds eight ones. Only xd is used, as the largest radius, so yd and zd are
            // ignored; spawning with xd 3.0 gives maxRadius 3.
            ParticleSphereExplosion sphere = new ParticleSphereExplosion(level, new float[]{1, 1, 1, 1, 1, 1, 1, 1}, x, y, z);
            sphere.maxRadius = (float) xd;
            return sphere;
        });
    }

    /** Draws the live particles of the engine that draw themselves, relative to the camera. */
    public static void renderStatic(PoseStack poses, float partialTicks) {
        Minecraft mc = Minecraft.getInstance();
        // Every draw routine gets the camera position, so each particle is placed relative to the
        // camera.
        Vec3 camera = mc.gameRenderer.getMainCamera().position();
        MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
        // Collected here and drawn in one call after the walk, not one at a time.
        List<ParticleLightning> lightning = new ArrayList<>();
        for (Particle particle : mc.particleEngine.particles()) {
            if (particle instanceof ParticleLightning bolt) lightning.add(bolt);
            else if (particle instanceof ParticleFog fog) ParticleFog.renderFog(fog, camera.x, camera.y, camera.z, poses, partialTicks);
            else if (particle instanceof ParticleMagic magic) {
                // A null result means nothing was queued, so there is no batch to flush.
                RenderType type = ParticleMagic.renderMagic(magic, camera.x, camera.y, camera.z, poses, partialTicks);
                if (type != null) buffers.endBatch(type);
            } else if (particle instanceof ParticleSmokeRing ring) {
                // Flushing right after each ring means the next particle starts with an empty ring
                // batch.
                ParticleSmokeRing.renderSmokeRing(ring, camera.x, camera.y, camera.z, poses, partialTicks, buffers.getBuffer(ParticleSmokeRing.RING_TYPE));
                buffers.endBatch(ParticleSmokeRing.RING_TYPE);
            } else if (particle instanceof ParticleSphereExplosion sphere) {
                ParticleSphereExplosion.renderParticleSphereExplosion(sphere, camera.x, camera.y, camera.z, poses, partialTicks, buffers.getBuffer(ParticleSphereExplosion.SHELL_TYPE));
                buffers.endBatch(ParticleSphereExplosion.SHELL_TYPE);
            }
        }
        // Skipped when no bolt is alive this frame.
        if (!lightning.isEmpty()) ParticleLightning.renderLightningParticles(lightning, camera.x, camera.y, camera.z, poses, partialTicks);
    }
}
