// Stand-in for NeoForge's living render events, written for this project: posted on the game bus around the
// submission of a living entity's render state; cancelling Pre skips the entity's model and layers.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * Holds one living entity's render state, renderer, partial tick, pose stack and submit collector
 * for handlers; only Pre implements the cancellable marker.
 */
public abstract class RenderLivingEvent extends Event {
    private final LivingEntityRenderState renderState;
    private final LivingEntityRenderer<?, ?, ?> renderer;
    private final float partialTick;
    private final PoseStack poseStack;
    private final SubmitNodeCollector submitNodeCollector;

    protected RenderLivingEvent(LivingEntityRenderState renderState, LivingEntityRenderer<?, ?, ?> renderer, float partialTick, PoseStack poseStack,
            SubmitNodeCollector submitNodeCollector) {
        this.renderState = renderState;
        this.renderer = renderer;
        this.partialTick = partialTick;
        this.poseStack = poseStack;
        this.submitNodeCollector = submitNodeCollector;
    }

    public LivingEntityRenderState getRenderState() {
        return renderState;
    }

    public LivingEntityRenderer<?, ?, ?> getRenderer() {
        return renderer;
    }

    public float getPartialTick() {
        return partialTick;
    }

    public PoseStack getPoseStack() {
        return poseStack;
    }

    public SubmitNodeCollector getSubmitNodeCollector() {
        return submitNodeCollector;
    }

    public static class Pre extends RenderLivingEvent implements ICancellableEvent {
        public Pre(LivingEntityRenderState renderState, LivingEntityRenderer<?, ?, ?> renderer, float partialTick, PoseStack poseStack, SubmitNodeCollector collector) {
            super(renderState, renderer, partialTick, poseStack, collector);
        }
    }

    public static class Post extends RenderLivingEvent {
        public Post(LivingEntityRenderState renderState, LivingEntityRenderer<?, ?, ?> renderer, float partialTick, PoseStack poseStack, SubmitNodeCollector collector) {
            super(renderState, renderer, partialTick, poseStack, collector);
        }
    }
}
