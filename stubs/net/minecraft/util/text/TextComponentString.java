// Stand-in for the game's 1.12 literal text, written for this project.
package net.minecraft.util.text;

public class TextComponentString extends StringTextComponent {
    public TextComponentString(String text) {
        super(text);
    }
}
