// Stand-in for the game's 1.16 player model, written for this project: the biped with a wear layer over each arm
// (the same box, grown by a quarter pixel), which follows the arm.
package net.minecraft.client.renderer.entity.model;

import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends BipedModel<T> {
    public ModelRenderer field_178732_b = new ModelRenderer(64, 64, 40, 32).box(-3, -2, -2, 4, 12, 4, 0.25F).at(-5, 2, 0);
    public ModelRenderer field_178734_a = new ModelRenderer(64, 64, 48, 48).box(-1, -2, -2, 4, 12, 4, 0.25F).at(5, 2, 0);

    @Override
    public void func_225597_a_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.func_225597_a_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        field_178732_b.field_78795_f = field_178723_h.field_78795_f;
        field_178734_a.field_78795_f = field_178724_i.field_78795_f;
    }
}
