package pelbelia.mahoutsukai.render.gui;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;

/**
 * Vertical scrolling for the projector screens' panes: each registered widget keeps its unscrolled Y;
 * applying the layout moves it up by the scroll offset and hides it when it leaves the viewport.
 */
final class ProjectorScreenScrollLayout {
    /** Pixels scrolled per wheel notch. */
    private static final int STEP = 12;
    private final Map<AbstractWidget, Integer> bases = new LinkedHashMap<>();
    private int top, height, offset;

    void reset() {
        bases.clear();
        offset = 0;
    }

    void register(AbstractWidget widget, int baseY) {
        bases.put(widget, baseY);
    }

    void setViewport(int top, int height) {
        this.top = top;
        this.height = height;
        offset = Math.clamp(offset, 0, maxOffset());
    }

    /** How far the content reaches past the viewport's bottom, with a 6 px margin. */
    private int maxOffset() {
        int bottom = top;
        for (Map.Entry<AbstractWidget, Integer> e : bases.entrySet()) {
            bottom = Math.max(bottom, e.getValue() + e.getKey().getHeight());
        }
        return Math.max(0, bottom + 6 - (top + height));
    }

    void apply() {
        for (Map.Entry<AbstractWidget, Integer> e : bases.entrySet()) {
            AbstractWidget widget = e.getKey();
            int y = e.getValue() - offset;
            widget.setY(y);
            widget.visible = y + widget.getHeight() > top && y < top + height;
        }
    }

    /** Scrolls by wheel notches (positive: up); true when the offset changed. */
    boolean scrollBy(double notches) {
        int next = Math.clamp(offset - Math.round(notches * STEP), 0, maxOffset());
        boolean changed = next != offset;
        offset = next;
        return changed;
    }

    /** A 4 px bar at the right edge, its thumb sized to the visible share of the content. */
    void drawScrollbar(GuiGraphicsExtractor graphics, int width) {
        int max = maxOffset();
        if (max == 0 || height <= 0) {
            return;
        }
        int content = height + max;
        int thumb = Math.max(8, height * height / content);
        int thumbTop = top + (height - thumb) * offset / max;
        graphics.fill(width - 6, top, width - 2, top + height, 0xFF202020);
        graphics.fill(width - 6, thumbTop, width - 2, thumbTop + thumb, 0xFF909090);
    }
}
