// Stand-in for the game's 1.16 text field, written for this project: the old names over EditBox.
package net.minecraft.client.gui.widget;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.util.text.ITextComponent;

public class TextFieldWidget extends EditBox {
    public TextFieldWidget(FontRenderer font, int x, int y, int width, int height, ITextComponent title) {
        super(font, x, y, width, height, title);
    }

    /** setText. */
    public void func_146180_a(String text) {
        setValue(text);
    }

    /** getText. */
    public String func_146179_b() {
        return getValue();
    }
}
