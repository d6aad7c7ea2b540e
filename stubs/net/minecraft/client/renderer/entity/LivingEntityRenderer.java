// Stand-in for the game's living entity renderer (1.21), written for this project: it fills the living state
// (the stand-in's living entities turn head and body together, lit at full brightness as the dispatcher draws),
// then, turned to the body and flipped into model space, submits the model with the render type the renderer
// names (none: no model pass) and its layers, between the living render events (a cancelled Pre submits nothing).
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Quaternionf;

public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>>
        extends EntityRenderer<T, S> implements RenderLayerParent<S, M> {
    protected M model;
    protected final float shadowRadius;
    protected final List<RenderLayer<S, M>> layers = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    public final boolean addLayer(RenderLayer<S, M> layer) {
        return layers.add(layer);
    }

    @Override
    public M getModel() {
        return model;
    }

    public abstract Identifier getTextureLocation(S state);

    @Override
    public abstract S createRenderState();

    @Override
    public void extractRenderState(T entity, S state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        state.bodyRot = entity.yRotO + (entity.getYRot() - entity.yRotO) * partialTicks;
        // Head yaw relative to the body is always 0 in this stub, so the head turns with the body,
        // unlike the game, which sets it from the difference between head and body rotation.
        state.yRot = 0;
        state.xRot = entity.xRotO + (entity.getXRot() - entity.xRotO) * partialTicks;
        if (entity instanceof net.minecraft.entity.LivingEntity old) {
            state.walkAnimationPos = old.field_184619_aG;
            state.walkAnimationSpeed = old.field_70721_aZ;
        }
        state.isInvisible = entity.func_82150_aj();
        // Only a dying entity gets the red overlay in this stub; the game also shows it while the
        // entity is hurt.
        state.hasRedOverlay = entity.deathTime > 0;
        // Light is fixed at full brightness in this stub, unlike the game, which uses the packed
        // light at the entity's position.
        state.lightCoords = 0xF000F0;
        if (state instanceof net.minecraft.client.renderer.entity.state.ArmedEntityRenderState armed) { // the main arm and the item in use
            armed.mainArm = entity.getMainArm();
            armed.isUsingItem = entity.isUsingItem();
            armed.useItemHand = entity.getUsedItemHand();
            armed.ticksUsingItem = entity.getTicksUsingItem();
        }
    }

    /** The packed overlay: the white flash's progress, and red while the entity is dying. */
    public static int getOverlayCoords(LivingEntityRenderState state, float whiteOverlayProgress) {
        return (int) (whiteOverlayProgress * 15.0F) | (state.hasRedOverlay ? 3 : 10) << 16;
    }

    protected float getWhiteOverlayProgress(S state) {
        return 0.0F;
    }

    protected int getModelTint(S state) {
        return -1;
    }

    protected abstract RenderType getRenderType(S state, boolean isBodyVisible, boolean forceTransparent, boolean appearGlowing);

    @Override
    public void submit(S state, PoseStack poses, SubmitNodeCollector collector, CameraRenderState camera) {
        float partialTick = net.minecraft.client.Minecraft.getInstance().getDeltaTracker().getGameTimeDeltaPartialTick(false);
        if (net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.RenderLivingEvent.Pre(state, this, partialTick, poses, collector)).isCanceled()) return;
        poses.pushPose();
        poses.mulPose(new Quaternionf().rotationY((float) Math.toRadians(180.0F - state.bodyRot)));
        poses.scale(-1.0F, -1.0F, 1.0F);
        poses.translate(0.0F, -1.501F, 0.0F);
        RenderType type = getRenderType(state, !state.isInvisible, false, false);
        if (type != null) {
            int overlay = getOverlayCoords(state, getWhiteOverlayProgress(state)), tint = getModelTint(state);
            collector.submitCustomGeometry(poses, type, (pose, buffer) -> {
                model.setupAnim(state);
                PoseStack stack = new PoseStack();
                stack.last().set(pose);
                model.root().visit(stack, (p, path, i, cube) -> cube.compile(p, buffer, state.lightCoords, overlay, tint));
            });
        }
        for (RenderLayer<S, M> layer : layers) layer.submit(poses, collector, state.lightCoords, state, state.yRot, state.xRot);
        poses.popPose();
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.RenderLivingEvent.Post(state, this, partialTick, poses, collector));
    }
}
