// Stand-in for the game's picture-in-picture renderer, written for this project: it draws a state into
// its buffers unless the last texture can be shown again.
package net.minecraft.client.gui.render.pip;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.state.gui.pip.PictureInPictureRenderState;

public abstract class PictureInPictureRenderer<T extends PictureInPictureRenderState> {
    protected final MultiBufferSource.BufferSource bufferSource;

    protected PictureInPictureRenderer(MultiBufferSource.BufferSource bufferSource) {
        this.bufferSource = bufferSource;
    }

    public abstract Class<T> getRenderStateClass();

    protected abstract void renderToTexture(T state, PoseStack poses);

    protected abstract String getTextureLabel();

    protected float getTranslateY(int height, int guiScale) {
        return height;
    }

    protected boolean textureIsReadyToBlit(T state) {
        return false;
    }

    /** Redraws the state when its texture is stale; true when something was drawn. */
    public boolean prepare(T state) {
        if (textureIsReadyToBlit(state)) return false;
        int height = state.y1() - state.y0();
        PoseStack poses = new PoseStack();
        poses.translate((state.x1() - state.x0()) / 2f, getTranslateY(height, 1), 0);
        poses.scale(state.scale(), -state.scale(), -state.scale());
        renderToTexture(state, poses);
        bufferSource.endBatch();
        return true;
    }
}
