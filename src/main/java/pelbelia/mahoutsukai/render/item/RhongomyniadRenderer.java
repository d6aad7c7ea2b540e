/*
 * Draws the lance item: when the stack holds a Rhongomyniad and RenderUtils.shouldRender allows
 * it, the model is drawn with the passed light inside its own push/pop, and then four rune spirals
 * are drawn around it. The spirals share one spin angle taken from the client tick counter and the
 * configured ring speed. Each spiral is turned a further 90 degrees about Y from the one before
 * and has its own runes render type.
 */
package pelbelia.mahoutsukai.render.item;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.client.renderer.tileentity.ItemStackTileEntityRenderer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import pelbelia.mahoutsukai.client.ClientHandler;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.item.lance.Rhongomyniad;
import pelbelia.mahoutsukai.render.CullWrappedRenderLayer;
import pelbelia.mahoutsukai.render.MahoujinRenderType;
import pelbelia.mahoutsukai.render.RenderBaseItem;
import pelbelia.mahoutsukai.render.RenderUtils;

public class RhongomyniadRenderer extends ItemStackTileEntityRenderer {
    public static final ResourceLocation rhongomyniad = new ResourceLocation("mahoutsukai", "item/rhongomyniad_model");

    @Override
    public void func_239207_a_(ItemStack itemStackIn, ItemCameraTransforms.TransformType type, MatrixStack matrix, IRenderTypeBuffer buffer, int packedLight, int packedOverlay) {
        // Null stacks, other items and stacks rejected by shouldRender draw nothing, not even the
        // model.
        if(itemStackIn != null
                && (itemStackIn.func_77973_b() instanceof Rhongomyniad)
                && RenderUtils.shouldRender(itemStackIn)) {


            matrix.func_227860_a_();
            RenderBaseItem.render(
                    itemStackIn,
                    matrix,
                    buffer,
                    packedLight,
                    packedOverlay,
                    rhongomyniad,
                    true
            );
            matrix.func_227865_b_();

            float rotation = 0.0f;
            float yaw = 0.0f;
            float pitch = 180.0f;

            float offsetx = 0.53f;
            float offsety = 0.5f;
            float offsetz = 0.52f;

            float a = 1.0f;

            double speed = MTConfig.POWER_CONSOLIDATION_CALIBURN_RING_SPEED*8;

            float ring = 90f;
            float size = 1.0f;
            // With no world loaded this is 0 and the spirals stand still; otherwise the tick
            // counter is folded into 0..359.
            float pull = Minecraft.func_71410_x().field_71441_e != null ? ClientHandler.clientTickCounter % 360L : 0;

            // Spin in degrees: with tick 45 and a configured speed of 0.5, the result is 45 × 0.5
            // × 8 = 180.
            rotation += (float)(pull*(speed));
            rotation = rotation % 360;

            matrix.func_227861_a_(offsetx, offsety, offsetz);

            RenderUtils.rotateQ(yaw, 0, 1, 0, matrix);
            RenderUtils.rotateQ(pitch, 1, 0, 0, matrix);
            RenderUtils.rotateQ(-rotation, 0, 1, 0, matrix);


            int lightmapX = 240;
            int lightmapY = 240;


            // Light cyan given as 0–255 components and scaled to 0–1, about 0.75, 0.95 and 0.98.
            float r = 191.0f;
            float g = 241.0f;
            float b = 251.0f;

            r /= 255.0f;
            g /= 255.0f;
            b /= 255.0f;

            // Each of the four types gets its own index from RenderUtils.getRuneIndex() and is
            // wrapped in CullWrappedRenderLayer.
            RenderType runes1 = new CullWrappedRenderLayer(MahoujinRenderType.createRunesRenderType(RenderUtils.runes, RenderUtils.getRuneIndex()));
            RenderType runes2 = new CullWrappedRenderLayer(MahoujinRenderType.createRunesRenderType(RenderUtils.runes, RenderUtils.getRuneIndex()));
            RenderType runes3 = new CullWrappedRenderLayer(MahoujinRenderType.createRunesRenderType(RenderUtils.runes, RenderUtils.getRuneIndex()));
            RenderType runes4 = new CullWrappedRenderLayer(MahoujinRenderType.createRunesRenderType(RenderUtils.runes, RenderUtils.getRuneIndex()));
            // Texture offset as a fraction of a turn, so the runes scroll with the spin; a
            // rotation of 180 gives 0.5.
            float texs = rotation % 360;
            texs = texs / 360f;
            texs %= 1.0f;

            RenderUtils.renderSpiral(matrix, buffer, 0.907f, ring, size/3f, 0.2f, 48, lightmapX, lightmapY, r, g, b, a, runes1,-0.052f,0.03f, texs);
            // The 90-degree turns add up on the stack and place the four spirals a quarter turn
            // apart. Only the first spiral uses ring 90; the others use 70.
            RenderUtils.rotateQ(90, 0, 1, 0, matrix);
            RenderUtils.renderSpiral(matrix, buffer, 0.907f, ring - 20f, size/3f, 0.2f, 48, lightmapX, lightmapY, r, g, b, a, runes2,-0.052f,0.03f, texs);
            RenderUtils.rotateQ(90, 0, 1, 0, matrix);
            RenderUtils.renderSpiral(matrix, buffer, 0.907f, ring - 20f, size/3f, 0.2f, 48, lightmapX, lightmapY, r, g, b, a, runes3,-0.052f,0.03f, texs);
            RenderUtils.rotateQ(90, 0, 1, 0, matrix);
            RenderUtils.renderSpiral(matrix, buffer, 0.907f, ring - 20f, size/3f, 0.2f, 48, lightmapX, lightmapY, r, g, b, a, runes4,-0.052f,0.03f, texs);
        }
    }


}
