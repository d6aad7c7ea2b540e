// Stand-in for the game's text field, written for this project: one line of text with a cursor, at most
// 32 characters; while focused it takes typed characters, Backspace, Delete, arrows, Home, End and Ctrl+V
// (the keyboard handler's clipboard), and tells its responder every change.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * One line of text with no selection, scrolling or drawn cursor. The game text field's Ctrl+A,
 * Ctrl+C, Ctrl+X, Shift-selection and Ctrl word moves are absent.
 */
public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int cursorPos;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String text) {
        // No filter is checked here; the game's text field refuses any text its filter rejects.
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        cursorPos = value.length();
        changed();
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) setValue(value);
    }

    private void changed() {
        if (responder != null) responder.accept(value);
    }

    public void insertText(String text) {
        StringBuilder allowed = new StringBuilder();
        for (char c : text.toCharArray()) if (c >= 32 && c != 127 && c != 167) allowed.append(c);
        String inserted = allowed.substring(0, Math.min(allowed.length(), maxLength - value.length()));
        value = value.substring(0, cursorPos) + inserted + value.substring(cursorPos);
        cursorPos += inserted.length();
        changed();
    }

    private void deleteChars(int count) {
        int from = Math.max(0, Math.min(cursorPos, cursorPos + count));
        int to = Math.min(value.length(), Math.max(cursorPos, cursorPos + count));
        if (from == to) return;
        value = value.substring(0, from) + value.substring(to);
        cursorPos = from;
        changed();
    }

    private boolean canConsumeInput() {
        return visible && active && isFocused();
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        if (!canConsumeInput()) return false;
        insertText(Character.toString(event.codepoint()));
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (!canConsumeInput()) return false;
        if (event.hasControlDown() && event.key() == 86) {
            insertText(Minecraft.getInstance().keyboardHandler.getClipboard());
            return true;
        }
        switch (event.key()) {
            case 259 -> deleteChars(-1);
            case 261 -> deleteChars(1);
            case 263 -> cursorPos = Math.max(0, cursorPos - 1);
            case 262 -> cursorPos = Math.min(value.length(), cursorPos + 1);
            case 268 -> cursorPos = 0;
            case 269 -> cursorPos = value.length();
            default -> {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // A click only focuses or unfocuses the box and leaves the cursor where it was, while the
        // game moves it to the clicked character.
        boolean over = isMouseOver(event.x(), event.y());
        setFocused(over);
        return over;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(getX() - 1, getY() - 1, getRight() + 1, getBottom() + 1, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.fill(getX(), getY(), getRight(), getBottom(), 0xFF000000);
        graphics.text(font, value, getX() + 4, getY() + (height - 8) / 2, 0xFFE0E0E0);
    }
}
