// Stand-in for the game's 1.16 player renderer, written for this project: it holds the player model; before the
// model is posed, the parts are shown and each arm's pose is set from what that hand holds.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.client.renderer.entity.state.EntityRenderState;

public class PlayerRenderer extends LivingRenderer<AbstractClientPlayerEntity, PlayerModel<AbstractClientPlayerEntity>> {
    private final PlayerModel<AbstractClientPlayerEntity> model = new PlayerModel<>();

    public PlayerRenderer(EntityRendererManager manager) {
        super(manager);
        func_177094_a(new net.minecraft.client.renderer.entity.layers.BipedArmorLayer<>(this, new BipedModel<>(0.5F), new BipedModel<>(1.0F)));
    }

    public PlayerModel<AbstractClientPlayerEntity> func_217764_d() {
        return model;
    }

    public void func_177137_d(AbstractClientPlayerEntity player) {
        model.field_178723_h.field_78806_j = model.field_178724_i.field_78806_j = true;
        model.field_178732_b.field_78806_j = model.field_178734_a.field_78806_j = true;
        model.field_187076_m = player.func_184614_ca().func_190926_b() ? BipedModel.ArmPose.EMPTY : BipedModel.ArmPose.ITEM;
        model.field_187075_l = player.func_184592_cb().func_190926_b() ? BipedModel.ArmPose.EMPTY : BipedModel.ArmPose.ITEM;
        model.field_228270_o_ = player.isShiftKeyDown();
    }

    // a player is drawn with its parts shown and its arms posed from its hands
    @Override
    public void func_225623_a_(AbstractClientPlayerEntity player, float yaw, float partialTicks, com.mojang.blaze3d.matrix.MatrixStack matrix,
            net.minecraft.client.renderer.IRenderTypeBuffer buffer, int light) {
        func_177137_d(player);
        super.func_225623_a_(player, yaw, partialTicks, matrix, buffer, light);
    }
}
