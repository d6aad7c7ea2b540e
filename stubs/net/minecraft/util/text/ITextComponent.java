// Stand-in for the game's 1.16 text component, written for this project.
package net.minecraft.util.text;

public interface ITextComponent {
    String getString();
}
