/*
 * Draws the replica-teleport circle at the given offset. It first tries the animated
 * SpellCircleRenderer with one slot, scaled to the diameter of the configured friend range and
 * capped at the entity's doubled circle size once life passes the stop-teleporting tick. When the
 * animated renderer returns false it draws a flat textured quad at the doubled circle size
 * instead. submit only defers to the superclass.
 */
package pelbelia.mahoutsukai.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;

import org.joml.Matrix4f;

import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.entity.mahoujin.ReplicaTeleportMahoujinEntity;
import pelbelia.mahoutsukai.render.DummyEntityRenderState;
import pelbelia.mahoutsukai.render.MahoujinRenderType;
import pelbelia.mahoutsukai.render.circle.SpellCircleRenderer;

public class RenderReplicaTeleportEntity extends EntityRenderer<ReplicaTeleportMahoujinEntity, DummyEntityRenderState> {
    /**
     * One slot at offset 0.0. Its supplier rereads REPLICA_TELEPORT_START_TELEPORTING on each call
     * and clamps it to at least 1, so a zero or negative setting becomes 1.
     */
    private static final SpellCircleRenderer CIRCLES = new SpellCircleRenderer(1,
            slot -> new SpellCircleRenderer.Slot(0.0, () -> Math.max(1, MTConfig.REPLICA_TELEPORT_START_TELEPORTING)));
    private static final Identifier mahoujin = Identifier.fromNamespaceAndPath("mahoutsukai","textures/block/mahoujin_casting.png");
    private static final String BUILTIN_TEXT_SCOPE = "replica_teleport_mahoujin_builtin_text";

    public RenderReplicaTeleportEntity(EntityRendererProvider.Context renderManager) {
        super(renderManager);
    }

    @Override
    public DummyEntityRenderState createRenderState() {
        return new DummyEntityRenderState();
    }

    @Override
    public void submit(DummyEntityRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState camera) {
        super.submit(state, poseStack, submitNodeCollector, camera);
    }

    public static void renderReplica(ReplicaTeleportMahoujinEntity entity, double x, double y, double z, PoseStack matrix, float partialTicks){
        matrix.pushPose();
        matrix.translate(x,y,z);
        float[] rgba = entity.getColors();

        float size = entity.getCircleSize()*2.0f;
        float r = rgba[0];
        float g = rgba[1];
        float b = rgba[2];
        float a = rgba[3];
        int lightmapX = 240;
        int lightmapY = 240;
        MultiBufferSource.BufferSource buffer = Minecraft.getInstance().renderBuffers().bufferSource();
        // Range is a radius, so doubling gives a diameter: range 3 gives 6. After the stop tick, a
        // circle size of 1 (doubled to 2) caps it at 2.
        float animatedSize = 2.0f * (float)MTConfig.REPLICA_TELEPORT_FRIEND_RANGE;
        if (entity.getLife() > MTConfig.REPLICA_TELEPORT_STOP_TELEPORTING) {
            animatedSize = Math.min(animatedSize, size);
        }
        // The push isolates the animated scale, so the fallback scales from the translated pose
        // alone.
        matrix.pushPose();
        matrix.scale(animatedSize,animatedSize,animatedSize);
        boolean animated = CIRCLES.render(entity, 0, matrix, partialTicks, r, g, b, a);
        matrix.popPose();

        if (!animated) {
            matrix.scale(size, size, size);
            // Unlike the beam circle, this type is used directly without wrapCullLayer. The quad
            // matches circleRender's unit square and is flushed immediately.
            RenderType type = MahoujinRenderType.createBuiltInTextMahoujinRenderType(BUILTIN_TEXT_SCOPE, mahoujin, 0, false);
            VertexConsumer bb = buffer.getBuffer(type);
            Matrix4f m = matrix.last().pose();
            bb.addVertex(m, -0.5F, 0.0f, -0.5F).setColor(r, g, b, a).setUv(0, 0).setUv2(lightmapX, lightmapY);
            bb.addVertex(m, -0.5F, 0.0f, 0.5F).setColor(r, g, b, a).setUv(0, 1).setUv2(lightmapX, lightmapY);
            bb.addVertex(m, 0.5F, 0.0f, 0.5F).setColor(r, g, b, a).setUv(1, 1).setUv2(lightmapX, lightmapY);
            bb.addVertex(m, 0.5F, 0.0f, -0.5F).setColor(r, g, b, a).setUv(1, 0).setUv2(lightmapX, lightmapY);
            buffer.endBatch(type);
        }

        // Matches the push at the top of the method, removing the translation and any fallback
        // scale.
        matrix.popPose();
    }


}
