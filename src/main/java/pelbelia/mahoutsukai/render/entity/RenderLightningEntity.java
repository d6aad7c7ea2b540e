/*
 * Draws a lightning beam for a LightningEntity as a chain of ring segments with an optional
 * glowing ball. The per-entity render callback draws nothing; all drawing is in the static
 * renderLightning, which takes a position and a partial-tick factor. It interpolates each
 * segment's pitch and length and lays the segments end to end down the local Y axis. A thin white
 * core pass and a wider translucent blue pass follow the same path.
 */
package pelbelia.mahoutsukai.render.entity;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.texture.AtlasTexture;
import net.minecraft.util.ResourceLocation;

import pelbelia.mahoutsukai.client.ClientHandler;
import pelbelia.mahoutsukai.entity.LightningEntity;
import pelbelia.mahoutsukai.render.CullWrappedRenderLayer;
import pelbelia.mahoutsukai.render.MahoujinRenderType;
import pelbelia.mahoutsukai.render.RenderUtils;

public class RenderLightningEntity extends EntityRenderer<LightningEntity, net.minecraft.client.renderer.entity.state.EntityRenderState> {
    private static final ResourceLocation beam = new ResourceLocation("mahoutsukai:textures/block/white.png");

    public RenderLightningEntity(EntityRendererManager renderManager) {
        super(renderManager);
    }

    @Override
    public ResourceLocation func_110775_a(LightningEntity entity) {
        // Returns the block atlas; the drawing below gets its white texture through its own render
        // types.
        return AtlasTexture.field_110575_b;
    }

    @Override
    public void func_225623_a_(LightningEntity entity, float eyaw, float partialTicks, MatrixStack matrix, IRenderTypeBuffer buffer, int packedLight) {
    }

    public static void renderLightning(LightningEntity entity, double x, double y, double z, MatrixStack matrix, float partialTicks) {

        matrix.func_227860_a_();
        matrix.func_227861_a_(x, y, z);
        float[] colors = entity.getColor();
        // 240 on both lightmap axes is full brightness, so the beam ignores world lighting.
        int lightmapX = 240;
        int lightmapY = 240;
        float w = entity.getBeamSize();
        float r2 = colors[0];
        float g2 = colors[1];
        float b2 = colors[2];
        float a2 = colors[3];
        float r = 1.0f;
        float g = 1.0f;
        float b = 1.0f;
        float a = 1.0f;
        // fixed outer colour replaces the entity's colour
        r2 = 0.2f;
        g2 = 0.5f;
        b2 = 1.0f;
        a2 = 0.2f;
        RenderUtils.rotateQ(entity.yaw, 0F, 1F, 0F, matrix);
        RenderUtils.rotateQ(entity.pitch, 1F, 0F, 0F, matrix);
        if (entity.getZap()) {
            // The spin angle is the client tick counter modulo 40, so it cycles from 0 to 39 and
            // wraps; zapping entities spin the other way.
            RenderUtils.rotateQ(-(ClientHandler.clientTickCounter % 40), 0F, 1F, 0F, matrix);
        } else {
            RenderUtils.rotateQ((ClientHandler.clientTickCounter % 40), 0F, 1F, 0F, matrix);
        }
        // Draws into the client's shared buffer source rather than the buffer given to the
        // renderer, and finishes each render type right after use so it is drawn at once.
        IRenderTypeBuffer.Impl buf = Minecraft.func_71410_x().func_228019_au_().func_228487_b_();
        float th = 0;
        // The saved state is the beam origin after yaw, pitch and spin; both ring passes and the
        // outer ball return to it.
        matrix.func_227860_a_();
        if (entity.getHasBall()) {
            RenderType sphere = new CullWrappedRenderLayer(MahoujinRenderType.createSphereRenderType(beam, 0));
            RenderUtils.renderSphere(matrix, buf, w*5, 14, lightmapX, lightmapY, r, g, b, a, sphere);
            buf.func_228462_a_(sphere);
        }
        matrix.func_227860_a_();
        // Each segment is tilted by its interpolated pitch, drawn, moved down by its length and
        // then untilted, so tilts do not build up; prev pitch 10, pitch 20 and partialTicks 0.5
        // give 15. The entity's four arrays need at least segments entries.
        for (int i = 0; i < entity.segments; i++) {
            RenderType ringType = new CullWrappedRenderLayer(MahoujinRenderType.createRunesRenderType(beam, 0));
            float pit = entity.prevpitchs[i] + (entity.pitchs[i] - entity.prevpitchs[i]) * partialTicks;
            RenderUtils.rotateQ(pit, 1F, 0F, 0F, matrix);
            float h = entity.prevreallengths[i] + (entity.reallengths[i] - entity.prevreallengths[i]) * partialTicks;
            RenderUtils.renderRing(matrix, buf, 0, 90, w, h, 20, 240, 240, r, g, b, a, ringType);
            buf.func_228462_a_(ringType);
            matrix.func_227861_a_(0, -h, 0);
            th -= h;
            RenderUtils.rotateQ(-pit, 1F, 0F, 0F, matrix);
        }
        // Restoring the origin lets the outer pass retrace the same segments.
        matrix.func_227865_b_();
        // outside
        for (int i = 0; i < entity.segments; i++) {
            RenderType ringType2 = new CullWrappedRenderLayer(MahoujinRenderType.createRunesRenderType(beam, 1));
            float pit = entity.prevpitchs[i] + (entity.pitchs[i] - entity.prevpitchs[i]) * partialTicks;
            RenderUtils.rotateQ(pit, 1F, 0F, 0F, matrix);
            float h = entity.prevreallengths[i] + (entity.reallengths[i] - entity.prevreallengths[i]) * partialTicks;
            // Same path as the core at 2.8 times the width in the fixed translucent colour, so it
            // reads as a glow.
            RenderUtils.renderRing(matrix, buf, 0, 90, w * 2.8f, h, 20, 240, 240, r2, g2, b2, a2, ringType2);
            buf.func_228462_a_(ringType2);
            matrix.func_227861_a_(0, -h, 0);
            th -= h;
            RenderUtils.rotateQ(-pit, 1F, 0F, 0F, matrix);
        }
        matrix.func_227865_b_();
        if (entity.getHasBall()) {
            RenderType sphere = new CullWrappedRenderLayer(MahoujinRenderType.createSphereRenderType(beam, 0));
            // The outer ball has radius 6.9w against the core ball's 5w, at half the outer alpha,
            // 0.1.
            RenderUtils.renderSphere(matrix, buf, w*6.9f, 14, lightmapX, lightmapY, r2, g2, b2, a2/2, sphere);
            buf.func_228462_a_(sphere);
        }
        matrix.func_227865_b_();
    }


}
