// Stand-in for the game's 1.16 item renderer, written for this project: the baked model of a stack is built-in
// when its item names a stack renderer (Item.Properties.setISTER), and a built-in model is drawn by that
// renderer; any other item is drawn as the quads of its own model file (item/<id>), each with its material's
// render type, when one was baked.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.model.IBakedModel;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.client.renderer.tileentity.ItemStackTileEntityRenderer;
import net.minecraft.item.ItemStack;

public class ItemRenderer {
    public IBakedModel func_184393_a(ItemStack stack, net.minecraft.world.World world, net.minecraft.entity.LivingEntity entity) {
        boolean builtIn = stack.getItem().getItemStackTileEntityRenderer().getClass() != ItemStackTileEntityRenderer.class;
        return () -> builtIn;
    }

    public void func_229111_a_(ItemStack stack, ItemCameraTransforms.TransformType transformType, boolean leftHand, MatrixStack matrix,
            IRenderTypeBuffer buffer, int light, int overlay, IBakedModel model) {
        if (!stack.func_190926_b() && model.func_188618_c()) {
            stack.getItem().getItemStackTileEntityRenderer().func_239207_a_(stack, transformType, matrix, buffer, light, overlay);
        } else if (!stack.func_190926_b()) {
            net.minecraft.client.resources.model.geometry.QuadCollection quads = net.minecraft.client.Minecraft.getInstance().getModelManager().getItemModel(stack.getItem());
            if (quads == null) return;
            com.mojang.blaze3d.vertex.QuadInstance instance = new com.mojang.blaze3d.vertex.QuadInstance();
            instance.setLightCoords(light);
            instance.setOverlayCoords(overlay);
            for (net.minecraft.client.resources.model.geometry.BakedQuad quad : quads.getAll())
                buffer.getBuffer(quad.materialInfo().renderType()).putBakedQuad(matrix.last(), quad, instance);
        }
    }

    /** the buffer armour is drawn into (the stand-in draws no glint over it). */
    public static com.mojang.blaze3d.vertex.IVertexBuilder func_239386_a_(IRenderTypeBuffer buffer, RenderType type, boolean noEntity, boolean glint) {
        return buffer.getBuffer(type);
    }

    // renderItemIntoGUI, into the frame being drawn
    public void func_175042_a(ItemStack stack, int x, int y) {
        net.minecraft.client.Minecraft.func_71410_x().hud.fakeItem(stack, x, y);
    }
}
