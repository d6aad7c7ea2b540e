/*
 * Draws a forked lightning bolt entity as a chain of eleven thin ring segments: a white core, then
 * a wider translucent blue glow along the same path. The path is rebuilt each frame from a Random
 * seeded by the entity's boltVertex, so the shape stays the same for as long as the seed does.
 */
package pelbelia.mahoutsukai.render.entity;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.Random;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.culling.ClippingHelper;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.texture.AtlasTexture;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import pelbelia.mahoutsukai.entity.MahouLightningBoltEntity;
import pelbelia.mahoutsukai.render.RenderUtils;

@OnlyIn(Dist.CLIENT)
public class RenderMahouBolt extends EntityRenderer<MahouLightningBoltEntity, net.minecraft.client.renderer.entity.state.EntityRenderState> {
    private static final ResourceLocation beam = new ResourceLocation("mahoutsukai:textures/block/white.png");

    public RenderMahouBolt(EntityRendererManager renderManagerIn) {
        super(renderManagerIn);
    }


    @Override
    public void func_225623_a_(MahouLightningBoltEntity entityIn, float entityYaw, float partialTicks, MatrixStack matrix, IRenderTypeBuffer buf, int packedLightIn) {
        float[] lens = new float[11];
        float[] pits = new float[11];
        float[] yaws = new float[11];
        // seeded by the bolt so every frame draws the same shape
        Random random = new Random(entityIn.boltVertex);

        // white core, blue outer glow
        float r = 1.0f;
        float g = 1.0f;
        float b = 1.0f;
        float a = 1.0f;
        float r2 = 0.2f;
        float g2 = 0.5f;
        float b2 = 1.0f;
        float a2 = 0.2f;

        for(int i = 0;i<lens.length;i++){
            // Each segment gets a length from 5 to 10, a pitch from -60 to -1 and a yaw from 0 to
            // 359; the three calls interleave per index, so reordering them changes the shape.
            lens[i] = random.nextInt(6)+5;
            pits[i] = random.nextInt(60)-60;
            yaws[i] = random.nextInt(360);
        }
        float w = 0.05f;
        matrix.func_227860_a_();
        // Flips the frame about the X axis once, before the chain is laid out.
        RenderUtils.rotateQ(180f, 1F, 0F, 0F, matrix);
        matrix.func_227860_a_();

        for(int i = 0;i<lens.length;i++) {
            // Yaw is never undone, so headings add up: yaws of 30 and then 50 put the second
            // segment at 80. Pitch is reverted after each segment.
            RenderUtils.rotateQ(yaws[i],0,1,0,matrix);
            RenderUtils.rotateQ(pits[i],1,0,0,matrix);
            RenderUtils.renderRing(matrix, buf, 0, 90, w, lens[i], 20, 240, 240, r, g, b, a, 0, beam);
            matrix.func_227861_a_(0, -lens[i], 0);
            RenderUtils.rotateQ(-pits[i],1,0,0,matrix);
        }
        matrix.func_227865_b_();
        // outside
        matrix.func_227860_a_();
        for (int i = 0;i<lens.length;i++) {
            RenderUtils.rotateQ(yaws[i],0,1,0,matrix);
            RenderUtils.rotateQ(pits[i],1,0,0,matrix);
            // Replays the same arrays at 2.8 times the width in the blue colour, so the glow
            // follows the core exactly.
            RenderUtils.renderRing(matrix,buf,0,90,w*2.8f,lens[i],20,240,240,r2,g2,b2,a2,0,beam);
            matrix.func_227861_a_(0, -lens[i], 0);
            RenderUtils.rotateQ(-pits[i],1,0,0,matrix);
        }
        matrix.func_227865_b_();
        matrix.func_227865_b_();
    }

    @Override
    public ResourceLocation func_110775_a(MahouLightningBoltEntity entity) {
        return AtlasTexture.field_110575_b;
    }

    @Override
    public boolean func_225626_a_(MahouLightningBoltEntity livingEntityIn, ClippingHelper camera, double camX, double camY, double camZ) {
        // Always true, so the bolt is drawn even when frustum culling would reject its bounding
        // box.
        return true;
    }
}
