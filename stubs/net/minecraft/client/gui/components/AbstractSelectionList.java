// Stand-in for the game's scrolling list, written for this project: entries stacked from the top, each with
// its own height; the wheel scrolls, a click selects the entry under the cursor and passes the click on.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * Stacks entries down from 4 px below the top, less the scroll amount, in a centred 220-wide row,
 * and draws only those that overlap its box. Unlike the game, it draws no background, selection
 * outline or scrollbar.
 */
public abstract class AbstractSelectionList<E extends AbstractSelectionList.Entry<E>> extends AbstractWidget {
    protected final Minecraft minecraft;
    protected final int defaultEntryHeight;
    private final List<E> children = new ArrayList<>();
    private E selected;
    private double scrollAmount;

    protected AbstractSelectionList(Minecraft minecraft, int width, int height, int y, int defaultEntryHeight) {
        super(0, y, width, height, Component.literal(""));
        this.minecraft = minecraft;
        this.defaultEntryHeight = defaultEntryHeight;
    }

    public List<E> children() {
        return children;
    }

    protected int addEntry(E entry) {
        return addEntry(entry, defaultEntryHeight);
    }

    protected int addEntry(E entry, int height) {
        entry.height = height;
        children.add(entry);
        return children.size() - 1;
    }

    public int getRowWidth() {
        return 220;
    }

    public int getRowLeft() {
        return getX() + width / 2 - getRowWidth() / 2;
    }

    public E getSelected() {
        return selected;
    }

    public void setSelected(E entry) {
        selected = entry;
    }

    public double scrollAmount() {
        return scrollAmount;
    }

    public void setScrollAmount(double amount) {
        scrollAmount = Math.clamp(amount, 0, Math.max(0, contentHeight() - height));
    }

    private int contentHeight() {
        return children.stream().mapToInt(e -> e.height).sum() + 4;
    }

    private void positionEntries() {
        int y = getY() + 4 - (int) scrollAmount;
        for (E entry : children) {
            entry.x = getRowLeft();
            entry.y = y;
            entry.width = getRowWidth();
            y += entry.height;
        }
    }

    protected E getEntryAtPosition(double mouseX, double mouseY) {
        positionEntries();
        for (E entry : children) if (entry.isMouseOver(mouseX, mouseY)) return entry;
        return null;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Any mouse button selects an entry here, and there is no scrollbar to drag; the game
        // takes only the left button for this.
        if (!isMouseOver(event.x(), event.y())) return false;
        E entry = getEntryAtPosition(event.x(), event.y());
        if (entry == null) return false;
        setSelected(entry);
        entry.mouseClicked(event, doubleClick);
        return true;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        setScrollAmount(scrollAmount - scrollY * defaultEntryHeight / 2.0);
        return true;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        positionEntries();
        for (E entry : children) {
            if (entry.y + entry.height > getY() && entry.y < getBottom()) {
                entry.extractContent(graphics, mouseX, mouseY, entry.isMouseOver(mouseX, mouseY), partialTick);
            }
        }
    }

    public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        int x, y, width, height;
        private boolean focused;

        public abstract void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float partialTick);

        public int getContentX() {
            return x + 2;
        }

        public int getContentY() {
            return y + 2;
        }

        public int getContentWidth() {
            return width - 4;
        }

        public int getContentHeight() {
            return height - 4;
        }

        @Override
        public boolean isMouseOver(double mouseX, double mouseY) {
            return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
        }

        @Override
        public void setFocused(boolean focused) {
            this.focused = focused;
        }

        @Override
        public boolean isFocused() {
            return focused;
        }
    }
}
