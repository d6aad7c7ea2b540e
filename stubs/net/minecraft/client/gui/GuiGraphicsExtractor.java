// Stand-in for the game's gui render-state collector, written for this project: picture-in-picture states
// go to the renderer registered for their class; fills and texts are kept in drawn.
package net.minecraft.client.gui;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.gui.render.pip.PictureInPictureRenderer;
import net.minecraft.client.renderer.state.gui.pip.PictureInPictureRenderState;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphicsExtractor {
    private final Map<Class<?>, PictureInPictureRenderer<?>> renderers;
    private final Deque<ScreenRectangle> scissors = new ArrayDeque<>();
    public final List<Object> drawn = new ArrayList<>();

    public record Fill(int x0, int y0, int x1, int y1, int color) {
    }

    public record Text(String text, int x, int y, int color) {
    }

    public GuiGraphicsExtractor(Map<Class<?>, PictureInPictureRenderer<?>> renderers) {
        this.renderers = renderers;
    }

    public ScreenRectangle peekScissorStack() {
        return scissors.peek();
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        drawn.add(new Fill(x0, y0, x1, y1, color));
    }

    public void text(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        drawn.add(new Text(text.text(), x, y, color));
    }

    @SuppressWarnings("unchecked")
    public <T extends PictureInPictureRenderState> void submitPictureInPictureRenderState(T state) {
        PictureInPictureRenderer<T> renderer = (PictureInPictureRenderer<T>) renderers.get(state.getClass());
        if (renderer == null) throw new IllegalStateException("No picture-in-picture renderer for " + state.getClass());
        if (state.bounds() != null) renderer.prepare(state);
    }
}
