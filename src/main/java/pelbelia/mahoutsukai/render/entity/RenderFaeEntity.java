/*
 * Draws a fae as a flat, camera-facing textured square through the static render entry point,
 * while the registered submit path adds nothing beyond the base renderer. The entity's color is
 * brightened, and the pose is moved to the given position and half a block up. It is then turned
 * by the camera entity's interpolated yaw and pitch. A larger, translucent glow square is written
 * and flushed first when its shader is enabled, followed by a smaller full-alpha core square, each
 * in its own render type and batch.
 */
package pelbelia.mahoutsukai.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;

import org.joml.Matrix4f;

import pelbelia.mahoutsukai.entity.fae.FaeEntity;
import pelbelia.mahoutsukai.render.DummyEntityRenderState;
import pelbelia.mahoutsukai.render.MahoujinRenderType;
import pelbelia.mahoutsukai.render.RenderUtils;
import pelbelia.mahoutsukai.render.shader.ModShaders;

public class RenderFaeEntity extends EntityRenderer<FaeEntity, DummyEntityRenderState> {

    /**
     * Bound as Sampler0 by both render types below.
     */
    public static Identifier texture = Identifier.fromNamespaceAndPath("mahoutsukai", "textures/entity/fae.png");
    /**
     * Core render type; unlike glowType, it enables the lightmap.
     */
    public static RenderType type = MahoujinRenderType.createCachedRenderType("fae_shader_core",
            MahoujinRenderType.defaultTypeSettings(ModShaders.FAE_CORE_PIPELINE, false, true)
                    .withTexture("Sampler0",texture)
                    .useLightmap()
                    .createRenderSetup());
    /**
     * Glow render type, used only while the glow pipeline is enabled.
     */
    public static RenderType glowType = MahoujinRenderType.createCachedRenderType("fae_shader_glow",
            MahoujinRenderType.defaultTypeSettings(ModShaders.FAE_GLOW_PIPELINE, false, true)
                    .withTexture("Sampler0",texture)
                    .createRenderSetup());

    public RenderFaeEntity(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn);
    }

    @Override
    public DummyEntityRenderState createRenderState() {
        return new DummyEntityRenderState();
    }

    /**
     * Adds nothing to the base submit; the fae square is drawn by the static render method
     * instead.
     */
    @Override
    public void submit(DummyEntityRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState camera) {
        super.submit(state, poseStack, submitNodeCollector, camera);
    }

    /**
     * Entry point that only forwards to renderTexture.
     */
    public static void render(FaeEntity entity, double x, double y, double z, PoseStack matrix, float partialTicks) {
        renderTexture(entity, x, y, z, matrix, partialTicks);
    }

    /**
     * Expects getColor to give channels from 0 to 255, which are scaled to 0 to 1 and then lifted.
     */
    public static void renderTexture(FaeEntity entity, double x, double y, double z, PoseStack matrix, float partialTicks) {
        float[] rgb = entity.getColor();
        float r = rgb[0] / 255F;
        float g = rgb[1] / 255F;
        float b = rgb[2] / 255F;
        // Brightened by c*1.25+0.2 and capped at 1: channel 128 gives about 0.502, then 0.827,
        // while 255 gives 1.45, which is capped to 1.0.
        float brightR = Math.min(1.0F, r * 1.25F + 0.2F);
        float brightG = Math.min(1.0F, g * 1.25F + 0.2F);
        float brightB = Math.min(1.0F, b * 1.25F + 0.2F);

        Entity e = Minecraft.getInstance().getCameraEntity();
        // Push and pop bracket every change below, so the caller's stack is left as found even
        // when no camera entity exists.
        matrix.pushPose();
        matrix.translate(x, y, z);

        // move it up
        matrix.translate(0F, 0.5F, 0F);
        // Without a camera entity nothing is drawn.
        if (e != null) {
            // Linear blend of the previous and current rotation by partialTicks; for example,
            // yRotO 10, yRot 20 and partial 0.5 give a yaw of 15.
            float yaw = e.yRotO + (e.yRot - e.yRotO) * partialTicks;
            float pitch = e.xRotO + (e.xRot - e.xRotO) * partialTicks;
            // turn the quad to face the camera entity
            RenderUtils.rotateQ(360.0F-yaw, 0, 1, 0, matrix);
            // The square lies in the XZ plane, so the extra 90 degrees around X stands it up
            // before the pitch tilt applies.
            RenderUtils.rotateQ(pitch + 90F, 1, 0, 0, matrix);
            Matrix4f m = matrix.last().pose();
            // The glow goes first and is flushed by its own endBatch before the core buffer is
            // fetched, so the core square is drawn after it.
            if (ModShaders.isShaderEnabled(ModShaders.FAE_GLOW_PIPELINE)) {
                VertexConsumer glow = Minecraft.getInstance().renderBuffers().bufferSource().getBuffer(glowType);
                addQuad(glow, m, 0.9F, brightR, brightG, brightB, 0.8F);
                Minecraft.getInstance().renderBuffers().bufferSource().endBatch(glowType);
            }
            // The core square is 0.5 wide against the glow's 0.9, at full alpha.
            VertexConsumer bb = Minecraft.getInstance().renderBuffers().bufferSource().getBuffer(type);
            addQuad(bb, m, 0.5F, brightR, brightG, brightB, 1.0F);
            Minecraft.getInstance().renderBuffers().bufferSource().endBatch(type);
        }
        matrix.popPose();
    }

    /**
     * Writes one square centered on the origin in the local XZ plane at y=0, with corners in order
     * and UVs spanning the whole texture; scale 0.9 gives extent 0.45 and a 0.9-wide square, while
     * scale 0.5 gives a 0.5-wide one.
     */
    private static void addQuad(VertexConsumer consumer, Matrix4f pose, float scale, float red, float green, float blue, float alpha) {
        float extent = 0.5F * scale;
        float min = -extent;
        // The same value is used for both lightmap coordinates of every corner.
        int fullBrightness = 240;
        consumer.addVertex(pose, min, 0.0F, min).setColor(red, green, blue, alpha).setUv(0.0F, 0.0F).setUv2(fullBrightness, fullBrightness);
        consumer.addVertex(pose, min, 0.0F, extent).setColor(red, green, blue, alpha).setUv(0.0F, 1.0F).setUv2(fullBrightness, fullBrightness);
        consumer.addVertex(pose, extent, 0.0F, extent).setColor(red, green, blue, alpha).setUv(1.0F, 1.0F).setUv2(fullBrightness, fullBrightness);
        consumer.addVertex(pose, extent, 0.0F, min).setColor(red, green, blue, alpha).setUv(1.0F, 0.0F).setUv2(fullBrightness, fullBrightness);
    }
}
