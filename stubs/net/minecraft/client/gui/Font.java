// Stand-in for the game's font, written for this project: a fixed-width font of 6 px per character and
// 9 px lines; split wraps at spaces (or inside words longer than a line).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public final int lineHeight = 9;

    public int width(Component text) {
        return width(text.getString());
    }

    public int width(String text) {
        return text.length() * 6;
    }

    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        int perLine = Math.max(1, maxWidth / 6);
        List<FormattedCharSequence> lines = new ArrayList<>();
        String rest = text.getString();
        while (rest.length() > perLine) {
            int cut = rest.lastIndexOf(' ', perLine);
            if (cut <= 0) cut = perLine;
            lines.add(FormattedCharSequence.forward(rest.substring(0, cut)));
            rest = rest.substring(cut).stripLeading();
        }
        lines.add(FormattedCharSequence.forward(rest));
        return lines;
    }
}
