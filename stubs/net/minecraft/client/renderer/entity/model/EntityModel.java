// Stand-in for the game's 1.16 entity model, written for this project: a link of the model chain (the newest
// EntityModel <- EntityModel <- SegmentedModel), with its texture size and its 1.16 pose hooks.
package net.minecraft.client.renderer.entity.model;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.entity.Entity;

public abstract class EntityModel<T extends Entity> extends net.minecraft.client.model.EntityModel<EntityRenderState> {
    public int field_78090_t = 64;
    public int field_78089_u = 32;

    public abstract void func_225597_a_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch);

    public void func_212843_a_(T entity, float limbSwing, float limbSwingAmount, float partialTicks) {
    }
}
