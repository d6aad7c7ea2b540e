// Stand-in for the game's 1.16 living entity renderer, written for this project: it poses its model from the
// entity's walk and look, then, turned to the body and flipped into model space, draws its layers (the stand-in
// draws no body of its own). It is a link of the living renderer chain: its newest form fills a living render
// state and submits it with no model pass of its own.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.entity.LivingEntity;

import org.joml.Quaternionf;

public abstract class LivingRenderer<T extends LivingEntity, M extends EntityModel<T>>
        extends LivingEntityRenderer<T, LivingEntityRenderState, net.minecraft.client.model.EntityModel<LivingEntityRenderState>> implements IEntityRenderer<T, M> {
    protected final List<LayerRenderer<T, M>> field_177097_h = new ArrayList<>();

    protected LivingRenderer(EntityRendererManager manager) {
        super(new EntityRendererProvider.Context(manager), null, 0.5F);
    }

    @Override
    public LivingEntityRenderState createRenderState() {
        return new LivingEntityRenderState();
    }

    @Override
    public net.minecraft.resources.Identifier getTextureLocation(LivingEntityRenderState state) {
        return net.minecraft.client.renderer.texture.AtlasTexture.field_110575_b;
    }

    @Override
    protected net.minecraft.client.renderer.rendertype.RenderType getRenderType(LivingEntityRenderState state, boolean isBodyVisible, boolean forceTransparent, boolean appearGlowing) {
        return null;
    }

    public final boolean func_177094_a(LayerRenderer<T, M> layer) {
        return field_177097_h.add(layer);
    }

    @Override
    public void func_225623_a_(T entity, float yaw, float partialTicks, MatrixStack matrix, IRenderTypeBuffer buffer, int light) {
        float age = entity.tickCount + partialTicks, pitch = entity.getXRot();
        func_217764_d().func_225597_a_(entity, entity.field_184619_aG, entity.field_70721_aZ, age, 0, pitch);
        matrix.pushPose();
        matrix.mulPose(new Quaternionf().rotationY((float) Math.toRadians(180.0F - yaw)));
        matrix.scale(-1.0F, -1.0F, 1.0F);
        matrix.translate(0.0F, -1.501F, 0.0F);
        for (LayerRenderer<T, M> layer : field_177097_h) layer.func_225628_a_(matrix, buffer, light, entity, entity.field_184619_aG, entity.field_70721_aZ, partialTicks, age, 0, pitch);
        matrix.popPose();
    }
}
