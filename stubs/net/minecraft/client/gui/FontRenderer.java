// Stand-in for the game's 1.16 font renderer, written for this project: the old names over Font.
package net.minecraft.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

public class FontRenderer extends Font {
    /** drawStringWithShadow; returns the x after the text. */
    public int func_238405_a_(MatrixStack matrix, String text, float x, float y, int color) {
        matrix.gui.text(this, text, (int) x, (int) y, color, true);
        return (int) x + width(text);
    }

    /** getStringWidth. */
    public int func_78256_a(String text) {
        return width(text);
    }
}
