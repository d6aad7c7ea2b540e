// Stand-in for the game's 1.16 biped model, written for this project: two arms (four by twelve by four pixels,
// hung from the shoulders) that swing with the walk, opposite to each other; the arm poses say what each hand does.
package net.minecraft.client.renderer.entity.model;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.LivingEntity;

public class BipedModel<T extends LivingEntity> extends EntityModel<T> {
    public enum ArmPose {
        EMPTY, ITEM
    }

    public ModelRenderer field_178723_h = part(40, 16, -5, -3, 0);
    public ModelRenderer field_178724_i = part(32, 48, 5, -1, 0);
    public ArmPose field_187076_m = ArmPose.EMPTY;
    public ArmPose field_187075_l = ArmPose.EMPTY;
    public float field_217112_c;
    public boolean field_228270_o_;
    public float field_205061_a;

    /** An arm's part at the shoulder (x), its box from boxX, grown by grow on every side. */
    protected ModelRenderer part(int u, int v, float x, float boxX, float grow) {
        ModelRenderer part = new ModelRenderer(this, u, v);
        part.field_78804_l.add(new ModelRenderer.ModelBox(boxX - grow, -2 - grow, -2 - grow, 4 + 2 * grow, 12 + 2 * grow, 4 + 2 * grow));
        part.func_78793_a(x, 2, 0);
        return part;
    }

    @Override
    public ModelPart root() {
        return new ModelPart(List.of(), parts());
    }

    protected List<ModelPart> parts() {
        return new ArrayList<>(List.of(field_178723_h, field_178724_i));
    }

    /** The arms from the walk (limb swing and its amount); an arm that holds an item is lifted a little. */
    @Override
    public void func_225597_a_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        field_178723_h.field_78795_f = (float) Math.cos(limbSwing * 0.6662F + Math.PI) * limbSwingAmount - (field_187076_m == ArmPose.ITEM ? 0.314F : 0);
        field_178724_i.field_78795_f = (float) Math.cos(limbSwing * 0.6662F) * limbSwingAmount - (field_187075_l == ArmPose.ITEM ? 0.314F : 0);
        field_178723_h.field_78796_g = field_178724_i.field_78796_g = 0;
        field_178723_h.field_78808_h = field_178724_i.field_78808_h = 0;
    }

    // a biped grown on every side (armour over the body), its pose handed to another, and drawn tinted
    public BipedModel() {
    }

    public BipedModel(float grow) {
        field_178723_h = part(40, 16, -5, -3, grow);
        field_178724_i = part(32, 48, 5, -1, grow);
    }

    public void func_217148_a(BipedModel<T> other) {
        other.field_187076_m = field_187076_m;
        other.field_187075_l = field_187075_l;
        other.field_228270_o_ = field_228270_o_;
        for (ModelRenderer[] p : new ModelRenderer[][]{{field_178723_h, other.field_178723_h}, {field_178724_i, other.field_178724_i}}) {
            p[1].func_78793_a(p[0].field_78800_c, p[0].field_78797_d, p[0].field_78798_e);
            p[1].field_78795_f = p[0].field_78795_f;
            p[1].field_78796_g = p[0].field_78796_g;
            p[1].field_78808_h = p[0].field_78808_h;
        }
    }

    public void func_225598_a_(com.mojang.blaze3d.matrix.MatrixStack matrix, com.mojang.blaze3d.vertex.IVertexBuilder buffer, int light, int overlay,
            float red, float green, float blue, float alpha) {
        int tint = (int) (alpha * 255) << 24 | (int) (red * 255) << 16 | (int) (green * 255) << 8 | (int) (blue * 255);
        for (ModelPart part : parts()) {
            if (!(part instanceof ModelRenderer r) || r.field_78806_j) part.visit(matrix, (pose, path, i, cube) -> cube.compile(pose, buffer, light, overlay, tint));
        }
    }
}
