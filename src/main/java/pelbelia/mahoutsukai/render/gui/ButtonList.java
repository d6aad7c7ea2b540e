/*
 * Shows a vertical ObjectSelectionList of rows for a sidebar. Tab rows carry a value, wrap their
 * title to the row width and grow tall enough for every wrapped line; selecting one reports its
 * value to the select callback. Button rows hold a Button, lay it onto their box each frame and
 * press it on any click.
 */
package pelbelia.mahoutsukai.render.gui;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/** One-column sidebar for selecting exactly one tab. The selected row remains
 *  highlighted, and each row owns a separate wrapped, rather than clipped,
 *  label. */
class ButtonList<T>
        extends ObjectSelectionList<ButtonList<T>.TabEntry> {
    /**
     * Receives the value of each selected tab; a no-op for button columns.
     */
    private final Consumer<T> select;

    ButtonList(Minecraft client, int width, int height, Consumer<T> select) {
        super(client, width, height, 0, 24);
        this.select = select;
    }

    /** A column of buttons from top to bottom, one per row of itemHeight; a click on a row presses its button. */
    ButtonList(Minecraft client, int width, int height, int top, int bottom, int itemHeight) {
        super(client, width, bottom - top, top, itemHeight);
        this.select = value -> {
        };
    }

    protected int func_230513_b_(ButtonListEntry entry) {
        return addEntry(entry);
    }

    @Override
    public int getRowWidth() {
        // Leaves 16 pixels of the list width unused by rows; tab labels wrap at this width minus
        // 12, so a 158-wide list wraps at 130.
        return getWidth() - 16;
    }

    void addTab(T value, Component title, boolean active) {
        TabEntry tab = new TabEntry(value, title);
        // Row height fits the wrapped lines plus 8 pixels of padding, never below 24; three lines
        // of height 9 give max(24, 35) = 35.
        addEntry(tab,
                Math.max(24, tab.lines.size() * minecraft.font.lineHeight + 8));
        if (active) {
            // Selecting the active tab here also fires select, so the owner hears about its
            // initial tab while the list is being filled.
            setSelected(tab);
        }
    }

    @Override
    public void setSelected(TabEntry tab) {
        // Null is ignored, so select is never called with a cleared selection.
        if (tab != null) {
            super.setSelected(tab);
            select.accept(tab.value);
        }
    }

    class TabEntry extends ObjectSelectionList.Entry<TabEntry> {
        final T value;
        final Component title;
        final List<FormattedCharSequence> lines;

        TabEntry(T value, Component title) {
            this.value = value;
            this.title = title;
            // The wrap width is kept at least 1 pixel even for a very narrow list.
            lines = minecraft.font.split(title,
                    Math.max(1, getRowWidth() - 12));
        }

        @Override
        public void extractContent(GuiGraphicsExtractor graphics, int mouseX,
                int mouseY, boolean hovered, float partialTicks) {
            // Centres the block of lines vertically in the row's content box; colour -1 draws them
            // in opaque white with a shadow.
            int y = getContentY()
                    + (getContentHeight()
                            - lines.size() * minecraft.font.lineHeight) / 2;
            for (FormattedCharSequence line : lines) {
                graphics.text(minecraft.font, line, getContentX(), y, -1, true);
                y += minecraft.font.lineHeight;
            }
        }

        @Override
        public Component getNarration() {
            return title;
        }
    }

    /** A row holding one button, which takes the row's box. */
    class ButtonListEntry extends TabEntry {
        final Button button;

        ButtonListEntry(Button button) {
            super(null, button.getMessage());
            this.button = button;
        }

        @Override
        public void extractContent(GuiGraphicsExtractor graphics, int mouseX,
                int mouseY, boolean hovered, float partialTicks) {
            // The button is laid onto the row's content box every frame, so it follows the row as
            // the row's position or size changes.
            button.setX(getContentX());
            button.setY(getContentY());
            button.setWidth(getContentWidth());
            button.setHeight(getContentHeight());
            button.extractRenderState(graphics, mouseX, mouseY, partialTicks);
        }

        @Override
        public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
            // Any click inside the row presses the button and is reported as handled.
            button.onPress();
            return true;
        }
    }
}
