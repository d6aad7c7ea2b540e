/*
 * Draws the gauntlet's base model from treasuryGauntlet, then a pale yellow ring spinning over it,
 * but only when the stack holds a TreasuryProjectionGauntlet. The ring's angle comes from
 * ClientHandler.clientTickCounter times MTConfig.MYSTIC_CODE_RING_SPEED, so it moves from frame to
 * frame without any state kept on the stack or the renderer.
 */
package pelbelia.mahoutsukai.render.item;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.client.renderer.tileentity.ItemStackTileEntityRenderer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import pelbelia.mahoutsukai.client.ClientHandler;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.items.spells.projection.TreasuryProjection.TreasuryProjectionGauntlet;
import pelbelia.mahoutsukai.render.RenderBaseItem;
import pelbelia.mahoutsukai.render.RenderUtils;

public class TreasuryProjectionGauntletRenderer extends ItemStackTileEntityRenderer {

    public static final ResourceLocation treasuryGauntlet = new ResourceLocation("mahoutsukai", "item/treasury_projection_gauntlet_model");

    public TreasuryProjectionGauntletRenderer(){

    }

    @Override
    public void func_239207_a_(ItemStack stack, ItemCameraTransforms.TransformType type, MatrixStack matrix, IRenderTypeBuffer buffer, int packedLight, int packedOverlay) {
        // Paired with func_227865_b_ at the end, which runs whether or not the stack matches, so
        // the translate and rotations applied for the ring stay inside this call.
        matrix.func_227860_a_();
        if(stack != null && stack.func_77973_b() instanceof TreasuryProjectionGauntlet) {
            RenderBaseItem.render(stack, matrix, buffer, packedLight, packedOverlay, treasuryGauntlet);

            float offsetx = 0.0f;
            float offsety = 0f;
            float offsetz = 0f;
            float alpha = 1.0f;
            float rotation = 0.0f;
            float yaw = 0.0f;
            float pitch = 90.0f;
            float speed = (float) MTConfig.MYSTIC_CODE_RING_SPEED;
            float ring = 90.0f;
            float size = 1.0f;
            int lightmapX = 240;
            int lightmapY = 240;
            float pull = ClientHandler.clientTickCounter;
            // spin the ring over time
            rotation += pull * speed;
            float secondrotation = 360f - pull * speed % 360;
            // Wraps the angle into 0 to 360; for example, with a speed of 2 at tick 250 the angle
            // is 500, which becomes 140.
            rotation %= 360f;
            secondrotation %= 360f;
            matrix.func_227861_a_(0.5f,0.5f,0);
            RenderUtils.rotateQ(yaw, 0.0F, 1.0F, 0.0F, matrix);
            RenderUtils.rotateQ(pitch, 1.0F, 0.0F, 0.0F, matrix);
            // The spin about Y is applied after the 90 degree pitch about X, so it turns about the
            // axis that the pitch leaves behind.
            RenderUtils.rotateQ(rotation, 0.0F, 1.0F, 0.0F, matrix);
            float r = 255f; float g = 255f; float b = 150f;
            // Turns 0 to 255 channel values into 0 to 1 floats for renderRing: 255, 255 and 150
            // become 1, 1 and about 0.59.
            r = r / 255f; g = g / 255f; b = b / 255f;
            // The fourth argument is size / 4.5, about 0.22 when size is 1.
            RenderUtils.renderRing(matrix, buffer, 0.5d, ring, size / 4.5f,0.04f,48,lightmapX,lightmapY,r,g,b,alpha,0);
        }
        matrix.func_227865_b_();
    }

}
