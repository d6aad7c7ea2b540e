// Stand-in for the game's 1.16 model part, written for this project: a link of the model part chain (ModelPart
// <- ModelRenderer); its pivot, rotation and boxes are the part's own fields.
package net.minecraft.client.renderer.model;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;

public class ModelRenderer extends ModelPart {
    /** A part of the model, its texture offset unused: the stand-in's faces show the whole texture. */
    public ModelRenderer(net.minecraft.client.model.EntityModel<?> model, int texOffX, int texOffY) {
        super(List.of(), List.of());
    }

    public void func_78793_a(float x, float y, float z) {
        field_78800_c = x;
        field_78797_d = y;
        field_78798_e = z;
    }

    /** A box, its corners under their 1.16 names. */
    public static class ModelBox extends ModelPart.Cube {
        public final float field_78252_a, field_78250_b, field_78251_c, field_78248_d, field_78249_e, field_78246_f;

        public ModelBox(float x, float y, float z, float width, float height, float depth) {
            super(x, y, z, width, height, depth);
            field_78252_a = minX; field_78250_b = minY; field_78251_c = minZ;
            field_78248_d = maxX; field_78249_e = maxY; field_78246_f = maxZ;
        }
    }

    // whether the part is shown; the part (its cubes and children under its pose) drawn into a 1.16 buffer
    public boolean field_78806_j = true;

    public void func_228308_a_(com.mojang.blaze3d.matrix.MatrixStack matrix, com.mojang.blaze3d.vertex.IVertexBuilder buffer, int light, int overlay) {
        if (field_78806_j) visit(matrix, (pose, path, i, cube) -> cube.compile(pose, buffer, light, overlay, -1));
    }
}
