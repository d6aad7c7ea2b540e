// Stand-in for the game's button, written for this project: a click, Enter or Space runs its press action.
package net.minecraft.client.gui.components;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * A flat gray fill with centred white text stands in for the game's button sprite.
 */
public class Button extends AbstractWidget {
    public interface OnPress {
        void onPress(Button button);
    }

    public interface CreateNarration {
        MutableComponent createNarrationMessage(Supplier<MutableComponent> message);
    }

    protected final OnPress onPress;
    private final CreateNarration narration;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        this(x, y, width, height, message, onPress, Supplier::get);
    }

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration narration) {
        super(x, y, width, height, message);
        this.onPress = onPress;
        this.narration = narration;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    public MutableComponent createNarrationMessage() {
        return narration.createNarrationMessage(() -> getMessage().copy());
    }

    public void onPress() {
        onPress.onPress(this);
    }

    @Override
    public void onClick() {
        if (active && visible) onPress();
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Numpad Enter (335), which the game also accepts, is not taken here, and no press sound
        // plays.
        if (!active || !visible || !isFocused() || (event.key() != 257 && event.key() != 32)) return false;
        onPress();
        return true;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(getX(), getY(), getRight(), getBottom(), active ? 0xFF6F6F6F : 0xFF2F2F2F);
        var font = Minecraft.getInstance().font;
        String text = getMessage().getString();
        graphics.text(font, text, getX() + (width - font.width(text)) / 2, getY() + (height - 8) / 2, 0xFFFFFFFF);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x, y, width = 150, height = 20;
        private CreateNarration narration = Supplier::get;

        Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder createNarration(CreateNarration narration) {
            this.narration = narration;
            return this;
        }

        public Button build() {
            return new Button(x, y, width, height, message, onPress, narration);
        }
    }
}
