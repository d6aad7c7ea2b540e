/*
 * Draws a spell projectile entity on the client. The projectile is a glowing core of two nested
 * spheres, a rotating rune ring while it charges, and spiral ribbons that sweep around it on a
 * shared 200-tick cycle. The entity's color array supplies two tints, and its life, fired state
 * and per-swirl arrays drive sizes, shake and timing. The overridden render hook draws nothing;
 * all drawing happens in the static renderGandr, which positions itself from explicit coordinates
 * and feeds partial spiral ribbons through renderPartialArcSpiral.
 */
package pelbelia.mahoutsukai.render.entity;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.texture.AtlasTexture;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Matrix4f;

import pelbelia.mahoutsukai.client.ClientHandler;
import pelbelia.mahoutsukai.entity.mahoujin.GandrEntity;
import pelbelia.mahoutsukai.render.CullWrappedRenderLayer;
import pelbelia.mahoutsukai.render.MahoujinRenderType;
import pelbelia.mahoutsukai.render.RenderUtils;
import pelbelia.mahoutsukai.util.EffectUtil;

public class RenderGandrEntity extends EntityRenderer<GandrEntity, net.minecraft.client.renderer.entity.state.EntityRenderState> {


    public RenderGandrEntity(EntityRendererManager renderManager) {
        super(renderManager);
    }

    @Override
    public ResourceLocation func_110775_a(GandrEntity entity) {
        return AtlasTexture.field_110575_b;
    }

    @Override
    public void func_225623_a_(GandrEntity entity, float entityYaw, float partialTicks, MatrixStack matrix, IRenderTypeBuffer buffer, int packedLight) {
    }
    /**
     * Expects entity.getColor() to hold at least seven floats: RGBA for the main tint, then RGB
     * for the core. Every transform added here is inside the outer func_227860_a_ / func_227865_b_
     * pair on the matrix.
     */
    public static void renderGandr(GandrEntity entity, double x, double y, double z, MatrixStack matrix, float partialTicks){
        float maxsize = 0.1f;

        float[] colors = entity.getColor();
        float r = colors[0], g = colors[1], b = colors[2], a = colors[3];
        float r2 = colors[4], g2= colors[5], b2=colors[6];

        matrix.func_227860_a_();
        matrix.func_227861_a_(x, y, z);
        RenderUtils.rotateQ(-entity.field_70177_z, 0, 1, 0, matrix);
        RenderUtils.rotateQ(entity.field_70125_A, 1, 0, 0, matrix);
        // The core size grows with life and is capped at maxsize. For example, life 10 of growing
        // life 20 gives 0.1 * 10 / 20 = 0.05, and any life past 20 stays at 0.1.
        float liferatio = maxsize * (float)entity.getLife() / (float)entity.getGrowingLife();
        // The Math.max below leaves this at the constant 0.1, so the swirl dimensions do not
        // change as the entity grows.
        float liferatioinv = maxsize;
        liferatio = Math.min(maxsize, liferatio);
        liferatioinv = Math.max(0, liferatioinv);
        RenderType sphere1 = new CullWrappedRenderLayer(MahoujinRenderType.createSphereRenderType(RenderUtils.beam, 0));
        RenderType sphere2 = new CullWrappedRenderLayer(MahoujinRenderType.createSphereRenderType(RenderUtils.beam, 1));
        IRenderTypeBuffer.Impl buf = Minecraft.func_71410_x().func_228019_au_().func_228487_b_();
        matrix.func_227862_a_(1.6f, 1.6f, 1.6f);
        // After firing, the whole shape stretches along z as it squashes in x and y. At full
        // progress the scale is 0.8, 0.8, 1.4 on top of the uniform 1.6.
        if(entity.getFired()) {
            float firedProgress = (float)entity.ticksSinceFired / (float)entity.firedProgressLife;
            firedProgress = Math.min(1f, firedProgress);
            matrix.func_227862_a_(1 - 0.2f * firedProgress, 1 - 0.2f * firedProgress, 1 + 0.4f * firedProgress);
        } else {
            double xshake, yshake;
            float ringrot;
            // While growing, the ring turns with life and holds still. Once fully grown it freezes
            // at growingLife and jitters by a random offset within ±0.0015 each frame.
            if(entity.getLife() < entity.getGrowingLife()) {
                ringrot = entity.getLife();
                xshake = 0;
                yshake = 0;
            } else {
                xshake = Math.random() * 0.003f - 0.0015f;
                yshake = Math.random() * 0.003f - 0.0015f;
                ringrot = (float)entity.getGrowingLife();
            }

            matrix.func_227860_a_();
            matrix.func_227861_a_(xshake, yshake, -0.15F);
            RenderType ring1 = new CullWrappedRenderLayer(MahoujinRenderType.createRunesRenderType(RenderUtils.runes, 7));
            RenderUtils.rotateQ(90, 1, 0, 0, matrix);
            RenderUtils.rotateQ(ringrot, 0, 1, 0, matrix);
            // The ring radius shrinks as it turns. For example, ringrot 50 gives 0.2 - 0.05 =
            // 0.15.
            RenderUtils.renderRing(matrix, buf, 0, 0, 0.2F - 0.001f * ringrot, 0.05F, 64, 240, 240, r, g, b, 1, ring1);
            buf.func_228462_a_(ring1);
            matrix.func_227865_b_();
        }

        // The inner sphere is opaque in the second tint at 0.9 of the core size. The outer sphere
        // is a faint shell of the main tint at alpha 0.09 and 1.1 of the core size.
        RenderUtils.renderSphere(matrix, buf, liferatio*0.9f, 32, 240, 240, r2, g2, b2, 1, sphere1);
        RenderUtils.renderSphere(matrix, buf, liferatio*1.1f, 32, 240, 240, r, g, b, 0.09f, sphere2);
        buf.func_228462_a_(sphere1);
        buf.func_228462_a_(sphere2);
        long time = ClientHandler.clientTickCounter;
        float repeat = 200f;
        // The cycle runs on the global client tick counter, not entity age. For example, tick 450
        // gives 450 % 200 = 50, so progress is 0.25.
        float progress = (time % repeat)/repeat;
        // The progress and angle arrays are read only after the entity marks them ready. They must
        // each hold at least swirls entries.
        if(entity.inited) {
            float[] progressStarts = entity.progressstarts;
            float[] progressEnds = entity.progressends;
            for(int j = 0; j < entity.swirls; j++) {
                if(progressInRange(progress, progressStarts[j], progressEnds[j])) {

                    RenderType arc1 = new CullWrappedRenderLayer(MahoujinRenderType.createRunesRenderType(RenderUtils.beam, 2));
                    RenderType arc2 = new CullWrappedRenderLayer(MahoujinRenderType.createRunesRenderType(RenderUtils.beam, 3));
                    // progress of this swirl within its active window, which may wrap past 1
                    float thisProgress;
                    if(progressStarts[j] < progressEnds[j])
                        thisProgress = (progress - progressStarts[j])/(progressEnds[j] - progressStarts[j]);
                    else {
                        // The window wraps past 1. For example, with start 0.8 and end 0.2 the
                        // range is 0.4. Progress 0.1 maps to (1.1 - 0.8) / 0.4 = 0.75, and
                        // progress 0.9 maps to 0.1 / 0.4 = 0.25.
                        float range = (progressEnds[j]+1-progressStarts[j]);
                        if(progress < progressEnds[j])
                            thisProgress = (progress +1 - progressStarts[j])/range;
                        else
                            thisProgress = (progress - progressStarts[j])/range;
                    }
                    // Before firing, the visible slice runs from thisProgress to thisProgress +
                    // 0.7, so later in the window it reaches the spiral's end.
                    float progressFront = thisProgress + 0.7f;
                    float progressBack = thisProgress;

                    float angle = entity.angles[j];
                    matrix.func_227860_a_();
                    if(!entity.getFired()) {
                        RenderUtils.rotateQ(entity.angles[j], 0, 1, 0, matrix);
                        // The next swirl's angle supplies the tilt, and the last swirl wraps to
                        // the first.
                        RenderUtils.rotateQ(entity.angles[(j + 1) % (entity.swirls)], 1, 0, 0, matrix);
                        RenderGandrEntity.renderPartialArcSpiral(matrix, buf, liferatioinv * 0.2F, 90, liferatioinv * 1.8F, liferatioinv * 0.5F, 64, 240, 240, r, g, b, 0.7f, arc1, progressFront, progressBack, liferatio*0.9f);
                    } else {
                        // After firing, a fixed slice 0.1 long slides backward from the spiral's
                        // outer end toward 0.45 as thisProgress goes from 0 to 1.
                        progressFront = 1 - thisProgress * 0.55f;
                        progressBack = (1 - thisProgress * 0.55f) - 0.1f;
                        RenderUtils.rotateQ(-90f, 0, 1, 0, matrix);
                        RenderUtils.rotateQ(entity.angles[j], 1, 0, 0, matrix);
                        RenderGandrEntity.renderPartialArcSpiral(matrix, buf, liferatioinv * 0.2F, 90, liferatioinv * 1.8F, liferatioinv * 0.5F, 64, 240, 240, r, g, b, 0.5f, arc1, progressFront, progressBack, liferatio * 0.9f);
                        RenderUtils.rotateQ(entity.angles[(j + 1) % (entity.swirls)], 1, 0, 0, matrix);
                        RenderGandrEntity.renderPartialArcSpiral(matrix, buf, liferatioinv * 0.2F, 90, liferatioinv * 1.8F, liferatioinv * 0.5F, 64, 240, 240, r, g, b, 0.5f, arc2, progressFront, progressBack, liferatio * 0.9f);
                    }

                    matrix.func_227865_b_();

                    buf.func_228462_a_(arc1);
                }
            }
        }
        matrix.func_227865_b_();
    }

    /**
     * Both bounds are exclusive. When s >= e the window wraps around 1: with s 0.8 and e 0.2, p
     * 0.9 is inside and p 0.5 is not. When s equals e, every p except s itself counts as inside.
     */
    public static boolean progressInRange(float p, float s, float e) {
        if(s < e) {
            return p > s && p < e;
        } else return p > s || p < e;
    }

    public static RenderType renderPartialArcSpiral(MatrixStack matrix, IRenderTypeBuffer buffer, final double cy, final float flatness, final float radius, final float height, final int num_segments, final int lx, final int ly, final float r, final float g, final float b, final float a, final RenderType type, float pf, float pb, float innerradius) {
        matrix.func_227860_a_();
        Matrix4f positionMatrix = matrix.func_227866_c_().func_227870_a_();
        IVertexBuilder bb = buffer.getBuffer(type);
        // This is the angle per segment, a full turn split into num_segments steps.
        double theta = 6.2831852 / (float)num_segments;
        double xb = 0;
        double yb = 0;
        double zb = 0;
        double p = radius;
        double h2 = height;
        double q = height * Math.sin(EffectUtil.toRad(flatness));
        double offset = (height - q) / 2.0;
        double x = 0;
        double y = 0;
        double z = 0;
        double r2 = radius;
        float texx = 0;
        float squeeze = 3;
        // Only segments from pb to pf of the full turn are emitted, and the end is capped at one
        // full turn. For example, 64 segments with pb 0.2 and pf 0.9 emit i from 12 to 58.
        for (int i = (int)(num_segments*pb); i < Math.min(num_segments * pf + 1, num_segments + 1); i++) {
            // Radius and height taper linearly, from radius and height at i = 0 down to
            // innerradius and zero at i = num_segments.
            r2 = innerradius + (radius - innerradius) * ((float)(num_segments - i) / (float)num_segments);
            h2 =  height * ((float)(num_segments - i) / (float)num_segments);
            // With flatness 90 the cosine term is near zero, so the bottom edge sits almost
            // straight below the top. The offset keeps the ribbon centered: at i = 0 it spans cy
            // to cy - height, and at the end both edges meet at cy - height / 2.
            p = r2 + h2 * Math.cos(EffectUtil.toRad(flatness));
            q = h2 * Math.sin(EffectUtil.toRad(flatness));
            offset = (height - q) / 2.0;
            // Each segment advances the texture by 3 / (num_segments + 1). When it reaches 1 it
            // restarts, and the previous pair of vertices is emitted again at u = 0 so the texture
            // repeats instead of sweeping back across the ribbon.
            texx+= squeeze * 1/(float)(num_segments + 1);
            if(texx >= 1) {
                texx = squeeze * 1/(float)(num_segments + 1);
                bb.func_227888_a_(positionMatrix, (float) x, (float) y, (float) z)
                        .func_227885_a_(r, g, b, a)
                        .func_225583_a_(0, 0)
                        .func_225587_b_(lx, ly)
                        .func_181675_d();

                // now gen bottom point at that rotation
                bb.func_227888_a_(positionMatrix, (float) xb, (float) yb, (float) zb)
                        .func_227885_a_(r, g, b, a)
                        .func_225583_a_(0, 1)
                        .func_225587_b_(lx, ly)
                        .func_181675_d();
            }

            // gen top point at that rotation
            double tt = i * theta;
            x =  -(r2) * Math.sin(tt);
            y = cy - offset;
            z = (r2) * Math.cos(tt);
            bb.func_227888_a_(positionMatrix, (float) x, (float) y, (float) z)
                    .func_227885_a_(r, g, b, a)
                    .func_225583_a_(texx, 0)
                    .func_225587_b_(lx, ly)
                    .func_181675_d();
            xb =  -(p) * Math.sin(tt);
            yb = cy - q  - offset;
            zb = (p) * Math.cos(tt);
            // now gen bottom point at that rotation
            bb.func_227888_a_(positionMatrix, (float) xb, (float) yb, (float) zb)
                    .func_227885_a_(r, g, b, a)
                    .func_225583_a_(texx, 1)
                    .func_225587_b_(lx, ly)
                    .func_181675_d();
        }
        matrix.func_227865_b_();
        // Hands back the render type it was given. The caller in renderGandr ignores it.
        return type;
    }
}
