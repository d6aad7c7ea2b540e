// Stand-in for the game's selection list, written for this project: rows of given heights stacked from
// the list's top, one of them selected, scrolled by scrollAmount (clamped to the rows' overflow).
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public abstract class ObjectSelectionList<E extends ObjectSelectionList.Entry<E>> extends AbstractWidget {
    protected final Minecraft minecraft;
    private final List<E> children = new ArrayList<>();
    private E selected;
    private double scrollAmount;

    public ObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.literal(""));
        this.minecraft = minecraft;
    }

    public int getRowWidth() {
        return 220;
    }

    public int getRowLeft() {
        return getX() + width / 2 - getRowWidth() / 2 + 2;
    }

    protected int addEntry(E entry, int height) {
        int top = children.isEmpty() ? 0 : children.getLast().top + children.getLast().height;
        entry.top = top;
        entry.height = height;
        entry.list = this;
        children.add(entry);
        return children.size() - 1;
    }

    public List<E> children() {
        return children;
    }

    public E getSelected() {
        return selected;
    }

    public void setSelected(E entry) {
        selected = entry;
    }

    private int maxScroll() {
        return children.isEmpty() ? 0 : Math.max(0, children.getLast().top + children.getLast().height + 4 - height);
    }

    public double scrollAmount() {
        return scrollAmount;
    }

    public void setScrollAmount(double amount) {
        scrollAmount = Math.clamp(amount, 0, maxScroll());
    }

    @Override
    public boolean mouseScrolled(double x, double y, double dx, double dy) {
        setScrollAmount(scrollAmount - dy * 10);
        return true;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (E entry : children) {
            int y = entry.getY();
            if (y + entry.height < getY() || y > getBottom()) continue;
            boolean hovered = mouseX >= getRowLeft() && mouseX < getRowLeft() + getRowWidth() && mouseY >= y && mouseY < y + entry.height;
            entry.extractContent(graphics, mouseX, mouseY, hovered, partialTick);
        }
    }

    public abstract static class Entry<E extends Entry<E>> {
        ObjectSelectionList<?> list;
        int top;
        int height;

        int getY() {
            return list.getY() + top - (int) list.scrollAmount;
        }

        public int getContentX() {
            return list.getRowLeft();
        }

        public int getContentY() {
            return getY() + 2;
        }

        public int getContentHeight() {
            return height - 4;
        }

        public abstract void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float partialTicks);

        public abstract Component getNarration();
    }
}
