// Stand-in for the game's 1.16 text formatting codes, written for this project: each prints as its section
// sign code.
package net.minecraft.util.text;

public enum TextFormatting {
    RED('c'), GREEN('a'), AQUA('b'), BOLD('l');

    private final char code;

    TextFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
