// Stand-in for the game's 1.16 item stack renderer (Forge's ISTER), written for this project: an item made with
// Item.Properties.setISTER is drawn by it (ItemRenderer.func_229111_a_); the base draws nothing.
package net.minecraft.client.renderer.tileentity;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.item.ItemStack;

public class ItemStackTileEntityRenderer {
    public void func_239207_a_(ItemStack stack, ItemCameraTransforms.TransformType transformType, MatrixStack matrix, IRenderTypeBuffer buffer, int light, int overlay) {
    }
}
