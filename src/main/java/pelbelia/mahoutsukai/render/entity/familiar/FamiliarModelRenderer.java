/*
 * Draws its own boxes and then recurses into its children. render pushes the pose and applies this
 * part's transform. It compiles each box into the BODY or FACE buffer with one packed colour,
 * recurses into every child, then pops, so each child's transform nests inside its parent's. BODY
 * and FACE are built once, when the class loads.
 */
package pelbelia.mahoutsukai.render.entity.familiar;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.util.ARGB;

import pelbelia.mahoutsukai.render.MahoujinRenderType;

/**
 * A part of the familiar's model (the 1.16 twin of MTModelRenderer): its boxes show the body texture tinted with
 * the familiar's colour, while a shell child (isRenderChild) shows the face texture in white.
 */
public class FamiliarModelRenderer extends ModelRenderer {
    private static final RenderType BODY = MahoujinRenderType.createMahoujinRenderType(RenderFamiliarEntity.t1, 0, false);
    private static final RenderType FACE = MahoujinRenderType.createMahoujinRenderType(RenderFamiliarEntity.t2, 0, false);
    public boolean isRenderChild = false;

    public FamiliarModelRenderer(EntityModel<?> model, int texOffX, int texOffY) {
        super(model, texOffX, texOffY);
    }

    public FamiliarModelRenderer addBox(float x, float y, float z, float width, float height, float depth) {
        field_78804_l.add(new ModelBox(x, y, z, width, height, depth));
        return this;
    }

    public void addChild(FamiliarModelRenderer child) {
        children.add(child);
    }

    public void render(MatrixStack matrixStack, IRenderTypeBuffer buffer, int light, int overlay, float r, float g, float b, float a) {
        matrixStack.pushPose();
        translateAndRotate(matrixStack);
        // A shell child drops the r, g, b tint but keeps the passed alpha, so a lowered a still
        // fades the face.
        int color = isRenderChild ? ARGB.colorFromFloat(a, 1, 1, 1) : ARGB.colorFromFloat(a, r, g, b);
        IVertexBuilder builder = buffer.getBuffer(isRenderChild ? FACE : BODY);
        for (ModelPart.Cube cube : field_78804_l) cube.compile(matrixStack.last(), builder, light, overlay, color);
        // Each child receives the parent's original r, g, b, a rather than the white used for a
        // shell. A child therefore picks white or tint only by its own isRenderChild.
        for (ModelPart child : children) ((FamiliarModelRenderer) child).render(matrixStack, buffer, light, overlay, r, g, b, a);
        matrixStack.popPose();
    }
}
