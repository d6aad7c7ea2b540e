/*
 * Draws a beam-casting magic circle: one large circle, a ring of small orbiting circles, and a
 * muzzle sphere with a two-layer beam. renderBeam blends the entity's previous and current beam
 * length, sizes, yaw and pitch by partialTicks and orients the pose. For each circle it first asks
 * BeamCircleRenderer to draw it, and uses circleRender's textured quad when that returns false.
 * renderMuzzleAndBeam then adds the spheres and rings and flushes each render type at once. submit
 * only defers to the superclass, so all drawing goes through these static methods, which also
 * write a normalised yRotO back onto the entity.
 */
package pelbelia.mahoutsukai.render.entity;

import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.ColorTargetState;
import com.mojang.blaze3d.pipeline.DepthStencilState;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.CompareOp;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;

import org.joml.Matrix4f;

import pelbelia.mahoutsukai.entity.mahoujin.MysticStaffBeamMahoujinEntity;
import pelbelia.mahoutsukai.render.DummyEntityRenderState;
import pelbelia.mahoutsukai.render.MahoujinRenderType;
import pelbelia.mahoutsukai.render.RenderUtils;
import pelbelia.mahoutsukai.render.circle.BeamCircleRenderer;

public class RenderMysticStaffBeamMahoujinEntity extends EntityRenderer<MysticStaffBeamMahoujinEntity, DummyEntityRenderState> {
    private static final Identifier mahoujin = Identifier.fromNamespaceAndPath("mahoutsukai","textures/block/mahoujin_casting.png");
    private static final Identifier beam = Identifier.fromNamespaceAndPath("mahoutsukai","textures/block/white.png");
    private static final Identifier beam_start = Identifier.fromNamespaceAndPath("mahoutsukai","textures/particles/white-circle.png");
    private static final String BUILTIN_TEXT_SCOPE = "mystic_staff_beam_mahoujin_builtin_text";
    private static final RenderType INNER_SPHERE = sphereType("core", false);
    private static final RenderType OUTER_SPHERE = sphereType("shell", true);

    /**
     * Builds a sphere type from the text pipeline, drawn as triangle strips textured with the
     * white texture. With translucent true it blends translucently, depth-tests without writing
     * depth and culls back faces (the shell). With false it uses the default opaque target, writes
     * depth and draws both faces (the core).
     */
    private static RenderType sphereType(String name, boolean translucent) {
        RenderPipeline pipeline = RenderPipelines.TEXT.toBuilder()
                .withLocation(Identifier.fromNamespaceAndPath("mahoutsukai", "pipeline/beam_sphere_" + name))
                .withVertexFormat(DefaultVertexFormat.POSITION_COLOR_TEX_LIGHTMAP, VertexFormat.Mode.TRIANGLE_STRIP)
                .withColorTargetState(translucent ? new ColorTargetState(BlendFunction.TRANSLUCENT) : ColorTargetState.DEFAULT)
                .withDepthStencilState(new DepthStencilState(CompareOp.LESS_THAN_OR_EQUAL, !translucent))
                .withCull(translucent)
                .build();
        return RenderType.create(
                "mahou_beam_sphere_" + name,
                RenderSetup.builder(pipeline)
                        .withTexture("Sampler0", beam)
                        .useLightmap()
                        .bufferSize(65536)
                        .createRenderSetup());
    }

    public RenderMysticStaffBeamMahoujinEntity(EntityRendererProvider.Context renderManager) {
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

    public static void renderBeam(MysticStaffBeamMahoujinEntity entity, double x, double y, double z, PoseStack matrix, float partialTicks){
        // Linear blend between the last tick and this one, e.g. prev 2, current 4, partialTicks
        // 0.25 gives 2 + 2*0.25 = 2.5; the two sizes below are blended the same way.
        float beam_len = entity.prev_beam_len + ((entity.getBeamLength()-entity.prev_beam_len)*partialTicks);
        float beam_size = entity.prev_beam_size + ((entity.getBeamSize()-entity.prev_beam_size)*partialTicks);
        float sphere_size = entity.prev_sphere_size + ((entity.getSphereSize()-entity.prev_sphere_size)*partialTicks);
        float size = entity.getCircleSize();
        // Java's % keeps the sign, so -30 stays -30 and the next check adds 360 to give 330. The
        // stored yRotO on the entity is changed, not a local copy.
        entity.yRotO %= 360.0F;
        if (entity.yRotO < 0){
            entity.yRotO += 360.0F;
        }
        if (entity.yRotO > 360){
            entity.yRotO -= 360.0F;
        }
        // Takes the short way round: yRotO 350 and current yaw 10 give m = -340, corrected to 20,
        // so at partialTicks 0.5 yaw is 360 rather than swinging back through 180.
        float m = entity.getRotationYaw() - entity.yRotO;
        if (m > 180){
            m -= 360.0F;
        }
        if (m < -180){
            m += 360.0F;
        }
        float yaw = entity.yRotO + m*partialTicks;
        float pitch = entity.xRotO + (entity.getRotationPitch()-entity.xRotO)*partialTicks;
        matrix.pushPose();

        matrix.translate(x,y,z);
        matrix.scale(size,size,size);
        float[] colors = entity.getColors();
        float outeralpha = 0.3F;
        float beam_y_off = -0.7f;
        // 240 on both lightmap axes is the full-bright coordinate, so the circles ignore world
        // light.
        int lightmapX = 240;
        int lightmapY = 240;
        // Small circles are a quarter of the main size. The pose is already scaled by size, so the
        // loop scales by smallsize/size = 0.25 relative to it.
        float smallsize = size*0.25f;
        int smallcircles = 6;
        float r = colors[0];
        float g = colors[1];
        float b = colors[2];
        float a = colors[3];

        // we need to rotate based on world matrix
        rotate(0,pitch,yaw,matrix);

        // The main circle is slot smallcircles (6) for the animated renderer, but the fallback
        // texture uses index smallcircles+1 (7).
        if (!BeamCircleRenderer.render(entity, smallcircles, matrix, partialTicks, r, g, b, a)) {
            // fall back to the built-in circle texture
            circleRender(lightmapX,lightmapY,r,g,b,a,smallcircles+1,matrix);
        }

        // we need to rotate back based on world matrix
        unrotate(0,pitch,yaw,matrix);

        // we need to rotate based on our local axis
        matrix.pushPose();
        // The orbit angle goes in as rotate's first argument, which is applied last, so it spins
        // the small circles about the circle's own Y axis after the world pitch and yaw.
        float orbit = (float)(BeamCircleRenderer.orbitRotation(entity,partialTicks) % 360.0f);
        rotate(orbit,pitch,yaw,matrix);

        // The 60° turn per circle is never undone inside the loop, so the turns add up around the
        // orbit. A circle that is skipped skips its turn too, which shifts the later circles'
        // angles.
        for (int i = 0; i < smallcircles; i++){
            // Circle i appears once life passes 2i ticks and vanishes once dying reaches
            // dyingticks + 2i. They appear two ticks apart starting from circle 0, and circle 0
            // also vanishes first.
            if (entity.getDying() < MysticStaffBeamMahoujinEntity.dyingticks + i*2){
            if (entity.getLife() > i*2) {
                float angle = 360f/ smallcircles;
                RenderUtils.rotateQ(angle,0,1,0,matrix);
                matrix.translate(0.8f,0f,0f);
                matrix.scale(smallsize/ size, smallsize/ size, smallsize/ size);
                if (!BeamCircleRenderer.render(entity, i, matrix, partialTicks, r, g, b, a)) {
                    // fall back to the built-in circle texture
                    circleRender(lightmapX, lightmapY, r, g, b, a, i, matrix);
                }
                // Undoes the scale before the translate so that the next circle's 0.8 offset is
                // measured in main-circle units rather than small-circle units.
                matrix.scale(size/ smallsize, size/ smallsize, size/ smallsize);
                matrix.translate(-0.8f,0f,0f);
            }
            }
        }
        // Discards the orbit rotation and all the accumulated 60° turns. The next line then
        // reapplies only the world pitch and yaw, so the beam lines up with the main circle.
        matrix.popPose();


        rotate(0,pitch,yaw,matrix);
        // The core wavers only after 45 ticks of life and while not dying.
        renderMuzzleAndBeam(matrix, beam_len, beam_size, sphere_size, 1f, 0.1f, colors, entity.getId(),
                entity.getLife() + partialTicks, entity.getLife() > 45 && entity.getDying() <= 0 ? 1 : 0);
        matrix.popPose();
    }

    /**
     * The muzzle sphere and the beam along -Y from 0.7 below the circle, drawn in the current pose.
     * The white core is inset thinner than the coloured shell; waver 1 makes the core pulse.
     */
    public static void renderMuzzleAndBeam(PoseStack matrix, float length, float beamRadius, float sphereRadius,
            float alpha, float inset, float[] colors, int entityId, float age, int waver) {
        matrix.translate(0f,-0.7f,0f);
        RenderType beamtype1 = MahoujinRenderType.wrapCullLayer(MahoujinRenderType.createBeamRenderType(beam, 0));
        RenderType beamtype2 = MahoujinRenderType.wrapCullLayer(MahoujinRenderType.createBeamRenderType(beam, 1));
        RenderType spheretype1 = INNER_SPHERE;
        RenderType spheretype2 = OUTER_SPHERE;
        MultiBufferSource.BufferSource buf = Minecraft.getInstance().renderBuffers().bufferSource();
        // The white core is inset thinner than the coloured outer ring, clamped at 0 so a thin beam
        // never gets a negative radius.
        float baseInnerRadius = Math.max(0, beamRadius - inset);
        // The four sine amplitudes add up to at most 0.02, so innerWaver stays within 0.98..1.02.
        // The entity id shifts the phases so neighbouring beams do not pulse together.
        float waverStrength = waver;
        // waver is 0 or 1, so with 0 every sine term vanishes and innerWaver is exactly 1.
        float innerWaver = 1.0f
                + waverStrength * 0.008f * (float) Math.sin(age * 0.81f + entityId * 1.31f)
                + waverStrength * 0.006f * (float) Math.sin(age * 2.23f + entityId * 0.43f)
                + waverStrength * 0.004f * (float) Math.sin(age * 3.79f + entityId * 1.89f)
                + waverStrength * 0.002f * (float) Math.sin(age * 6.17f + entityId * 0.77f);
        float innerRadius = baseInnerRadius * innerWaver;
        float outerRadius = beamRadius;
        float outeralpha = 0.3F*alpha;
        // E.g. sphereRadius 0.5 and inset 0.1 give a 0.4 core, scaled by the same waver as the
        // beam core so both pulse together.
        float innerSphereSize = Math.max(sphereRadius - inset, 0) * innerWaver;
        RenderUtils.renderSphere(matrix, buf,
                innerSphereSize, 20, 240,240,1,1,1,alpha, spheretype1, 1f, true);

        // The core ring is drawn white at nearly full alpha; the outer ring and the sphere after
        // it take the entity colour at 30% of alpha.
        RenderUtils.renderRing(matrix,buf, 0,90f,innerRadius,length,64,240,240,1,1,1,0.99f*alpha,beamtype1);
        RenderUtils.renderRing(matrix,buf, 0,90f,outerRadius,length,64,240,240,colors[0],colors[1],colors[2],outeralpha,beamtype2);
        RenderUtils.renderSphere(matrix,buf, sphereRadius, 20, 240,240,colors[0],colors[1],colors[2],outeralpha, spheretype2, 1f, true);

        // Flushes the opaque, depth-writing core sphere first and the translucent shell sphere
        // last, so the shell blends over what is already drawn.
        buf.endBatch(spheretype1);
        buf.endBatch(beamtype1);
        buf.endBatch(beamtype2);
        buf.endBatch(spheretype2);
    }

    /**
     * Applies roll about Y, then pitch about X, then yaw about Y, each in the frame left by the
     * previous one. renderBeam passes the world yaw as roll and the orbit angle as yaw.
     */
    public static void rotate(float yaw, float pitch, float roll, PoseStack matrix) {
        RenderUtils.rotateQ(roll,0,1,0,matrix);
        RenderUtils.rotateQ(pitch,1,0,0,matrix);
        RenderUtils.rotateQ(yaw,0,1,0,matrix);
    }

    /**
     * Applies the three inverse rotations in reverse order, so calling it with the same arguments
     * right after rotate restores the pose.
     */
    public static void unrotate(float yaw, float pitch, float roll, PoseStack matrix) {
        RenderUtils.rotateQ(-yaw,0,1,0,matrix);
        RenderUtils.rotateQ(-pitch,1,0,0,matrix);
        RenderUtils.rotateQ(-roll,0,1,0,matrix);
    }

    /**
     * Draws one unit quad in the XZ plane centred on the origin, with corners at ±0.5 and UVs
     * covering 0..1. index selects the built-in text variant. The batch is flushed at once, so
     * each call is its own draw.
     */
    public static void circleRender(int lightmapX, int lightmapY, float r, float g, float b, float a, int index, PoseStack matrix) {
        RenderType type = MahoujinRenderType.wrapCullLayer(MahoujinRenderType.createBuiltInTextMahoujinRenderType(
                BUILTIN_TEXT_SCOPE, mahoujin, index, false));
        VertexConsumer buffer = Minecraft.getInstance().renderBuffers().bufferSource().getBuffer(type);
        Matrix4f m = matrix.last().pose();

        buffer.addVertex(m, -0.5F, 0, -0.5F).setColor(r, g, b, a).setUv(0, 0).setUv2(lightmapX,lightmapY);
        buffer.addVertex(m, -0.5F, 0, 0.5F).setColor(r, g, b, a).setUv(0, 1).setUv2(lightmapX,lightmapY);
        buffer.addVertex(m, 0.5F, 0, 0.5F).setColor(r, g, b, a).setUv(1, 1).setUv2(lightmapX,lightmapY);
        buffer.addVertex(m, 0.5F, 0, -0.5F).setColor(r, g, b, a).setUv(1, 0).setUv2(lightmapX,lightmapY);

        Minecraft.getInstance().renderBuffers().bufferSource().endBatch(type);

    }

}
