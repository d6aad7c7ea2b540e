// Stand-in for the game's gui render-state collector, written for this project: picture-in-picture states
// go to the renderer registered for their class.
package net.minecraft.client.gui;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;

import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.gui.render.pip.PictureInPictureRenderer;
import net.minecraft.client.renderer.state.gui.pip.PictureInPictureRenderState;

public class GuiGraphicsExtractor {
    private final Map<Class<?>, PictureInPictureRenderer<?>> renderers;
    private final Deque<ScreenRectangle> scissors = new ArrayDeque<>();

    public GuiGraphicsExtractor(Map<Class<?>, PictureInPictureRenderer<?>> renderers) {
        this.renderers = renderers;
    }

    public ScreenRectangle peekScissorStack() {
        return scissors.peek();
    }

    @SuppressWarnings("unchecked")
    public <T extends PictureInPictureRenderState> void submitPictureInPictureRenderState(T state) {
        PictureInPictureRenderer<T> renderer = (PictureInPictureRenderer<T>) renderers.get(state.getClass());
        if (renderer == null) throw new IllegalStateException("No picture-in-picture renderer for " + state.getClass());
        if (state.bounds() != null) renderer.prepare(state);
    }
}
