// Stand-in for the game's particle engine, written for this project: providers by type, the live particles
// (ticked each client tick, dropped once removed), and the drawing of the quad particles into the buffers and of
// the 1.12 particles through their own hook.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Keeps providers and live particles in plain collections. Each quad particle is drawn only rolled
 * about its view axis and not turned to face the camera, unlike the game's quad particles.
 */
public class ParticleEngine {
    public static final Identifier ATLAS = Identifier.withDefaultNamespace("textures/atlas/particles.png");
    private static final RenderType TRANSLUCENT = RenderType.create("particles_translucent",
            RenderSetup.builder(RenderPipelines.TEXT).withTexture("Sampler0", ATLAS).useLightmap().createRenderSetup());
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    public <T extends ParticleOptions> void register(ParticleType<T> type, ParticleProvider<T> provider) {
        providers.put(type, provider);
    }

    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle createParticle(T options, double x, double y, double z, double xd, double yd, double zd) {
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options.getType());
        ClientLevel level = net.minecraft.client.Minecraft.getInstance().level;
        if (provider == null || level == null) return null;
        Particle particle = provider.createParticle(options, level, x, y, z, xd, yd, zd, level.getRandom());
        if (particle != null) add(particle);
        return particle;
    }

    public void func_78873_a(Particle particle) {
        add(particle);
    }

    public void add(Particle particle) {
        particles.add(particle);
    }

    public List<Particle> particles() {
        return particles;
    }

    public void tick() {
        for (Particle particle : List.copyOf(particles)) particle.tick();
        particles.removeIf(particle -> !particle.isAlive());
    }

    /** Camera-facing quads of the quad particles, relative to the camera. */
    public void render(Camera camera, float partialTick, MultiBufferSource.BufferSource buffers) {
        Vec3 eye = camera.position();
        for (Particle particle : particles) {
            if (!(particle instanceof SingleQuadParticle quad) || particle.getGroup() != ParticleRenderType.SINGLE_QUADS) continue;
            // Every quad particle goes through the one translucent render type, whatever its
            // getLayer says, where the game keeps opaque and translucent particles apart.
            VertexConsumer out = buffers.getBuffer(TRANSLUCENT);
            float px = (float) (particle.xo + (particle.x - particle.xo) * partialTick - eye.x);
            float py = (float) (particle.yo + (particle.y - particle.yo) * partialTick - eye.y);
            float pz = (float) (particle.zo + (particle.z - particle.zo) * partialTick - eye.z);
            Quaternionf facing = new Quaternionf().rotateZ(quad.oRoll + (quad.roll - quad.oRoll) * partialTick);
            Matrix4f pose = new PoseStack().last().pose().translation(px, py, pz).rotate(facing).scale(quad.quadSize);
            int color = (int) (quad.alpha * 255) << 24 | (int) (quad.rCol * 255) << 16 | (int) (quad.gCol * 255) << 8 | (int) (quad.bCol * 255);
            float u0 = quad.sprite == null ? 0 : quad.sprite.getU0(), u1 = quad.sprite == null ? 1 : quad.sprite.getU1();
            float v0 = quad.sprite == null ? 0 : quad.sprite.getV0(), v1 = quad.sprite == null ? 1 : quad.sprite.getV1();
            float[][] corners = {{1, -1, u1, v1}, {1, 1, u1, v0}, {-1, 1, u0, v0}, {-1, -1, u0, v1}};
            for (float[] c : corners) {
                Vector3f p = pose.transformPosition(c[0], c[1], 0, new Vector3f());
                // Each vertex gets the fixed full-bright lightmap value 240, 240, where the game's
                // particles take their light from the level at their position.
                out.addVertex(p.x, p.y, p.z).setColor(color).setUv(c[2], c[3]).setUv2(240, 240);
            }
        }
        buffers.endBatch(TRANSLUCENT);
        renderLegacy(camera, partialTick);
    }

    /** The 1.12 particles, each drawn by its own hook, layer by layer (0 on the particle sheet, 1 on the block
     * atlas), with the camera's right and up vectors and its look as the view direction. */
    private void renderLegacy(Camera camera, float partialTick) {
        Vec3 look = camera.forward();
        Vec3 right = new Vec3(-look.z, 0, look.x).normalize();
        Vec3 up = new Vec3(-right.z * look.y, right.z * look.x - right.x * look.z, right.x * look.y).normalize();
        Particle.field_190016_K = new net.minecraft.util.math.Vec3d(look.x, look.y, look.z);
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.getInstance();
        net.minecraft.client.renderer.Tessellator tessellator = net.minecraft.client.renderer.Tessellator.func_178181_a();
        for (int layer = 0; layer < 2; layer++) {
            int at = layer;
            List<Particle> drawn = particles.stream().filter(p -> p.legacy() && p.func_70537_b() == at).toList();
            if (drawn.isEmpty()) continue;
            mc.getTextureManager().func_110577_a(layer == 0 ? LEGACY_SHEET : net.minecraft.client.renderer.texture.AtlasTexture.field_110575_b);
            tessellator.func_178180_c().func_181668_a(7, net.minecraft.client.renderer.vertex.DefaultVertexFormats.field_181711_k);
            for (Particle particle : drawn) {
                particle.func_180434_a(tessellator.func_178180_c(), mc.func_175606_aa(), partialTick, (float) right.x, (float) up.y, (float) right.z, (float) up.x, (float) up.z);
            }
            tessellator.func_78381_a();
        }
    }

    private static final Identifier LEGACY_SHEET = Identifier.withDefaultNamespace("textures/particle/particles.png");

    /** Makes the provider of a type from that type's sprites. */
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
