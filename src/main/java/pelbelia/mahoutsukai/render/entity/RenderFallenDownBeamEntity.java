/*
 * Draws a staged, spinning ring effect for a FallenDownBeamEntity; the entity renderer's own
 * callback draws nothing, and all drawing goes through the static renderFallenDownBeam. That
 * method turns the entity's life into a 0-to-1 growth fraction and the shared client tick counter
 * into two opposite spin angles, then hands these, one colour and fixed lightmap values to a chain
 * of layer methods and renderBeam. Each layer maps growth into its own sub-range, so its parts
 * fade in at a different stage of the animation. Shapes come from RenderUtils ring helpers and
 * from renderCircle, which writes one textured quad with the shared render type.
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
import pelbelia.mahoutsukai.entity.mahoujin.FallenDownBeamEntity;
import pelbelia.mahoutsukai.render.CullWrappedRenderLayer;
import pelbelia.mahoutsukai.render.MahoujinRenderType;
import pelbelia.mahoutsukai.render.RenderUtils;

/**
 * Built from an EntityRendererManager, but its per-entity callback is empty, so nothing shows
 * unless something calls renderFallenDownBeam.
 */
public class RenderFallenDownBeamEntity extends EntityRenderer<FallenDownBeamEntity, net.minecraft.client.renderer.entity.state.EntityRenderState> {
    public RenderFallenDownBeamEntity(EntityRendererManager rendererManager) {
        super(rendererManager);
    }

    @Override
    public ResourceLocation func_110775_a(FallenDownBeamEntity entity) {
        return AtlasTexture.field_110575_b;
    }

    @Override
    public void func_225623_a_(FallenDownBeamEntity entity, float eyaw, float partialTicks, MatrixStack matrix, IRenderTypeBuffer buffer, int packedLight) {
        // Do all the drawing externally.
    }

    // larger = faster
    private static final float INNER_SPEED = 1.3f;

    /**
     * Draws the whole effect for one entity at x, y, z. Each func_227860_a_ on matrix here and in
     * the layer methods is paired with a func_227865_b_ before the method ends, and steps added
     * later need to keep that pairing.
     */
    public static void renderFallenDownBeam(FallenDownBeamEntity entity, double x, double y, double z, MatrixStack matrix, float partialTicks) {
        matrix.func_227860_a_();
        matrix.func_227861_a_(x,y,z); // each entity maintains their own position
        matrix.func_227861_a_(0,1.5,0);
        // The spin angle depends only on the shared client tick counter, not on partialTicks or
        // the entity. For example, a counter of 100 gives a time of 130.
        float time = ClientHandler.clientTickCounter * INNER_SPEED;
        float ticksToFullSize = entity.getGrowingLife();
        // Clamps life to the range 0 to getGrowingLife, then divides, so growth runs from 0 to 1.
        // With a growing life of 20, life 10 gives 0.5, life 30 is clamped to 20 and gives 1, and
        // a negative life gives 0.
        float growth = Math.max(0, Math.min(ticksToFullSize, entity.getLife()));
        growth = growth/ticksToFullSize;
        // The two angles always have opposite signs, so parts rotated by rotleft and parts rotated
        // by rotright spin in opposite directions at the same rate.
        float rotleft = time;
        float rotright = -time;

        float timeColor = Math.abs(entity.field_70170_p.func_72820_D()%24000 - 6000.0f)/12000.0f;

        float rad = (float)entity.getCurrentRadius();

        float r1 = 49f/255f, g1 = 90f/255f, b1 = 180f/255f, a1 = 1f;
        float r2=69f/255f, g2 = 202f/255f, b2 = 255f/255f, a2 = 1f;

        float r = r1 + ((r2 - r1)*timeColor), g = g1 + ((g2 - g1)*timeColor), b = b1 + ((b2 - b1)*timeColor), a = a1 + (a2-a1)*timeColor;
        r = 0.3f;
        g = 0.8f;
        b = 1f;
        a = 1f;
        // Both lightmap values stay at 240 for every vertex and ring drawn by this class.
        final int lightmapX = 240;
        final int lightmapY = 240;
        // index is passed by value, so index++ inside a layer method only advances that method's
        // local copy. Each layer therefore starts counting again from 0.
        int index = 0;

        Minecraft mc = Minecraft.func_71410_x();
        IRenderTypeBuffer.Impl buffer = mc.func_228019_au_().func_228487_b_();

        // This one render type is built from RenderUtils.mahoujin with index 0. Every quad that
        // renderCircle draws, in all layers, is written through it.
        RenderType type = new CullWrappedRenderLayer(MahoujinRenderType.createMahoujinRenderType(RenderUtils.mahoujin, index, false));
        buffer.getBuffer(type);

        // The player layer is drawn even when growth is 0, so something is visible from the first
        // tick. Its shapes do not depend on growth.
        renderPlayerLayer(matrix, rotright, rotleft, buffer, type, r, g, b, a, lightmapX, lightmapY, index, growth);
        // The later layers add their own growth thresholds inside, so a layer can pass this check
        // and still draw nothing. For example, at growth 0.3 only the first and second layers
        // draw.
        if(growth>0){
            renderFirstLayer(matrix, rotright, rotleft, buffer, type, r, g, b, a, lightmapX, lightmapY, index, growth);
        }
        if(growth>0) {
            renderSecondLayer(matrix, rotright, rotleft, buffer, type, r, g, b, a, lightmapX, lightmapY, index, growth);
        }
        if(growth>0) {
            renderThirdLayer(matrix, rotright, rotleft, buffer, type, r, g, b, a, lightmapX, lightmapY, index, growth);
        }
        if(growth>0) {
            renderFourthLayer(matrix, rotright, rotleft, buffer, type, r, g, b, a, lightmapX, lightmapY, index, growth);
        }
        if(growth>0) {
            renderFifthLayer(matrix, rotright, rotleft, buffer, type, r, g, b, a, lightmapX, lightmapY, index, growth);
        }
        if(growth>0) {
            renderSixthLayer(matrix, rotright, rotleft, buffer, type, r, g, b, a, lightmapX, lightmapY, index, growth);
        }
        if(growth>0) {
            // Only renderBeam receives rad, taken from the entity's getCurrentRadius, so the beam
            // width follows the entity while the rings use fixed sizes.
            renderBeam(matrix, rotright, rotleft, buffer, type, r, g, b, a, lightmapX, lightmapY, index, growth, rad);
        }
        matrix.func_227865_b_();
    }

    /**
     * Draws two fixed-size rings rotated by rotleft, a quad scaled by 2 and offset by 1.2, and
     * four quads spaced around the centre and tilted by 70 about the x axis.
     */
    public static void renderPlayerLayer(MatrixStack matrix, float rotright, float rotleft, IRenderTypeBuffer.Impl buffer, RenderType type, float r, float g, float b, float a, int lightmapX, int lightmapY, int index, float growth) {
        RenderType t2;
        matrix.func_227860_a_();
        RenderUtils.rotateQ(rotleft, 0, 1, 0, matrix);
        t2 = RenderUtils.renderRingCull(matrix, buffer, .6, 90, 2.0f, 0.2f, 128, lightmapX, lightmapY, r, g, b, a, index++);
        buffer.func_228462_a_(t2);
        matrix.func_227865_b_();
        matrix.func_227860_a_();
        RenderUtils.rotateQ(rotleft, 0, 1, 0, matrix);
        t2 = RenderUtils.renderRingCull(matrix, buffer, 1.2, 45, 1.4f, 0.2f, 128, lightmapX, lightmapY, r, g, b, a, index++);
        buffer.func_228462_a_(t2);
        matrix.func_227865_b_();
        matrix.func_227860_a_();
        matrix.func_227861_a_(0, 1.2, 0);
        RenderUtils.rotateQ(rotright, 0, 1, 0, matrix);
        matrix.func_227862_a_(2f, 2f, 2f);
        IVertexBuilder bb = buffer.getBuffer(type);
        renderCircle(bb, matrix, r, g, b, a, lightmapX, lightmapY);
        buffer.func_228462_a_(type);
        matrix.func_227865_b_();

        matrix.func_227860_a_();
        RenderUtils.rotateQ(rotright, 0, 1, 0, matrix);
        matrix.func_227861_a_(0, 0, 0);
        int num_circles = 4;
        for(int i=0; i < num_circles; i++) {
            matrix.func_227860_a_();
            // 360/num_circles*i uses integer arithmetic, giving 0, 90, 180 and 270 for the four
            // quads.
            RenderUtils.rotateQ(360/num_circles*i, 0, 1, 0, matrix);
            RenderUtils.rotateQ(70, 1, 0, 0, matrix);
            RenderUtils.rotateQ(rotleft, 0, 1, 0, matrix);
            matrix.func_227861_a_(0, 2, 0);
            matrix.func_227862_a_(1, 1, 1);
            bb = buffer.getBuffer(type);
            renderCircle(bb, matrix, r, g, b, a, lightmapX, lightmapY);
            buffer.func_228462_a_(type);
            matrix.func_227865_b_();
        }
        matrix.func_227865_b_();
    }

    /**
     * newgrowth is growth divided by 0.5 and capped at 1, so this layer reaches full size halfway
     * through the animation. For example, growth 0.2 gives 0.4, so the first ring's size argument
     * is 1.6. The caller only calls this when growth is above 0, so newgrowth is always positive
     * here.
     */
    public static void renderFirstLayer(MatrixStack matrix, float rotright, float rotleft, IRenderTypeBuffer.Impl buffer,  RenderType type, float r, float g, float b, float a, int lightmapX, int lightmapY, int index, float growth) {
        float prevLevel = 10;
        RenderType t2;
        float threshold = 0f;
        float endThreshold = 0.5f;
        float newgrowth = ((growth-threshold)/(endThreshold - threshold));
        newgrowth = Math.min(newgrowth, 1f);
        matrix.func_227860_a_();
        RenderUtils.rotateQ(rotleft, 0, 1, 0, matrix);
        t2 = RenderUtils.renderRingCull(matrix, buffer, 4.2, 0, newgrowth*4f, 0.2f, 128, lightmapX, lightmapY, r, g, b, a, index++);
        buffer.func_228462_a_(t2);
        matrix.func_227865_b_();
        matrix.func_227860_a_();
        RenderUtils.rotateQ(rotright, 0, 1, 0, matrix);
        t2 = RenderUtils.renderRingCull(matrix, buffer, 4d, 0, newgrowth*2f, 1.0f, 128, lightmapX, lightmapY, r, g, b, a, index++);
        buffer.func_228462_a_(t2);
        matrix.func_227865_b_();
        matrix.func_227860_a_();
        RenderUtils.rotateQ(rotright, 0, 1, 0, matrix);
        matrix.func_227861_a_(0, 2, 0);
        int num_circles = 8;
        for(int i=0; i < num_circles; i++) {
            matrix.func_227860_a_();
            // Spaces the eight satellites 45 apart, then tilts each by 50 and spins it by rotleft
            // before moving it out by 5.
            RenderUtils.rotateQ(360/num_circles*i, 0, 1, 0, matrix);
            RenderUtils.rotateQ(50, 1, 0, 0, matrix);
            RenderUtils.rotateQ(rotleft, 0, 1, 0, matrix);
            matrix.func_227861_a_(0, 5, 0);
            IVertexBuilder bb = buffer.getBuffer(type);
            // The satellites start at zero scale and reach 1.2 when newgrowth is 1.
            matrix.func_227862_a_(newgrowth * 1.2f, newgrowth * 1.2f, newgrowth * 1.2f);
            // Even i draws a plain quad and odd i draws three culled rings plus one ring using the
            // RenderUtils.beam texture, giving four of each kind.
            if(i % 2 == 0) {

                renderCircle(bb, matrix, r, g, b, a, lightmapX, lightmapY);
            } else {
                t2 = RenderUtils.renderRingCull(matrix, buffer, 0, 45, newgrowth * .6f, 0.3f, 32, lightmapX, lightmapY, r, g, b, a, index++);
                buffer.func_228462_a_(t2);
                // The two small rings are stacked at offsets 0.1 and 0.2 inside their own bracket,
                // so the offset does not carry over to the last ring.
                matrix.func_227860_a_();
                matrix.func_227861_a_(0, 0.1, 0);
                t2 = RenderUtils.renderRingCull(matrix, buffer, 0, 0, newgrowth*.3f, 0.1f, 32, lightmapX, lightmapY, r, g, b, a, index++);
                buffer.func_228462_a_(t2);
                matrix.func_227865_b_();
                matrix.func_227860_a_();
                matrix.func_227861_a_(0, 0.2, 0);
                t2 = RenderUtils.renderRingCull(matrix, buffer, 0, 0, newgrowth*.4f, 0.1f, 32, lightmapX, lightmapY, r, g, b, a, index++);
                buffer.func_228462_a_(t2);
                matrix.func_227865_b_();
                t2 = RenderUtils.renderRing(matrix, buffer, 0, 45, newgrowth*.6f, .2f, 32, lightmapX, lightmapY, r, g, b, a, index++, RenderUtils.beam);
                buffer.func_228462_a_(t2);
            }
            buffer.func_228462_a_(type);
            matrix.func_227865_b_();
        }
        matrix.func_227865_b_();
    }

    /**
     * Uses the same 0 to 0.5 window as the first layer. It draws two rings with first argument 10
     * and six quads at distance 9, tilted by 60. At growth 0.25, newgrowth is 0.5, so the group is
     * raised by 1.5 and each quad is scaled by 2.
     */
    public static void renderSecondLayer(MatrixStack matrix, float rotright, float rotleft, IRenderTypeBuffer.Impl buffer,  RenderType type, float r, float g, float b, float a, int lightmapX, int lightmapY, int index, float growth) {
        float prevLevel = 10;
        RenderType t2;
        float threshold = 0f;
        float endThreshold = 0.5f;
        float newgrowth = ((growth-threshold)/(endThreshold - threshold));
        newgrowth = Math.min(newgrowth, 1f);
        matrix.func_227860_a_();
        RenderUtils.rotateQ(rotleft, 0, 1, 0, matrix);
        t2 = RenderUtils.renderRingCull(matrix, buffer, 10, 0, newgrowth*6f, .5f, 128, lightmapX, lightmapY, r, g, b, a, index++);
        buffer.func_228462_a_(t2);
        matrix.func_227865_b_();
        matrix.func_227860_a_();
        RenderUtils.rotateQ(rotright, 0, 1, 0, matrix);
        t2 = RenderUtils.renderRingCull(matrix, buffer, 10, 0, newgrowth*4f, 1.5f, 128, lightmapX, lightmapY, r, g, b, a, index++);
        buffer.func_228462_a_(t2);
        matrix.func_227865_b_();
        matrix.func_227860_a_();
        RenderUtils.rotateQ(rotleft, 0, 1, 0, matrix);
        matrix.func_227861_a_(0, newgrowth*3f, 0);
        int num_circles = 6;
        for(int i=0; i < num_circles; i++) {
            matrix.func_227860_a_();
            // Integer arithmetic gives angles 0, 60, 120, 180, 240 and 300.
            RenderUtils.rotateQ(360/num_circles*i, 0, 1, 0, matrix);
            RenderUtils.rotateQ(60, 1, 0, 0, matrix);
            RenderUtils.rotateQ(rotleft, 0, 1, 0, matrix);
            matrix.func_227861_a_(0, 9, 0);
            matrix.func_227862_a_(newgrowth * 4, newgrowth * 4, newgrowth * 4);
            IVertexBuilder bb = buffer.getBuffer(type);
            renderCircle(bb, matrix, r, g, b, a, lightmapX, lightmapY);
            buffer.func_228462_a_(type);
            matrix.func_227865_b_();
        }


        matrix.func_227865_b_();
    }

    /**
     * Ramps over growth 0.6 to 0.7. For example, growth 0.65 gives newgrowth 0.5, so the first
     * argument is 12.5 and the first ring's last size argument is 0.4. Below the threshold
     * newgrowth is negative, but the growth checks skip all drawing then.
     */
    public static void renderThirdLayer(MatrixStack matrix, float rotright, float rotleft, IRenderTypeBuffer.Impl buffer, RenderType type, float r, float g, float b, float a, int lightmapX, int lightmapY, int index, float growth) {
        float prevLevel = 10f;
        float threshold = 0.6f;
        float endThreshold = 0.7f;
        float newgrowth = ((growth - threshold) / (endThreshold - threshold));
        newgrowth = Math.min(newgrowth, 1f);
        RenderType t2;
        if(growth>threshold) {
            matrix.func_227860_a_();
            RenderUtils.rotateQ(rotleft, 0, 1, 0, matrix);
            t2 = RenderUtils.renderRingCull(matrix, buffer, prevLevel + (5 * newgrowth), 0, 6 + (newgrowth*2f), newgrowth*0.8f, 128, lightmapX, lightmapY, r, g, b, a, index++);
            buffer.func_228462_a_(t2);
            matrix.func_227865_b_();
        }
        if(growth>threshold) {
            matrix.func_227860_a_();
            RenderUtils.rotateQ(rotright, 0, 1, 0, matrix);
            t2 = RenderUtils.renderRingCull(matrix, buffer, prevLevel + (5 * newgrowth), 0, 4f, newgrowth*2f, 128, lightmapX, lightmapY, r, g, b, a, index++);
            buffer.func_228462_a_(t2);
            matrix.func_227865_b_();
        }
    }
    /**
     * Ramps over growth 0.5 to 0.6, so it appears before the third layer. For example, growth 0.55
     * gives newgrowth 0.5, and the first ring gets arguments 11, 3 and 1.
     */
    public static void renderFourthLayer(MatrixStack matrix, float rotright, float rotleft, IRenderTypeBuffer.Impl buffer, RenderType type, float r, float g, float b, float a, int lightmapX, int lightmapY, int index, float growth) {
        float prevLevel = 10f;
        float threshold = 0.5f;
        float endThreshold = 0.6f;
        float newgrowth = ((growth - threshold) / (endThreshold - threshold));
        newgrowth = Math.min(newgrowth, 1f);
        RenderType t2;
        if(growth>threshold) {
            matrix.func_227860_a_();
            RenderUtils.rotateQ(rotright, 0, 1, 0, matrix);
            t2 = RenderUtils.renderRingCull(matrix, buffer, prevLevel + (2 * newgrowth), 0, 2 + (newgrowth*2f), newgrowth*2, 128, lightmapX, lightmapY, r, g, b, a, index++);
            buffer.func_228462_a_(t2);
            matrix.func_227865_b_();
        }
        if(growth>threshold) {
            matrix.func_227860_a_();
            RenderUtils.rotateQ(rotleft, 0, 1, 0, matrix);
            t2 = RenderUtils.renderRingCull(matrix, buffer, 5 + (2.5 * newgrowth), 90, 2 + (newgrowth*4f), newgrowth*0.6f, 128, lightmapX, lightmapY, r, g, b, a, index++);
            buffer.func_228462_a_(t2);
            matrix.func_227865_b_();
        }
    }
    /**
     * Ramps over the short window 0.7 to 0.75. Growth 0.725 gives newgrowth 0.5. At that value the
     * first ring's first argument is 16.5, and the quad sits at that same offset with a scale of
     * 17, so the two move together.
     */
    public static void renderFifthLayer(MatrixStack matrix, float rotright, float rotleft, IRenderTypeBuffer.Impl buffer, RenderType type, float r, float g, float b, float a, int lightmapX, int lightmapY, int index, float growth) {
        float threshold = 0.7f;
        float endThreshold = 0.75f;
        float newgrowth = ((growth-threshold)/(endThreshold - threshold));
        newgrowth = Math.min(newgrowth, 1f);
        RenderType t2;
        if(growth>threshold) {
            matrix.func_227860_a_();
            RenderUtils.rotateQ(rotleft, 0, 1, 0, matrix);
            t2 = RenderUtils.renderRingCull(matrix, buffer, 15+(3*newgrowth), 90, 8 + (newgrowth*6f), newgrowth*1.5f, 128, lightmapX, lightmapY, r, g, b, a, index++);
            buffer.func_228462_a_(t2);
            matrix.func_227865_b_();
        }
        if(growth>threshold) {
            matrix.func_227860_a_();
            RenderUtils.rotateQ(rotright, 0, 1, 0, matrix);
            t2 = RenderUtils.renderRingCull(matrix, buffer, 10+(4*newgrowth), 90, 4 + (newgrowth*7f), newgrowth*1.2f, 128, lightmapX, lightmapY, r, g, b, a, index++);
            buffer.func_228462_a_(t2);
            matrix.func_227865_b_();
        }
        if(growth>threshold) {
            matrix.func_227860_a_();
            matrix.func_227861_a_(0, 15+(3*newgrowth), 0);
            RenderUtils.rotateQ(rotright,0,1,0,matrix);
            matrix.func_227862_a_(16+(newgrowth*2f), 16+(newgrowth*2f), 16+(newgrowth*2f));
            IVertexBuilder bb = buffer.getBuffer(type);
            renderCircle(bb, matrix, r, g, b, a, lightmapX, lightmapY);
            buffer.func_228462_a_(type);
            matrix.func_227865_b_();
        }
    }

    /**
     * Ramps over 0.75 to 0.8 and adds three rings. For example, growth 0.775 gives newgrowth 0.5,
     * so the first ring gets 11.5, 12 and 1.5.
     */
    public static void renderSixthLayer(MatrixStack matrix, float rotright, float rotleft, IRenderTypeBuffer.Impl buffer, RenderType type, float r, float g, float b, float a, int lightmapX, int lightmapY, int index, float growth) {
        float threshold = 0.75f;
        float endThreshold = 0.8f;
        float newgrowth = ((growth-threshold)/(endThreshold - threshold));
        newgrowth = Math.min(newgrowth, 1f);
        RenderType t2;
        if(growth>threshold) {
            matrix.func_227860_a_();
            RenderUtils.rotateQ(rotleft, 0, 1, 0, matrix);
            t2 = RenderUtils.renderRingCull(matrix, buffer, 10+(3*newgrowth), 0, 8 + (newgrowth*8f), newgrowth*3f, 128, lightmapX, lightmapY, r, g, b, a, index++);
            buffer.func_228462_a_(t2);
            matrix.func_227865_b_();
        }
        if(growth>threshold) {
            matrix.func_227860_a_();
            RenderUtils.rotateQ(rotleft, 0, 1, 0, matrix);
            t2 = RenderUtils.renderRingCull(matrix, buffer, 18+(3*newgrowth), 0, 9 + (newgrowth*12f), newgrowth*3.2f, 128, lightmapX, lightmapY, r, g, b, a, index++);
            buffer.func_228462_a_(t2);
            matrix.func_227865_b_();
        }
        if(growth>threshold) {
            matrix.func_227860_a_();
            RenderUtils.rotateQ(rotright, 0, 1, 0, matrix);
            t2 = RenderUtils.renderRingCull(matrix, buffer, 18+(3*newgrowth), 0, 9 + (newgrowth*4.5f), newgrowth*5.2f, 128, lightmapX, lightmapY, r, g, b, a, index++);
            buffer.func_228462_a_(t2);
            matrix.func_227865_b_();
        }
    }

    /**
     * Appears at the same threshold as the sixth layer but has no ramp, so it shows at full size
     * once growth passes 0.75. It draws three rings with the same first argument, 255: a white
     * core at rad, and two tinted ones at alpha 0.4 at rad plus and minus 0.08. For example, rad 2
     * gives 2.0, 2.08 and 1.92.
     */
    public static void renderBeam(MatrixStack matrix, float rotright, float rotleft, IRenderTypeBuffer.Impl buffer, RenderType type, float r, float g, float b, float a, int lightmapX, int lightmapY, int index, float growth, float rad) {
        float threshold = 0.75f;
        float cy = 255;
        RenderType beam2;
        RenderType beam3;
        RenderType beam4;
        if(growth>threshold) {
            matrix.func_227860_a_();
            RenderUtils.rotateQ(rotleft, 0, 1, 0, matrix);
            // Each beam ring gets a new render type tagged with RenderUtils.rune_index++, so that
            // shared static counter rises by three on every call that draws the beam.
            beam2 = new CullWrappedRenderLayer(MahoujinRenderType.createRunesRenderType(RenderUtils.beam, RenderUtils.rune_index++));
            RenderUtils.renderRing(matrix, buffer, cy, 90f, rad, 512, 64, lightmapX, lightmapY, 1.0f, 1, 1.0f, 1.0f, beam2);
            buffer.func_228462_a_(beam2);
            matrix.func_227865_b_();
            matrix.func_227860_a_();
            RenderUtils.rotateQ(rotleft, 0, 1, 0, matrix);
            beam3 = new CullWrappedRenderLayer(MahoujinRenderType.createRunesRenderType(RenderUtils.beam, RenderUtils.rune_index++));
            RenderUtils.renderRing(matrix, buffer, cy, 90f, rad+.08f, 512, 64, lightmapX, lightmapY, r, g, b, 0.4f, beam3);
            buffer.func_228462_a_(beam3);
            matrix.func_227865_b_();
            matrix.func_227860_a_();
            RenderUtils.rotateQ(rotleft, 0, 1, 0, matrix);
            beam4 = new CullWrappedRenderLayer(MahoujinRenderType.createRunesRenderType(RenderUtils.beam, RenderUtils.rune_index++));
            RenderUtils.renderRing(matrix, buffer, cy, 90f, rad-.08f, 512, 64, lightmapX, lightmapY, r, g, b, 0.4f, beam4);
            buffer.func_228462_a_(beam4);
            matrix.func_227865_b_();
        }
    }

    /**
     * Writes a unit square in the plane where the middle coordinate is 0, with corners at plus and
     * minus 0.5 and texture corners from 0 to 1. All four vertices use the same colour and
     * lightmap values and the current Matrix4f from matrix. The caller's scale sets the final
     * size, so a scale of 2 gives a 2 by 2 quad.
     */
    public static void renderCircle(IVertexBuilder bb, MatrixStack matrix, float r, float g, float b, float a, int lightmapX, int lightmapY) {
        Matrix4f m = matrix.func_227866_c_().func_227870_a_();
        bb.func_227888_a_(m, -.5f, 0, -.5f).func_227885_a_(r, g, b, a).func_225583_a_(0, 0).func_225587_b_(lightmapX, lightmapY).func_181675_d();
        bb.func_227888_a_(m, -.5f, 0, .5f).func_227885_a_(r, g, b, a).func_225583_a_(0, 1).func_225587_b_(lightmapX, lightmapY).func_181675_d();
        bb.func_227888_a_(m, .5f, 0, .5f).func_227885_a_(r, g, b, a).func_225583_a_(1, 1).func_225587_b_(lightmapX, lightmapY).func_181675_d();
        bb.func_227888_a_(m, .5f, 0, -.5f).func_227885_a_(r, g, b, a).func_225583_a_(1, 0).func_225587_b_(lightmapX, lightmapY).func_181675_d();
    }
}
