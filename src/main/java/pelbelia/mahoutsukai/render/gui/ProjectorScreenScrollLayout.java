package pelbelia.mahoutsukai.render.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;

/**
 * Scrolls registered widgets as one column: each keeps its base y, and apply places it at the
 * viewport top plus base y minus the offset, hiding it while it sticks out of the viewport.
 */
class ProjectorScreenScrollLayout {
    private static final int STEP = 12;
    private record Row(AbstractWidget widget, int baseY) {
    }

    private final List<Row> rows = new ArrayList<>();
    private int top;
    private int height;
    private int offset;

    void reset() {
        rows.clear();
    }

    void register(AbstractWidget widget, int baseY) {
        rows.add(new Row(widget, baseY));
    }

    void setViewport(int top, int height) {
        this.top = top;
        this.height = height;
        offset = Math.min(offset, maxOffset());
    }

    private int maxOffset() {
        int bottom = 0;
        for (Row row : rows) bottom = Math.max(bottom, row.baseY + row.widget.getHeight() + 6);
        return Math.max(0, bottom - height);
    }

    /** Moves by whole steps against the wheel; true when the offset changed. */
    boolean scrollBy(double amount) {
        int next = (int) Math.clamp(offset - Math.round(amount * STEP), 0, maxOffset());
        if (next == offset) return false;
        offset = next;
        return true;
    }

    void apply() {
        for (Row row : rows) {
            int y = top + row.baseY - offset;
            row.widget.setY(y);
            row.widget.visible = y >= top && y + row.widget.getHeight() <= top + height;
        }
    }

    /** A thin bar at the right edge, drawn only when the rows overflow the viewport. */
    void drawScrollbar(GuiGraphicsExtractor graphics, int width) {
        int max = maxOffset();
        if (max == 0) return;
        int thumb = Math.max(10, height * height / (height + max));
        int y = top + (height - thumb) * offset / max;
        graphics.fill(width - 6, top, width - 2, top + height, 0x40000000);
        graphics.fill(width - 6, y, width - 2, y + thumb, 0xFFA0A0A0);
    }
}
