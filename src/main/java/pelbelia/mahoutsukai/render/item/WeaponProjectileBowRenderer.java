/*
 * Picks one of four bow models from a pull value and draws it through RenderBaseItem.render, then
 * passes the same arguments on to the base ItemStackTileEntityRenderer.
 */
package pelbelia.mahoutsukai.render.item;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.client.renderer.tileentity.ItemStackTileEntityRenderer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import pelbelia.mahoutsukai.render.RenderBaseItem;

public class WeaponProjectileBowRenderer extends ItemStackTileEntityRenderer {
    public static ResourceLocation standby = new ResourceLocation("mahoutsukai", "item/weapon_projectile_bow_standby");
    public static ResourceLocation pulling0 = new ResourceLocation("mahoutsukai", "item/weapon_projectile_bow_pulling_0");
    public static ResourceLocation pulling1 = new ResourceLocation("mahoutsukai", "item/weapon_projectile_bow_pulling_1");
    public static ResourceLocation pulling2 = new ResourceLocation("mahoutsukai", "item/weapon_projectile_bow_pulling_2");

    @Override
    public void func_239207_a_(ItemStack stack, ItemCameraTransforms.TransformType p_239207_2_, MatrixStack matrix, IRenderTypeBuffer buffer, int p_239207_5_, int p_239207_6_) {
        float pull = 0;
        ResourceLocation resource = standby;
        // The ranges don't overlap: above 0 and below 0.7 gives pulling0, 0.7 up to 1.5 gives
        // pulling1, 1.5 or more gives pulling2, and 0 or less keeps standby; a pull of 1.0, for
        // example, selects pulling1.
        if(pull > 0f && pull < .7f) {
            resource = pulling0;
        } else if(pull >= .7f && pull < 1.5f) {
            resource = pulling1;
        } else if(pull >= 1.5f) {
            resource = pulling2;
        }
        RenderBaseItem.render(stack, matrix, buffer, p_239207_5_, p_239207_6_, resource);
        // Runs after the chosen model is drawn, with the same stack and lighting values.
        super.func_239207_a_(stack, p_239207_2_, matrix, buffer, p_239207_5_, p_239207_6_);
    }
}
