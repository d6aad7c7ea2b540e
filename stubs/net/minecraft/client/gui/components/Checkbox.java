// Stand-in for the game's checkbox, written for this project: a click flips it and reports the new state.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

/**
 * Has no drawing of its own, so it shows only its message text through AbstractWidget, with no box
 * or tick as the game draws.
 */
public class Checkbox extends AbstractWidget {
    private boolean selected;
    private final OnValueChange onValueChange;

    Checkbox(int x, int y, int width, Component message, boolean selected, OnValueChange onValueChange) {
        super(x, y, width, 17, message);
        this.selected = selected;
        this.onValueChange = onValueChange;
    }

    public static Builder builder(Component message, Font font) {
        return new Builder(message, font);
    }

    public boolean selected() {
        return selected;
    }

    @Override
    public void onClick() {
        if (!active || !visible) return;
        selected = !selected;
        onValueChange.onValueChange(this, selected);
    }

    public interface OnValueChange {
        void onValueChange(Checkbox checkbox, boolean selected);
    }

    public static class Builder {
        private final Component message;
        private final Font font;
        private int x, y, maxWidth = Integer.MAX_VALUE;
        private boolean selected;
        private OnValueChange onValueChange = (box, value) -> {};

        Builder(Component message, Font font) {
            this.message = message;
            this.font = font;
        }

        public Builder pos(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder selected(boolean selected) {
            this.selected = selected;
            return this;
        }

        public Builder onValueChange(OnValueChange onValueChange) {
            this.onValueChange = onValueChange;
            return this;
        }

        public Checkbox build() {
            return new Checkbox(x, y, Math.min(maxWidth, 21 + font.width(message)), message, selected, onValueChange);
        }
    }
}
