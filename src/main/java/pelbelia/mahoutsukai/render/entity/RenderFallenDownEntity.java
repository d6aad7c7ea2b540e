/*
 * Draws an animated magic-circle effect for a FallenDownEntity into the client's shared buffer
 * source. The overridden render method draws nothing, so all geometry comes from the static
 * renderFallenDown. It sets up the pose, derives a spin angle from the client tick counter and a
 * 0-to-1 growth value from the entity's life, then calls the layer methods in a fixed order. Each
 * layer maps growth onto its own window, so outer rings appear later. Each method balances
 * pushPose and popPose, so the caller's pose stack comes back unchanged.
 */
package pelbelia.mahoutsukai.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

import pelbelia.mahoutsukai.client.ClientHandler;
import pelbelia.mahoutsukai.entity.mahoujin.FallenDownEntity;
import pelbelia.mahoutsukai.render.MahoujinRenderType;
import pelbelia.mahoutsukai.render.RenderUtils;

/**
 * Entity renderer whose instance methods only supply a texture location and an empty render pass.
 * The static methods below draw from a pose stack and position passed in by the caller.
 */
public class RenderFallenDownEntity extends EntityRenderer<FallenDownEntity, net.minecraft.client.renderer.entity.state.EntityRenderState> {

    public RenderFallenDownEntity(EntityRendererProvider.Context renderManager) {
        super(renderManager);
    }

    @Override
    public ResourceLocation getTextureLocation(FallenDownEntity entity) {
        return TextureAtlas.LOCATION_BLOCKS;
    }

    @Override
    public void render(FallenDownEntity entity, float entityYaw, float partialTicks, PoseStack matrix,
            MultiBufferSource buffer, int packedLight) {
    }

    /**
     * Draws the whole effect at (x, y, z) raised by 1.5. The single outer push and pop keep every
     * layer's transforms local to this call.
     */
    public static void renderFallenDown(FallenDownEntity entity, double x, double y, double z, PoseStack matrix,
            float partialTicks) {
        matrix.pushPose();
        matrix.translate(x, y, z);
        matrix.translate(0d, 1.5d, 0d);
        // The angle grows 1.3 per client tick. rotleft and rotright take it with opposite signs,
        // so rings using one spin against rings using the other.
        float time = ClientHandler.clientTickCounter * 1.3f;
        // ticks until the circle reaches full size
        float n = 50f;
        // Clamps life into [0, 50] and divides by 50, so growth runs from 0 to 1. Life 25 gives
        // 0.5, life 80 gives 1 and a negative life gives 0.
        float growth = Math.max(0, Math.min(n, (float)entity.getLife()));
        growth /=n;
        float rotleft = time;
        float rotright = -time;

        float r1 = 49f / 255f;
        float g1 = 90f / 255f;
        float b1 = 180f / 255f;
        float a1 = 255f / 255f;
        float r2 = 69f / 255f;
        float g2 = 202f / 255f;
        float b2 = 255f / 255f;
        float a2 = 255f / 255f;
        // blend factor between the two colours based on the time of day
        float timeColor = Math.abs(entity.level().getDayTime() % 24000L - 6000.0f) / 12000.0f;
        float r = r1 + (r2 - r1) * timeColor;
        float g = g1 + (g2 - g1) * timeColor;
        float b = b1 + (b2 - b1) * timeColor;
        float a = a1 + (a2 - a1) * timeColor;
        // fixed colour overrides the day-time blend
        r = 0.3f;
        g = 0.8f;
        b = 1f;
        a = 1f;

        int lightmapX = 240;
        int lightmapY = 240; // full brightness
        int index = 0;

        // Uses the client's own immediate buffer source rather than one handed in by a render
        // callback, so each endBatch below submits its vertices right away.
        MultiBufferSource.BufferSource buffer = Minecraft.getInstance().renderBuffers().bufferSource();

        // One culled render type over the RenderUtils.mahoujin texture is shared by every layer
        // for the flat quads. Rings use whatever type the ring helpers return.
        RenderType type = MahoujinRenderType.wrapCullLayer(MahoujinRenderType.createMahoujinRenderType(RenderUtils.mahoujin, 0, false));
        buffer.getBuffer(type);

        // The player layer runs even when growth is 0, while every other layer waits until life is
        // above 0. index is passed by value, so each layer starts its own index++ count at 0 and
        // no increment reaches this method.
        renderPlayerLayer(matrix, rotright, rotleft, buffer, type, r, g, b, a, lightmapX, lightmapY, index, growth);
        
        
        // Layers open over different growth windows: first and second from 0 to 0.5, fourth 0.5 to
        // 0.6, third 0.6 to 0.7, fifth 0.7 to 0.75, sixth 0.75 to 0.8. Since growth is life / 50,
        // the sixth layer is complete at life 40.
        if(growth > 0) renderFirstLayer(matrix, rotright, rotleft, buffer, type, r, g, b, a, lightmapX, lightmapY, index,growth);
        if(growth > 0) renderSecondLayer(matrix, rotright, rotleft, buffer, type, r, g, b, a, lightmapX, lightmapY, index, growth);
        if(growth > 0) renderThirdLayer(matrix, rotright, rotleft, buffer, type, r, g, b, a, lightmapX, lightmapY, index, growth); 
        
        if(growth > 0) renderFourthLayer(matrix, rotright, rotleft, buffer, type, r, g, b, a, lightmapX, lightmapY, index, growth);
        if(growth > 0) renderFifthLayer(matrix, rotright, rotleft, buffer, type, r, g, b, a, lightmapX, lightmapY, index, growth);
        if(growth > 0) renderSixthLayer(matrix, rotright, rotleft, buffer, type, r, g, b, a, lightmapX, lightmapY, index, growth);

        matrix.popPose();
    }

    /**
     * Draws fixed-size pieces whose sizes do not depend on growth. These are two rings spinning
     * with rotleft, a 2 by 2 quad raised 1.2 and spinning with rotright, and four tilted quads
     * around the vertical axis.
     */
    public static void renderPlayerLayer(PoseStack matrix, float rotright, float rotleft, MultiBufferSource.BufferSource buffer, RenderType type, float r, float g, float b, float a, int lightmapX, int lightmapY, int index, float growth){
        RenderType t2;

        matrix.pushPose();
        RenderUtils.rotateQ(rotleft, 0, 1, 0, matrix);
        t2 = RenderUtils.renderRingCull(matrix, buffer, 0.6, 90f, 2f, 0.2f, 128, lightmapX, lightmapY, r, g, b, a,
        index++);
        // The ring is flushed with the type renderRingCull returned, because that helper picks the
        // type. Ending only the shared type would leave the ring's vertices pending.
        buffer.endBatch(t2);
        matrix.popPose();
        
        matrix.pushPose();
        RenderUtils.rotateQ(rotleft, 0, 1, 0, matrix);
        t2 = RenderUtils.renderRingCull(matrix, buffer, 1.2, 45f, 1.4f, 0.2f, 128, lightmapX, lightmapY, r, g, b, a,
        index++);
        buffer.endBatch(t2);
        matrix.popPose();

        matrix.pushPose();
        matrix.translate(0, 1.2, 0);
        RenderUtils.rotateQ(rotright, 0, 1, 0, matrix);
        // The quad from renderCircle is 1 by 1, so this scale gives a 2 by 2 quad.
        matrix.scale(2f, 2f, 2f);
        VertexConsumer bb = buffer.getBuffer(type);
        renderCircle(bb, matrix, r, g, b, a, lightmapX, lightmapY);
        buffer.endBatch(type);
        matrix.popPose();

        matrix.pushPose();
        RenderUtils.rotateQ(rotright, 0, 1, 0, matrix);
        matrix.translate(0f, 0f, 0f);
        int num_circles = 4;
        for (int i = 0; i < num_circles; i++) {
            matrix.pushPose();
            // 360 / num_circles is integer division, 90 here, which places the four quads at 0,
            // 90, 180 and 270 degrees. Each is then tilted 70 degrees about X and spun, and the
            // 2-unit translate moves it along that tilted frame.
            RenderUtils.rotateQ(360 / num_circles * i, 0f, 1f, 0f, matrix);
            RenderUtils.rotateQ(70f, 1f, 0f, 0f, matrix);
            RenderUtils.rotateQ(rotleft, 0f, 1f, 0f, matrix);
            matrix.translate(0f, 2f, 0f);
            matrix.scale(1f, 1f, 1f);
                bb = buffer.getBuffer(type);
                renderCircle(bb, matrix, r, g, b, a, lightmapX, lightmapY);
                buffer.endBatch(type);
                matrix.popPose();
            }
            matrix.popPose();
    }

    /**
     * Draws two counter-rotating rings whose third numeric argument grows with newgrowth, then
     * eight tilted slots lifted by 2 that alternate flat quads and ring stacks.
     */
    public static void renderFirstLayer(PoseStack matrix, float rotright, float rotleft, MultiBufferSource.BufferSource buffer, RenderType type, float r, float g, float b, float a, int lightmapX, int lightmapY, int index, float growth){

        float prevLevel = 10f;
        float threshold = 0f;

        float endThreshold = 0.5f;

        // newGrowth max is 1, min is 0
        float newgrowth = (growth - threshold) / (endThreshold - threshold);
        newgrowth = Math.min(newgrowth, 1.0f);

        RenderType t2;

        matrix.pushPose();
        RenderUtils.rotateQ(rotleft, 0, 1, 0, matrix);
        t2 = RenderUtils.renderRingCull(matrix, buffer, 4.2, 0, 4f * newgrowth, 0.2f, 128, lightmapX, lightmapY, r, g, b, a, index++);
        buffer.endBatch(t2);
        matrix.popPose();

        matrix.pushPose();
        RenderUtils.rotateQ(rotright, 0, 1, 0, matrix);
        t2 = RenderUtils.renderRingCull(matrix, buffer, 4.0, 0, 2f * newgrowth, 1.0f, 128, lightmapX, lightmapY, r, g, b, a, index++);
        buffer.endBatch(t2);
        matrix.popPose();


        matrix.pushPose();
        RenderUtils.rotateQ(rotright, 0, 1, 0, matrix);
        matrix.translate(0f, 2f, 0f);
        int num_circles = 8;
        for (int i = 0; i < num_circles; i++) {
            matrix.pushPose();
            // Integer 360 / 8 is 45, so the slots sit every 45 degrees. Even i lands on 0, 90, 180
            // and 270.
            RenderUtils.rotateQ(360 / num_circles * i, 0f, 1f, 0f, matrix);
            RenderUtils.rotateQ(50f, 1f, 0f, 0f, matrix);
            RenderUtils.rotateQ(rotleft, 0f, 1f, 0f, matrix);
            matrix.translate(0f, 5f, 0f);
            VertexConsumer bb = buffer.getBuffer(type);
            // renderCircle reads the pose when it adds vertices, so scaling after getBuffer still
            // applies. The scale multiplies everything in the slot, and odd slots also pass
            // newgrowth into their ring arguments.
            matrix.scale(newgrowth * 1.2f, newgrowth * 1.2f, newgrowth * 1.2f);
            // even slots get a flat circle, odd slots a stack of rings
            if (i % 2 == 0){
                renderCircle(bb, matrix, r, g, b, a, lightmapX, lightmapY);
            }
            else {
                // Odd slots stack three culled rings lifted 0, 0.1 and 0.2, then add a ring drawn
                // through renderRing with RenderUtils.beam. Each one is flushed with its own
                // returned type.
                t2 = RenderUtils.renderRingCull(matrix, buffer, 0f, 45f, 0.6f*newgrowth, 0.3f, 32, lightmapX, lightmapY, r, g, b, a, index++);
                buffer.endBatch(t2);
                matrix.pushPose();
                matrix.translate(0f, 0.1f, 0f);
                t2 = RenderUtils.renderRingCull(matrix, buffer, 0f, 0f, 0.3f*newgrowth, 0.1f, 32, lightmapX, lightmapY, r, g, b, a, index++);
                buffer.endBatch(t2);
                matrix.popPose();
                matrix.pushPose();
                matrix.translate(0f, 0.2f, 0f);
                t2 = RenderUtils.renderRingCull(matrix, buffer, 0f, 0f, 0.4f*newgrowth, 0.1f, 32, lightmapX, lightmapY, r, g, b, a, index++);
                buffer.endBatch(t2);
                matrix.popPose();
                t2 = RenderUtils.renderRing(matrix, buffer, 0f, 45f, 0.6f*newgrowth, 0.2f, 32, lightmapX, lightmapY, r, g, b, a, index++, RenderUtils.beam);
                buffer.endBatch(t2);
            }
            // Flushes the quad that even slots emitted into the shared type before this slot's
            // pose is popped.
            buffer.endBatch(type);
            matrix.popPose();
        }
        matrix.popPose();
    }

    /**
     * Uses the same 0 to 0.5 window as the first layer but with larger pieces. It draws two rings
     * and six quads 9 units out along their tilted axes, scaled to 4 by 4 at newgrowth 1. The
     * whole fan is also raised by 3 * newgrowth.
     */
    public static void renderSecondLayer(PoseStack matrix, float rotright, float rotleft, MultiBufferSource.BufferSource buffer, RenderType type, float r, float g, float b, float a, int lightmapX, int lightmapY, int index, float growth){

        float prevLevel = 10f;
        float threshold = 0f;

        float endThreshold = 0.5f;

        // newGrowth max is 1, min is 0
        float newgrowth = (growth - threshold) / (endThreshold - threshold);
        newgrowth = Math.min(newgrowth, 1.0f);

        RenderType t2;

        matrix.pushPose();
        RenderUtils.rotateQ(rotleft, 0, 1, 0, matrix);
        t2 = RenderUtils.renderRingCull(matrix, buffer, 10.0, 0, 6f * newgrowth, 0.5f, 128, lightmapX, lightmapY, r, g, b, a, index++);
        buffer.endBatch(t2);
        matrix.popPose();

        matrix.pushPose();
        RenderUtils.rotateQ(rotright, 0, 1, 0, matrix);
        t2 = RenderUtils.renderRingCull(matrix, buffer, 10.0, 0, 4f * newgrowth, 1.5f, 128, lightmapX, lightmapY, r, g, b, a, index++);
        buffer.endBatch(t2);
        matrix.popPose();


        matrix.pushPose();
        RenderUtils.rotateQ(rotleft, 0, 1, 0, matrix);
        matrix.translate(0f, 3f * newgrowth, 0f);
        int num_circles = 6;
        for (int i = 0; i < num_circles; i++) {
            matrix.pushPose();
            // Integer 360 / 6 is 60, so the six quads sit 60 degrees apart.
            RenderUtils.rotateQ(360 / num_circles * i, 0f, 1f, 0f, matrix);
            RenderUtils.rotateQ(60f, 1f, 0f, 0f, matrix);
            RenderUtils.rotateQ(rotleft, 0f, 1f, 0f, matrix);
            matrix.translate(0f, 9f, 0f);
            matrix.scale(newgrowth*4f, newgrowth*4f, newgrowth*4f);
            VertexConsumer bb = buffer.getBuffer(type);
                renderCircle(bb, matrix, r, g, b, a, lightmapX, lightmapY);
            buffer.endBatch(type);
            matrix.popPose();
        }
        matrix.popPose();
    }

    /**
     * Draws only once growth passes 0.6, and newgrowth reaches 1 at 0.7. For example, growth 0.65
     * gives newgrowth of about 0.5, so both rings take prevLevel + 2.5 = 12.5 as their first
     * numeric argument.
     */
    public static void renderThirdLayer(PoseStack matrix, float rotright, float rotleft, MultiBufferSource.BufferSource buffer, RenderType type, float r, float g, float b, float a, int lightmapX, int lightmapY, int index, float growth){


        float prevLevel = 10f;
        float threshold = 0.6f;

        float endThreshold = 0.7f;
        float newgrowth = (growth - threshold) / (endThreshold - threshold);
        newgrowth = Math.min(newgrowth, 1.0f);

        RenderType t2;

        // This guard is needed because newgrowth is negative below threshold and would otherwise
        // feed negative values to the ring helper.
        if(growth > threshold){
            matrix.pushPose();
            RenderUtils.rotateQ(rotleft, 0, 1, 0, matrix);
            t2 = RenderUtils.renderRingCull(matrix, buffer, prevLevel + 5f * newgrowth, 0, 6f+newgrowth*2f, newgrowth*0.8f, 128, lightmapX, lightmapY, r, g, b, a, index++);
            buffer.endBatch(t2);
            matrix.popPose();
        }
        if(growth > threshold){
            matrix.pushPose();
            RenderUtils.rotateQ(rotright, 0, 1, 0, matrix);
            t2 = RenderUtils.renderRingCull(matrix, buffer, prevLevel + 5f * newgrowth, 0, 4f, newgrowth*2f, 128, lightmapX, lightmapY, r, g, b, a, index++);
            buffer.endBatch(t2);
            matrix.popPose();
        }
    }

    /**
     * Its window is 0.5 to 0.6, so this layer appears before the third layer even though it is
     * called after it. At newgrowth 1 the second ring's first argument is 5 + 2.5 = 7.5.
     */
    public static void renderFourthLayer(PoseStack matrix, float rotright, float rotleft, MultiBufferSource.BufferSource buffer, RenderType type, float r, float g, float b, float a, int lightmapX, int lightmapY, int index, float growth){

        float prevLevel = 10f;
        float threshold = 0.5f;

        float endThreshold = 0.6f;
        float newgrowth = (growth - threshold) / (endThreshold - threshold);
        newgrowth = Math.min(newgrowth, 1.0f);

        RenderType t2;
        if(growth > threshold){
            matrix.pushPose();
            RenderUtils.rotateQ(rotright, 0, 1, 0, matrix);
            t2 = RenderUtils.renderRingCull(matrix, buffer, prevLevel + 2f * newgrowth, 0, 2f+newgrowth*2f, newgrowth*2f, 128, lightmapX, lightmapY, r, g, b, a, index++);
            buffer.endBatch(t2);
            matrix.popPose();
        }

        if(growth > threshold){
            matrix.pushPose();
            RenderUtils.rotateQ(rotleft, 0, 1, 0, matrix);
            t2 = RenderUtils.renderRingCull(matrix, buffer, 5.0 + 2.5 * newgrowth, 90, 2f+newgrowth*4f, newgrowth*0.6f, 128, lightmapX, lightmapY, r, g, b, a, index++);
            buffer.endBatch(t2);
            
            matrix.popPose();
        }  
    }


    /**
     * Its window is 0.7 to 0.75, and it draws two rings with 90 as the second numeric argument
     * plus one large quad. The quad's lift, 15 + 3 * newgrowth, matches the first ring's first
     * argument, so at newgrowth 1 both are 18 and the quad is 18 by 18.
     */
    public static void renderFifthLayer(PoseStack matrix, float rotright, float rotleft, MultiBufferSource.BufferSource buffer, RenderType type, float r, float g, float b, float a, int lightmapX, int lightmapY, int index, float growth){

        float threshold = 0.7f;
        float endThreshold = 0.75f;
        float newgrowth = (growth - threshold) / (endThreshold - threshold);
        newgrowth = Math.min(newgrowth, 1.0f);

        RenderType t2;
        if(growth > threshold){
            matrix.pushPose();
            RenderUtils.rotateQ(rotleft, 0, 1, 0, matrix);
            t2 = RenderUtils.renderRingCull(matrix, buffer, 15f + 3f * newgrowth, 90, 8f+newgrowth*6f, newgrowth*1.5f, 128, lightmapX, lightmapY, r, g, b, a, index++);
            buffer.endBatch(t2);
            matrix.popPose();
        }

        if(growth > threshold){
            matrix.pushPose();
            RenderUtils.rotateQ(rotright, 0, 1, 0, matrix);
            t2 = RenderUtils.renderRingCull(matrix, buffer, 10f + 4f * newgrowth, 90, 4f+newgrowth*7f, newgrowth*1.2f, 128, lightmapX, lightmapY, r, g, b, a, index++);
            buffer.endBatch(t2);
            matrix.popPose();
        } 

        if(growth > threshold){
            matrix.pushPose();
            matrix.translate(0, 15f + 3f * newgrowth, 0);
            RenderUtils.rotateQ(rotright, 0, 1, 0, matrix);
            matrix.scale(16f + newgrowth*2f, 16f + newgrowth*2f, 16f + newgrowth*2f);
            VertexConsumer bb = buffer.getBuffer(type);
            renderCircle(bb, matrix, r, g, b, a, lightmapX, lightmapY);
            buffer.endBatch(type);
            matrix.popPose();
        } 
    }

    /**
     * This is the last window, 0.75 to 0.8, with three rings: two spin with rotleft and one with
     * rotright. The last two share the first argument 18 + 3 * newgrowth, which reaches 21 at full
     * growth.
     */
    public static void renderSixthLayer(PoseStack matrix, float rotright, float rotleft, MultiBufferSource.BufferSource buffer, RenderType type, float r, float g, float b, float a, int lightmapX, int lightmapY, int index, float growth){

        float threshold = 0.75f;
        float endThreshold = 0.8f;
        float newgrowth = (growth - threshold) / (endThreshold - threshold);
        newgrowth = Math.min(newgrowth, 1.0f);

        RenderType t2;
        if(growth > threshold){
            matrix.pushPose();
            RenderUtils.rotateQ(rotleft, 0, 1, 0, matrix);
            t2 = RenderUtils.renderRingCull(matrix, buffer, 10f + 3f * newgrowth, 0, 8f+newgrowth*8f, newgrowth*3f, 128, lightmapX, lightmapY, r, g, b, a, index++);
            buffer.endBatch(t2);
            matrix.popPose();
        }

        if(growth > threshold){
            matrix.pushPose();
            RenderUtils.rotateQ(rotleft, 0, 1, 0, matrix);
            t2 = RenderUtils.renderRingCull(matrix, buffer, 18f + 3f * newgrowth, 0, 9f+newgrowth*12f, newgrowth*3.2f, 128, lightmapX, lightmapY, r, g, b, a, index++);
            buffer.endBatch(t2);
            matrix.popPose();
        }

        if(growth > threshold){
            matrix.pushPose();
            RenderUtils.rotateQ(rotright, 0, 1, 0, matrix);
            t2 = RenderUtils.renderRingCull(matrix, buffer, 18f + 3f * newgrowth, 0, 9f+newgrowth*4.5f, newgrowth*5.2f, 128, lightmapX, lightmapY, r, g, b, a, index++);
            buffer.endBatch(t2);
            matrix.popPose();
        }
        
    }

    /**
     * Emits the four corners of a 1 by 1 quad on the XZ plane with the full 0-to-1 UV range,
     * colour and lightmap on each vertex. Size and placement come only from the caller's pose, and
     * the caller must flush the buffer afterwards.
     */
    public static void renderCircle(VertexConsumer bb, PoseStack matrix, float r, float g, float b, float a, int lightmapX, int lightmapY) {
        Matrix4f m = matrix.last().pose();

        // unit quad on the XZ plane, centred on the origin
        bb.addVertex(m, -0.5f, 0.0f, -0.5f).setColor(r, g, b, a).setUv(0.0f, 0.0f).setUv2(lightmapX, lightmapY);

        bb.addVertex(m, -0.5f, 0.0f, 0.5f).setColor(r, g, b, a).setUv(0.0f, 1.0f).setUv2(lightmapX, lightmapY);

        bb.addVertex(m, 0.5f, 0.0f, 0.5f).setColor(r, g, b, a).setUv(1.0f, 1.0f).setUv2(lightmapX, lightmapY);

        bb.addVertex(m, 0.5f, 0.0f, -0.5f).setColor(r, g, b, a).setUv(1.0f, 0.0f).setUv2(lightmapX, lightmapY);
    }
}
