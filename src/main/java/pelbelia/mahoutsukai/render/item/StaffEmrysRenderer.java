/*
 * Draws the staff item: the model at a fixed light of 240, a white sphere inside a faint blue
 * shell near the staff head, and a thin blue ring tilted around it that spins with the client tick
 * counter. Everything is built on one pushed matrix that is popped at the end, so each translation
 * and rotation builds on the ones before it.
 */
package pelbelia.mahoutsukai.render.item;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.client.renderer.tileentity.ItemStackTileEntityRenderer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import pelbelia.mahoutsukai.client.ClientHandler;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.render.RenderBaseItem;
import pelbelia.mahoutsukai.render.RenderUtils;

public class StaffEmrysRenderer extends ItemStackTileEntityRenderer {
    public static final ResourceLocation staff = new ResourceLocation("mahoutsukai", "item/staff_emrys_model");
    private static final ResourceLocation beam = new ResourceLocation("mahoutsukai:textures/block/white.png");

    @Override
    public void func_239207_a_(ItemStack itemStackIn, ItemCameraTransforms.TransformType transformType, MatrixStack matrix, IRenderTypeBuffer buffer, int packedLight, int packedOverlay) {
        matrix.func_227860_a_();

        RenderBaseItem.render(
                itemStackIn,
                matrix,
                buffer,
                240,
                packedOverlay,
                staff,
                true
        );

        float offsetx = 0.0f;
        float offsety = 1.01f;
        float offsetz = 0.5f;

        float r = 1F;
        float g = 1F;
        float b = 1F;
        float a = 1F;

        float r2 = 0.2f;
        float g2 = 0.5f;
        float b2 = 1f;
        float a2 = 0.1f;

        float rotation = 0.0f;
        float yaw = 90.0f;
        float pitch = -45.0f;

        // Unlike the lance renderer, this speed is not scaled by 8.
        double speed = MTConfig.POWER_CONSOLIDATION_CALIBURN_RING_SPEED;

        float ring = 90f;
        float size = 0.1f;
        // This is 0 when no world is loaded; otherwise it is the tick counter folded into 0..359.
        float pull = Minecraft.func_71410_x().field_71441_e != null ? ClientHandler.clientTickCounter % 360L : 0;

        rotation += (float)(pull*speed);
        float secondrotation = (float) (360f -(pull*speed)%360);
        rotation = rotation % 360;
        secondrotation %= 360;
        matrix.func_227861_a_(offsetx, offsety, offsetz);


        int lightmapX = 240;
        int lightmapY = 240;


        // The inner sphere is opaque white with size 0.1; the shell is 1.2 times that size, blue
        // at alpha 0.1.
        RenderUtils.renderSphere(matrix, buffer, size, 20, lightmapX, lightmapY, r, g, b, a);
        RenderUtils.renderSphere(matrix, buffer, size*1.2f, 20, lightmapX, lightmapY, r2, g2, b2, a2);


            // Cancels the vertical offset and moves 1 along X, which leaves the ring centre at (1,
            // 0, 0.5) from the starting point. It then tilts by yaw 90 and pitch -45 before
            // applying the spin.
            matrix.func_227861_a_(1,-offsety,0);
            RenderUtils.rotateQ(yaw, 0, 1, 0, matrix);
            RenderUtils.rotateQ(pitch, 1, 0, 0, matrix);
            RenderUtils.rotateQ(rotation, 0, 1, 0, matrix);

            // The ring takes the shell's blue colours but the full alpha a instead of a2.
            RenderUtils.renderRing(matrix, buffer, 1.43f, 90f, size*1.3f, 0.03f, 48, lightmapX, lightmapY, r2, g2, b2, a, 0);

            matrix.func_227865_b_();
    }







}
