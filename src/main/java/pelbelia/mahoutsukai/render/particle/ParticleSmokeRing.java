/*
 * Animates and draws an expanding, fading flat band of colour. tick follows an entity or moves by
 * velocity, then counts down the delay before advancing age. The engine is told not to draw the
 * particle; renderSmokeRing instead builds the band each frame from the public fields, age and
 * lifetime. Vertex layouts are baked once per quality value and shared through a static cache.
 */
package pelbelia.mahoutsukai.render.particle;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;

import org.joml.Matrix4f;

import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.render.MahoujinRenderType;
import pelbelia.mahoutsukai.render.RenderUtils;

public class ParticleSmokeRing extends Particle {
    protected float rCol = 1.0F;
    protected float gCol = 1.0F;
    protected float bCol = 1.0F;
    protected float alpha = 1.0F;

    protected float roll;
    protected float oRoll;

    private static final Identifier beam = Identifier.fromNamespaceAndPath("mahoutsukai","textures/block/white.png");
    public static final RenderType RING_TYPE = MahoujinRenderType.wrapBlendLayer(MahoujinRenderType.wrapCullLayer(MahoujinRenderType.createSmokeRingRenderType(beam, 1)));

    public String loc;
    public float yaw = 0;
    public float pitch = 0;
    public float[] rgba = new float[4];
    public float rotation = 0;
    public float sz = 0.2F;
    public boolean shaders = false;
    public float speed = 0;
    public float radius = 0;
    public float startingRadius = 0;
    public float heightControl = 1.0F;
    public int quality = MTConfig.SMOKE_RING_PARTICLE_QUALITY;
    public float earlyDeath = 0.0001F;
    public int delay = 0;
    public float alpha_step = 15;
    public boolean holdSizeAtPeak = false;

    public int trackingEntityId = -1;  // Entity ID to follow, -1 = no tracking
    public double trackingYOffset;  // Y offset from entity position

    public ParticleSmokeRing(ClientLevel worldIn, Color color, double xCoordIn, double yCoordIn, double zCoordIn) {
        super(worldIn, xCoordIn, yCoordIn, zCoordIn, 0, 0, 0);
        this.xd = 0;
        this.yd = 0;
        this.zd = 0;
        this.gCol = 1;
        this.rCol = 1;
        this.bCol = 1;
        this.alpha = 0.4f;
        float maxAge = 400;
        // 400 divided by 0.6..0.9 gives a lifetime of 444..666 ticks.
        this.lifetime = (int) (maxAge / (Math.random() * 0.3 + 0.6));
        this.lifetime = (int) (float) this.lifetime;
        rgba[0] = color.getRed()/255F;
        rgba[1] = color.getGreen()/255F;
        rgba[2] = color.getBlue()/255F;
        rgba[3] = 1f;
    }
    public void setLifetime(int l){
        this.lifetime = l;
    }

    public void tick() {
        this.xo = this.x;
        this.yo = this.y;
        this.zo = this.z;
        
        // Tracking runs before the delay check, so a delayed ring already sits on its entity; if
        // the entity is not found, the ring keeps its last position.
        if (this.trackingEntityId >= 0) {
            Entity trackedEntity = this.level.getEntity(this.trackingEntityId);
            if (trackedEntity != null) {
                this.x = trackedEntity.getX();
                this.y = trackedEntity.getY() + this.trackingYOffset;
                this.z = trackedEntity.getZ();
            }
        }
        
        // While delayed, age is frozen, so the delay adds to the ring's total time.
        if (this.delay > 0) {
            this.delay--;
        } else {
            // Once age reaches lifetime the ring is removed, but this tick still applies its
            // velocity.
            if (this.age++ >= this.lifetime) {
                this.remove();
            }
            this.x += this.xd;
            this.y += this.yd;
            this.z += this.zd;
            this.oRoll = this.roll;
        }
    }

    @Override
    public ParticleRenderType getGroup() {
        // The engine's own pass skips this particle; drawing is left to renderSmokeRing.
        return ParticleRenderType.NO_RENDER;
    }

    @SuppressWarnings("deprecation")
    public static void renderSmokeRing(ParticleSmokeRing particle, double cameraX, double cameraY, double cameraZ, PoseStack matrix, float partialTicks, VertexConsumer vertexConsumer) {
        double x = particle.xo + ((particle.x - particle.xo) * partialTicks);
        double y = particle.yo + ((particle.y - particle.yo) * partialTicks);
        double z = particle.zo + ((particle.z - particle.zo) * partialTicks);;
        if(particle.delay <=0) {
            matrix.pushPose();
            matrix.translate(x - cameraX, y - cameraY, z - cameraZ);
            RenderUtils.rotateQ(particle.yaw, 0, 1, 0, matrix);
            RenderUtils.rotateQ(particle.pitch, 1, 0, 0, matrix);
            matrix.scale(particle.sz, particle.sz, particle.sz);

            float r = particle.rgba[0];
            float g = particle.rgba[1];
            float b = particle.rgba[2];
            // A linear fade is written back into rgba[3]; the vertices below use the separate
            // alpha instead.
            float a = 1-(particle.age/(float)(particle.lifetime));
            particle.rgba[3] = a;

            float realage = (partialTicks+particle.age);
            float progress = (realage/(float)particle.lifetime);
            // With the default alpha_step of 15 the ring is fully clear at 1/15 of its life, for
            // example tick 30 of 450.
            float alpha = Math.max(0, Math.min(1, 1-(progress*particle.alpha_step)));

            // calculateSize peaks at progress 0.25, so holding there freezes the ring at its
            // widest.
            float sizeProgress = particle.holdSizeAtPeak
                ? Math.min(progress, 0.25f)
                : progress;
                
            float radius = particle.startingRadius + calculateSize(sizeProgress, particle.heightControl);
            // Band width: outer vertices sit this far beyond the inner radius, and it grows by 0.7
            // over the ring's life.
            float height = 0.4f * particle.heightControl +  0.7f * progress;

            // Setting age to lifetime makes the next tick remove a ring that has faded to
            // earlyDeath or below.
            if (alpha <= particle.earlyDeath) {
                particle.age = particle.lifetime;
            }

            if (alpha > 0 && particle.quality > 0) {
                RingPoint[] ring = rings.computeIfAbsent(particle.quality, ParticleSmokeRing::bakeRing);
                Matrix4f mat = matrix.last().pose();
                for (RingPoint ringPoint : ring) {
                    // Inner and outer points share a direction and differ only in distance, so
                    // each pair spans the band; v is 0 inside and 1 outside.
                    float mul = ringPoint.outer ? radius + height : radius;
                    vertexConsumer.addVertex(mat, ringPoint.x * mul, 0f, ringPoint.z * mul)
                        .setColor(r, g, b, alpha)
                        .setUv(ringPoint.u, ringPoint.outer ? 1f : 0f)
                        .setUv2(240, 240);
                }
            }
            matrix.popPose();
        }
    }

    private record RingPoint(float x, float z, float u, boolean outer) {}

    private static final Map<Integer, RingPoint[]> rings = new HashMap<>();

    /**
     * Emits inner/outer pairs around the unit circle at angle i*2π/quality for i from 0 to
     * quality, so the last pair repeats the first and closes the loop.
     */
    private static RingPoint[] bakeRing(int quality) {
        ArrayList<RingPoint> list = new ArrayList<>();
        float wraps = 3f;
        // u grows by step per point, so the texture wraps about three times around the ring; with
        // quality 8 the step is 1/3.
        float step = (float) (wraps / (quality + 1));
        float u = 0f;
        float x = 0f;
        float z = 0f;
        for (int i = 0; i <= quality; i++) {
            u += step;
            // On reaching 1, a pair with u 0 is inserted at the previous point's position and u
            // restarts at step, so the texture restarts without a gap in the ring.
            if (u >= 1) {
                list.add(new RingPoint(x, z, 0f, false));
                list.add(new RingPoint(x, z, 0f, true));
                u = step;
            }

            double f = i * (6.2831852 / quality);
            x = (float) -Math.sin(f);
            z = (float) Math.cos(f);
            RingPoint p1 = new RingPoint(x, z, u, false);
            list.add(p1);
            list.add(new RingPoint(x, z, u, true));
        }
		// Duplicates the first and last entries, so the sequence begins and ends on a repeated
		// vertex.
		list.addFirst(list.getFirst());
		list.add(list.getLast());

        return list.toArray(RingPoint[]::new);
    }
    /**
     * A parabola in progress: zero at 0 and 0.5, peak 12.5*hc at 0.25, and negative past 0.5,
     * which pulls the ring inside startingRadius.
     */
    public static float calculateSize(float progress, float hc) {
        return 100 * hc * progress - progress * progress * 200 * hc;
    }

}
