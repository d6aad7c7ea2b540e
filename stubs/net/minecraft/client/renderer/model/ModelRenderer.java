// Stand-in for the game's 1.16 model part, written for this project: boxes (in pixels, sixteen to a block) turned
// about the rotation point by the rotation angles (radians, applied z, y, x), drawn as six quads each with the
// box's part of the texture.
package net.minecraft.client.renderer.model;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

public class ModelRenderer {
    private record Box(float x0, float y0, float z0, float x1, float y1, float z1, int u, int v, int w, int h, int d) {
    }

    private final float textureWidth, textureHeight;
    private final int u, v;
    private final List<Box> boxes = new ArrayList<>();
    public float field_78800_c, field_78797_d, field_78798_e;
    public float field_78795_f, field_78796_g, field_78808_h;
    public boolean field_78806_j = true;

    public ModelRenderer(int textureWidth, int textureHeight, int u, int v) {
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        this.u = u;
        this.v = v;
    }

    /** A box of w by h by d pixels from (x, y, z), grown by grow on every side. */
    public ModelRenderer box(float x, float y, float z, int w, int h, int d, float grow) {
        boxes.add(new Box(x - grow, y - grow, z - grow, x + w + grow, y + h + grow, z + d + grow, u, v, w, h, d));
        return this;
    }

    public ModelRenderer at(float x, float y, float z) {
        field_78800_c = x;
        field_78797_d = y;
        field_78798_e = z;
        return this;
    }

    public void func_228308_a_(MatrixStack matrix, IVertexBuilder out, int light, int overlay) {
        if (!field_78806_j) return;
        matrix.func_227860_a_();
        matrix.func_227861_a_(field_78800_c / 16.0F, field_78797_d / 16.0F, field_78798_e / 16.0F);
        matrix.func_227863_a_(new org.joml.Quaternionf().rotationZYX(field_78808_h, field_78796_g, field_78795_f));
        org.joml.Matrix4f m = matrix.last().pose();
        for (Box b : boxes) {
            float x0 = b.x0 / 16, y0 = b.y0 / 16, z0 = b.z0 / 16, x1 = b.x1 / 16, y1 = b.y1 / 16, z1 = b.z1 / 16;
            int u = b.u, v = b.v, w = b.w, h = b.h, d = b.d;
            quad(out, m, light, u + d, v, u + d + w, v + d, x0, y0, z0, x1, y0, z0, x1, y0, z1, x0, y0, z1);
            quad(out, m, light, u + d + w, v, u + d + 2 * w, v + d, x0, y1, z1, x1, y1, z1, x1, y1, z0, x0, y1, z0);
            quad(out, m, light, u, v + d, u + d, v + d + h, x0, y0, z1, x0, y1, z1, x0, y1, z0, x0, y0, z0);
            quad(out, m, light, u + d, v + d, u + d + w, v + d + h, x0, y0, z0, x0, y1, z0, x1, y1, z0, x1, y0, z0);
            quad(out, m, light, u + d + w, v + d, u + 2 * d + w, v + d + h, x1, y0, z0, x1, y1, z0, x1, y1, z1, x1, y0, z1);
            quad(out, m, light, u + 2 * d + w, v + d, u + 2 * d + 2 * w, v + d + h, x1, y0, z1, x1, y1, z1, x0, y1, z1, x0, y0, z1);
        }
        matrix.func_227865_b_();
    }

    private void quad(IVertexBuilder out, org.joml.Matrix4f m, int light, float u0, float v0, float u1, float v1, float... p) {
        float[][] uv = {{u0, v0}, {u0, v1}, {u1, v1}, {u1, v0}};
        for (int i = 0; i < 4; i++) {
            out.func_227888_a_(m, p[3 * i], p[3 * i + 1], p[3 * i + 2]).func_227885_a_(1, 1, 1, 1)
                    .func_225583_a_(uv[i][0] / textureWidth, uv[i][1] / textureHeight).func_225587_b_(light & 0xFFFF, light >> 16 & 0xFFFF);
            out.func_181675_d();
        }
    }
}
