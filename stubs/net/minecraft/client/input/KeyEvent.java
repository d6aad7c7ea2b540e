// Stand-in for the game's key event, written for this project.
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) {
    public boolean isLeft() {
        return key == 263;
    }

    public boolean isRight() {
        return key == 262;
    }

    public boolean isEscape() {
        return key == 256;
    }

    public boolean hasControlDown() {
        return (modifiers & 2) != 0;
    }
}
