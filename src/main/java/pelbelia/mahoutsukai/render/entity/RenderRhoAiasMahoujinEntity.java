/*
 * Draws the Rho Aias casting circle for an entity. renderRhoAias places the pose at the entity's
 * interpolated position, or, while the local caster is sizing it, at a point in front of their
 * view. It then scales and rotates the pose and asks the shared SpellCircleRenderer to draw; if
 * that returns false, it draws a textured unit quad instead. When the reveal value and alpha are
 * both positive, it draws concentric rune rings through drawRunePass twice: plainly, then inside
 * CircleGlow.capture with a glow render type. The entity's color array is read at fixed indices: 3
 * is alpha, 4–6 the main RGB and 0–2 the inner-ring RGB.
 */
package pelbelia.mahoutsukai.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

import pelbelia.mahoutsukai.effects.mystic.SizedRhoAias;
import pelbelia.mahoutsukai.entity.mahoujin.MahoujinEntity;
import pelbelia.mahoutsukai.entity.mahoujin.RhoAiasMahoujinEntity;
import pelbelia.mahoutsukai.render.DummyEntityRenderState;
import pelbelia.mahoutsukai.render.MahoujinRenderType;
import pelbelia.mahoutsukai.render.RenderUtils;
import pelbelia.mahoutsukai.render.circle.CircleDefinition;
import pelbelia.mahoutsukai.render.circle.CircleGlow;
import pelbelia.mahoutsukai.render.circle.SpellCircleRenderer;
import pelbelia.mahoutsukai.render.overlay.RenderInsightRanges;

/**
 * Renders the active mahoujin of the Rho Aias spell.
 */
public class RenderRhoAiasMahoujinEntity extends EntityRenderer<RhoAiasMahoujinEntity, DummyEntityRenderState> {
    /**
     * Used both as the slot's second value and as the last argument to CIRCLES.reveal, so the two
     * stay in step.
     */
    private static final int REVEAL_TICKS = 80;

    /**
     * Every slot maps to the same Slot(0, REVEAL_TICKS), and each circle definition is passed
     * through matchRuneRotation before drawing.
     */
    private static final SpellCircleRenderer CIRCLES = new SpellCircleRenderer(1,
            slot -> new SpellCircleRenderer.Slot(0, REVEAL_TICKS), RenderRhoAiasMahoujinEntity::matchRuneRotation);
    /**
     * Texture for the fallback quad drawn when CIRCLES.render returns false.
     */
    private static final Identifier mahoujin = Identifier.fromNamespaceAndPath("mahoutsukai", "textures/block/mahoujin_casting.png");
    private static final String BUILTIN_TEXT_SCOPE = "rho_aias_mahoujin_builtin_text";

    /**
     * Stops the root transform and gives every other moving transform the entity's rotation
     * speed, keeping each transform's direction of rotation.
     */
    private static CircleDefinition matchRuneRotation(MahoujinEntity state, CircleDefinition base) {
        // Throws if the definition has no strokes or the first stroke has no transforms. Because
        // the match uses equals, any transform equal to this root is stopped too.
        CircleDefinition.Transform root = base.strokes().getFirst().transforms().getFirst();
        // Example: an entity speed of -3 gives source 3, so a transform with speed -0.5 becomes
        // copySign(3, -0.5) = -3.
        double source = Math.abs(state.getRotationSpeed());
        return base.mapTransforms(transform -> new CircleDefinition.Transform(
                transform.position(), transform.scale(), transform.pivot(), transform.angle(),
                transform.equals(root) || transform.speed() == 0 ? 0 : Math.copySign(source, transform.speed()),
                transform.start(), transform.stop(), transform.offset()));
    }

    public RenderRhoAiasMahoujinEntity(EntityRendererProvider.Context renderManager) {
        super(renderManager);
    }

    @Override
    public DummyEntityRenderState createRenderState() {
        return new DummyEntityRenderState();
    }

    /**
     * Adds nothing to the base class; the circle itself is drawn by the static renderRhoAias.
     */
    @Override
    public void submit(DummyEntityRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState camera) {
        super.submit(state, poseStack, submitNodeCollector, camera);
    }

    /**
     * x, y and z are subtracted from the world position, so they must be the origin the pose stack
     * is currently relative to.
     */
    public static void renderRhoAias(RhoAiasMahoujinEntity entity, double x, double y, double z, PoseStack matrix, float partialTicks) {
        Vec3 pos = entity.renderPosition(partialTicks);
        float scale = entity.renderSize(partialTicks);
        float bodyYaw = entity.renderYaw(partialTicks);
        float roll = entity.renderRoll(partialTicks);
        float pitch = entity.renderPitch(partialTicks);
        LocalPlayer localPlayer = Minecraft.getInstance().player;
        // While the caster is sizing the circle, it follows their view at the charged size.
        if (entity.isSizingPreview() && localPlayer != null
                && localPlayer.getUUID().equals(entity.getCasterUUID()) && localPlayer.isUsingItem()) {
            // One tick is taken off the use count before adding the partial tick, so the size fed
            // to chargeSize lags the raw count by one tick.
            scale = SizedRhoAias.chargeSize(localPlayer.getTicksUsingItem() - 1 + partialTicks);
            Vec3 look = localPlayer.getViewVector(partialTicks);
            // The circle is centred at half the player's height and pushed along the view by 1.825
            // times its scale; for example, scale 2 puts it 3.65 blocks out.
            pos = localPlayer.getPosition(partialTicks).add(0, localPlayer.getBbHeight() / 2, 0)
                    .add(look.scale(1.825 * scale));
            // Looking level (view pitch 0) gives a pitch of 90, and a view yaw of 30 gives a roll
            // of 330.
            pitch = 90.0f + localPlayer.getViewXRot(partialTicks);
            roll = 360 - localPlayer.getViewYRot(partialTicks);
        }
        matrix.pushPose();
        matrix.translate(pos.x - x, pos.y - y, pos.z - z);
        // Drawn before matrix.scale, so the sphere radius stays in world units rather than circle
        // units.
        if (!entity.isSizingPreview() && RenderInsightRanges.isVisible()) { // Not drawn for the sizing preview
            Vec3 so = entity.getSphereMid().subtract(entity.renderPosition(partialTicks));
            RenderInsightRanges.renderSphere(matrix, so, entity.getSphereMidRadius(), so.reverse());
        }

        // The fallback quad spans -0.5 to 0.5, so a scale of 3 makes it 3 blocks across.
        matrix.scale(scale, scale, scale);

        // The order matters: roll about Y, then pitch about X, then bodyYaw about Y in the tilted
        // frame.
        RenderUtils.rotateQ(roll, 0, 1, 0, matrix);
        RenderUtils.rotateQ(pitch, 1, 0, 0, matrix);
        RenderUtils.rotateQ(bodyYaw, 0, 1, 0, matrix);

        // 240 on both light axes draws the circle at full brightness regardless of world light.
        int light_u = 240;
        int light_v = 240;

        float[] COLORS = entity.getColors();

        float alpha = COLORS[3];
        float red = COLORS[4];
        float green = COLORS[5];
        float blue = COLORS[6];

        MultiBufferSource.BufferSource bufferSource = Minecraft.getInstance().renderBuffers().bufferSource();
        RenderType type = MahoujinRenderType.createBuiltInTextMahoujinRenderType(BUILTIN_TEXT_SCOPE, mahoujin, 0, false);

        if (!CIRCLES.render(entity, 0, matrix, partialTicks, red, green, blue, alpha)) {
            VertexConsumer builder = bufferSource.getBuffer(type);

            Matrix4f matrix4f = matrix.last().pose();
            // The quad lies flat in the local XZ plane at y 0, with UV corners covering the whole
            // texture once.
            builder.addVertex(matrix4f, -0.5f, 0.0f, -0.5f).setColor(red, green, blue, alpha).setUv(0, 0).setUv2(light_u, light_v);
            builder.addVertex(matrix4f, -0.5f, 0.0f, 0.5f).setColor(red, green, blue, alpha).setUv(0, 1).setUv2(light_u, light_v);
            builder.addVertex(matrix4f, 0.5f, 0.0f, 0.5f).setColor(red, green, blue, alpha).setUv(1, 1).setUv2(light_u, light_v);
            builder.addVertex(matrix4f, 0.5f, 0.0f, -0.5f).setColor(red, green, blue, alpha).setUv(1, 0).setUv2(light_u, light_v);
            // Ending the batch here sends the quad before the rune passes request their own
            // buffers.
            bufferSource.endBatch(type);
        }

        double reveal = CIRCLES.reveal(entity, partialTicks, 0, REVEAL_TICKS);
        if (reveal > 0 && alpha > 0) {
            RenderType runes = MahoujinRenderType.createScopedRunesRenderType("rho_aias_rings",
                    RenderUtils.runes, 0);
            drawRunePass(matrix, bufferSource, runes, bodyYaw, COLORS, reveal, false);
            CircleGlow.capture(() -> {
                RenderType glow = MahoujinRenderType.createRuneGlowRenderType(runes,
                        RenderUtils.runes, false);
                drawRunePass(matrix, bufferSource, glow, bodyYaw, COLORS, reveal, true);
            });
        }

        matrix.popPose();
    }

    /**
     * The outer push and pop keep the accumulated ring rotations from leaking back to the caller.
     * endBatch sends each pass's geometry before the next pass starts.
     */
    private static void drawRunePass(PoseStack matrix, MultiBufferSource.BufferSource bufferSource,
            RenderType renderType, float bodyYaw, float[] colors, double reveal, boolean glow) {
        VertexConsumer builder = bufferSource.getBuffer(renderType);
        matrix.pushPose();
        float radius = 0.125f;
        float normalRadius = radius / 4;
        // Starts at 0.5 + 0.03125 = 0.53125, just outside the unit quad's edge.
        float centre = 0.5f + normalRadius;
        float radiusIncrement = 10.0f;
        float normalIncrement = radiusIncrement;
        // Math.sin takes radians, so this is sin(10) ≈ -0.544 times 0.15625 ≈ -0.085, and that
        // step is added per ring.
        double normalIncrementIncrease = (radius + normalRadius) * Math.sin(radiusIncrement);
        float normalIncrease = 0;
        float innerCircleOffset = 0.2f;

        // innermost ring
        emitRune(matrix, builder, normalIncrease, normalIncrement * 1.8f, centre, radius, colors, 4, reveal, 0);

        // Each of the first two steps grows centre by 0.15625 + 0.08 = 0.23625; the first step
        // gives 0.7675, with its inner ring at 0.5675.
        centre += radius + normalRadius + 0.08;
        normalIncrement += radiusIncrement;
        normalIncrease += normalIncrementIncrease;
        emitRune(matrix, builder, normalIncrease, normalIncrement, centre, radius, colors, 4, reveal, 137.5f);
        emitRune(matrix, builder, normalIncrease, normalIncrement, centre - innerCircleOffset, radius, colors, 0, reveal, 275f);
        // Rotations accumulate for all later rings. Together with the bodyYaw applied in
        // renderRhoAias, this leaves a net turn of 30 - bodyYaw, so these rings counter-rotate.
        RenderUtils.rotateQ(30 - 2 * bodyYaw, 0, 1, 0, matrix);

        centre += radius + normalRadius + 0.08;
        normalIncrement += radiusIncrement;
        normalIncrease += normalIncrementIncrease;
        emitRune(matrix, builder, normalIncrease, normalIncrement, centre, radius, colors, 4, reveal, 52.5f);
        emitRune(matrix, builder, normalIncrease, normalIncrement, centre - innerCircleOffset, radius, colors, 0, reveal, 190f);
        // Adds 15 degrees to the accumulated turn, which now holds for the last two ring levels.
        RenderUtils.rotateQ(15, 0, 1, 0, matrix);

        centre += radius + normalRadius;
        normalIncrement += radiusIncrement;
        normalIncrease += normalIncrementIncrease;
        emitRune(matrix, builder, normalIncrease, normalIncrement, centre, radius, colors, 4, reveal, 327.5f);
        emitRune(matrix, builder, normalIncrease, normalIncrement, centre - innerCircleOffset, radius, colors, 0, reveal, 105f);
        RenderUtils.rotateQ(15, 0, 1, 0, matrix);

        // The last step is wider (0.125 + 0.0625 = 0.1875) and adds two normal steps instead of
        // one.
        centre += radius + normalRadius * 2;
        normalIncrement += radiusIncrement;
        normalIncrease += 2 * normalIncrementIncrease;
        emitRune(matrix, builder, normalIncrease, normalIncrement, centre, radius, colors, 4, reveal, 242.5f);
        emitRune(matrix, builder, normalIncrease, normalIncrement, centre - innerCircleOffset, radius, colors, 0, reveal, 20f);
        matrix.popPose();
        bufferSource.endBatch(renderType);
    }

    /**
     * The angle sits in its own push and pop, so it offsets only this ring. colorStart 4 selects
     * the main RGB and 0 the inner RGB, and alpha is always taken from index 3.
     */
    private static void emitRune(PoseStack matrix, VertexConsumer builder, float normalIncrease, float normalIncrement,
                                 float centre, float radius, float[] colors, int colorStart, double reveal, float angle) {
        matrix.pushPose();
        RenderUtils.rotateQ(angle, 0, 1, 0, matrix);
        RenderUtils.emitRing(matrix.last().pose(), builder, normalIncrease, normalIncrement, centre, radius, 128, 240, 240,
                colors[colorStart], colors[colorStart + 1], colors[colorStart + 2], colors[3], true, reveal);
        matrix.popPose();
    }

}
