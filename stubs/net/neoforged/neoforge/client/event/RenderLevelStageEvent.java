// Stand-in for NeoForge's RenderLevelStageEvent, written for this project: posted on the game bus at the
// stages of drawing the level, with the camera pose stack.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.neoforged.bus.api.Event;

public abstract class RenderLevelStageEvent extends Event {
    private final PoseStack poseStack;
    private final float partialTick;

    protected RenderLevelStageEvent(PoseStack poseStack, float partialTick) {
        this.poseStack = poseStack;
        this.partialTick = partialTick;
    }

    public PoseStack getPoseStack() {
        return poseStack;
    }

    public float getPartialTick() {
        return partialTick;
    }

    public static class AfterParticles extends RenderLevelStageEvent {
        public AfterParticles(PoseStack poseStack, float partialTick) {
            super(poseStack, partialTick);
        }
    }

    public static class AfterTranslucentBlocks extends RenderLevelStageEvent {
        public AfterTranslucentBlocks(PoseStack poseStack, float partialTick) {
            super(poseStack, partialTick);
        }
    }
}
