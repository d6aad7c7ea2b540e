// Stand-in for the game's living entity renderer, written for this project: it fills an armed state with the
// entity's main arm and the item in use.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState, M> extends EntityRenderer<T, S> {
    protected LivingEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void extractRenderState(T entity, S state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        if (state instanceof ArmedEntityRenderState armed) {
            armed.mainArm = entity.getMainArm();
            armed.isUsingItem = entity.isUsingItem();
            armed.useItemHand = entity.getUsedItemHand();
            armed.ticksUsingItem = entity.getTicksUsingItem();
        }
    }
}
