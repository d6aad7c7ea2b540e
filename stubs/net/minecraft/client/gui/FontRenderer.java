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

    /** drawWordWrap: the text in lines no wider than width, a line height apart, into the frame being drawn. */
    public void func_238418_a_(net.minecraft.util.text.ITextComponent text, int x, int y, int width, int color) {
        String line = "";
        for (String word : text.getString().split(" ")) {
            if (!line.isEmpty() && width(line + " " + word) > width) {
                net.minecraft.client.Minecraft.func_71410_x().hud.text(this, line, x, y, color, false);
                y += 9;
                line = word;
            } else line = line.isEmpty() ? word : line + " " + word;
        }
        net.minecraft.client.Minecraft.func_71410_x().hud.text(this, line, x, y, color, false);
    }
}
