// Stand-in for the game's 1.16 player model, written for this project: the biped with a wear layer over each arm
// (the same box, grown by a quarter pixel), which follows the arm.
package net.minecraft.client.renderer.entity.model;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends BipedModel<T> {
    public ModelRenderer field_178732_b = part(40, 32, -5, -3, 0.25F);
    public ModelRenderer field_178734_a = part(48, 48, 5, -1, 0.25F);

    @Override
    protected List<ModelPart> parts() {
        List<ModelPart> parts = super.parts();
        parts.addAll(List.of(field_178732_b, field_178734_a));
        return parts;
    }

    @Override
    public void func_225597_a_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.func_225597_a_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        field_178732_b.field_78795_f = field_178723_h.field_78795_f;
        field_178734_a.field_78795_f = field_178724_i.field_78795_f;
    }
}
