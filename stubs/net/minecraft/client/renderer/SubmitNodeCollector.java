// Stand-in for the game's submit-node collector, written for this project: renderers hand it geometry to be
// drawn later, in the order submitted.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.rendertype.RenderType;

public interface SubmitNodeCollector {
    void submitCustomGeometry(PoseStack poses, RenderType type, CustomGeometryRenderer renderer);

    /** An item's quads, each drawn with its material's render type at the given light. */
    void submitItem(PoseStack poses, net.minecraft.world.item.ItemDisplayContext context, int light, int overlay, int outlineColor,
            int[] tints, java.util.List<net.minecraft.client.resources.model.geometry.BakedQuad> quads,
            net.minecraft.client.renderer.item.ItemStackRenderState.FoilType foil);

    interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer consumer);
    }
}
