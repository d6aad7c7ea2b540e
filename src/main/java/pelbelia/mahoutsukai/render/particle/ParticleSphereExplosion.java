/*
 * Animates a sphere that swells toward maxRadius, may hold there, then collapses, and draws it as
 * two nested coloured shells. tick drives the radius through delay, growth, delay2 and shrink
 * phases. renderParticleSphereExplosion lerps that radius and draws one cached unit-sphere mesh
 * per quality value at two scales.
 */
package pelbelia.mahoutsukai.render.particle;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import it.unimi.dsi.fastutil.floats.FloatArrayList;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;

import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.render.MahoujinRenderType;
import pelbelia.mahoutsukai.render.RenderUtils;

public class ParticleSphereExplosion extends Particle {
    private static final Identifier beam = Identifier.fromNamespaceAndPath("mahoutsukai","textures/block/white.png");
    public String loc;
    public float yaw = 0;
    public float pitch = 0;
    /**
     * The constructor replaces this array: entries 0..2 colour the full-size shell, and 4..6 and 7
     * give the colour and alpha of the inner shell.
     */
    public float[] rgba = new float[8];
    public float rotation = 0;
    public float sz = 0.2F;
    public boolean shaders = false;
    public int image;
    public float speed = 0;
    public float lastRadius = 0;
    public float radius = 0;
    public float maxRadius = 4;
    public boolean destroy = false;
    public int quality = MTConfig.EXPLOSION_PARTICLE_QUALITY;
    public int delay = 0;
    public int delay2 = 0;

    public ParticleSphereExplosion(ClientLevel worldIn, float[] colors, double xCoordIn, double yCoordIn, double zCoordIn) {
        super(worldIn, xCoordIn, yCoordIn, zCoordIn, 0, 0, 0);
        this.xd = 0;
        this.yd = 0;
        this.zd = 0;
        float maxAge = 30;
        // 30 divided by 0.6..0.9 gives 33..50 ticks.
        this.lifetime = (int) (maxAge / (Math.random() * 0.3 + 0.6));
        this.lifetime = (int) (float) this.lifetime;
        // Keeps the caller's array itself, so later changes to it show in the render.
        rgba = colors;
        image = random.nextInt(6)+1;
    }

    /**
     * Lifetime grows by the same amount, so the wait doesn't eat into the visible phases.
     */
    public void addDelay(int delay){
        this.delay += delay;
        this.lifetime += delay;
    }
    public void addDelay2(int delay2){
        this.delay2 += delay2;
        this.lifetime += delay2;
    }

    @Override
    public void tick() {
        this.xo = this.x;
        this.yo = this.y;
        this.zo = this.z;
        // Age advances even during delay; addDelay extended lifetime to cover it.
        if (this.age++ >= this.lifetime) {
            this.remove();
        }
        if(this.delay>0){
            this.delay-=1;
        }else {
            // Grow towards maxRadius, then shrink once growth has slowed and delay2 has run out
            speed = (maxRadius - radius) * 1F / 3F;
            if(!destroy && speed < 0.02F) destroy = true;
            if(destroy) {
                // During delay2 the speed keeps its growth value, so the sphere stays close to
                // maxRadius.
                if(delay2 > 0){
                    delay2--;
                }else {
                    // Shrinks by a third of maxRadius per tick, reaching 0 in three ticks; the
                    // clamp holds it there.
                    speed = -maxRadius / 3;
                }
            }
            lastRadius = radius;
            radius = Mth.clamp(radius + speed, 0, maxRadius);


        }
    }

    @Override
    public ParticleRenderType getGroup() {
        return ParticleRenderType.NO_RENDER;
    }

    public static final RenderType SHELL_TYPE = MahoujinRenderType.wrapBlendLayer(MahoujinRenderType.wrapCullLayer(MahoujinRenderType.createSphereRenderType(beam, 2)));

    private static final Map<Integer, float[]> unitShells = new HashMap<>();
	/**
	 * Walks the polar angle from 0 to π in π/quality steps and, for each step, the azimuth through
	 * a full turn, emitting points on the current and next latitude so each row forms one band;
	 * points are x,y,z triples on the unit sphere with z as the pole axis.
	 */
	private static float[] bakeShell(int quality) {
		FloatArrayList floats = new FloatArrayList();

		float PI = (float) 3.141592;
		float inc = PI / quality;

		for (float alpha = 0; alpha < PI; alpha += inc) {
			// The bound of 2.01π lets the last column reach about 2π and close the band.
			for (float beta = 0; beta < 2.01 * PI; beta += inc) {
				double cosBeta = Math.cos(beta);
				double sinBeta = Math.sin(beta);

				appendPoint(floats, alpha, cosBeta, sinBeta);
				appendPoint(floats, alpha + inc, cosBeta, sinBeta);

			}
		}

		return floats.toFloatArray();
	}

	private static void appendPoint(FloatArrayList floats, float alpha, double cosBeta, double sinBeta) {
		floats.add((float) (cosBeta * Math.sin(alpha)));
		floats.add((float) (sinBeta * Math.sin(alpha)));
		floats.add((float) Math.cos(alpha));
	}

    @SuppressWarnings("deprecation")
    public static void renderParticleSphereExplosion(ParticleSphereExplosion particle, double cameraX, double cameraY, double cameraZ, PoseStack matrix, float partialTicks, VertexConsumer vertexConsumer) {
        float radius = Mth.lerp(partialTicks, particle.lastRadius, particle.radius);
        if (radius <= 0 || particle.sz == 0 || particle.quality <= 0) return;
        matrix.pushPose();
        matrix.translate(Mth.lerp(partialTicks, particle.xo, particle.x) - cameraX, Mth.lerp(partialTicks, particle.yo, particle.y) - cameraY, Mth.lerp(partialTicks, particle.zo, particle.z) - cameraZ);
        RenderUtils.rotateQ(particle.yaw, 0, 1, 0, matrix);
        RenderUtils.rotateQ(particle.pitch, 1, 0, 0, matrix);
        matrix.scale(particle.sz, particle.sz, particle.sz);

        float[] mesh = unitShells.computeIfAbsent(particle.quality, ParticleSphereExplosion::bakeShell);
        
        float progress = (particle.age + partialTicks) / particle.lifetime;

        // The inner shell sits at 0.90..0.97 of the radius, growing with progress, in colours 4..6
        // with alpha rgba[7]; the full-radius shell follows at alpha 0.2.
        drawShell(vertexConsumer, matrix.last().pose(), mesh, radius * (0.9f + 0.07f * progress), particle.rgba, 4, particle.rgba[7]);
        drawShell(vertexConsumer, matrix.last().pose(), mesh, radius, particle.rgba, 0, 0.2f);

        matrix.popPose();
    }

	private static void drawShell(VertexConsumer vertexConsumer, Matrix4f mat, float[] mesh, float mul, float[] rgba, int offset, float alpha) {
		// Starting at -3 and ending at mesh.length, with clamping, emits the first and last vertex
		// twice each.
		for (int i = -3; i <= mesh.length; i += 3) {
            int j = Math.clamp(i, 0, mesh.length - 3);
			vertexConsumer.addVertex(mat, mesh[j] * mul, mesh[j + 1] * mul, mesh[j + 2] * mul)
				.setColor(rgba[offset], rgba[offset + 1], rgba[offset + 2], alpha)
				.setUv(0, 1)
				.setUv2(240, 240);
		}
	}

    /**
     * max(0, 3 - (2.2p - 1.2)^12): zero below about p 0.047 and above about 1.044, rising steeply
     * to a plateau near 3 that peaks at p 0.545.
     */
    public static float calculateSize(float progress) {
        float prog = progress * 2.2f;
        return (float) Math.max(0,-1 * Math.pow(prog - 1.2f, 12) + 3);
    }
}
