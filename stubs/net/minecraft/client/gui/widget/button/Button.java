// Stand-in for the game's 1.16 button, written for this project: the newer Button with the 1.16 press action.
package net.minecraft.client.gui.widget.button;

import net.minecraft.util.text.ITextComponent;

public class Button extends net.minecraft.client.gui.components.Button {
    public interface IPressable {
        void onPress(Button button);
    }

    public Button(int x, int y, int width, int height, ITextComponent title, IPressable pressable) {
        super(x, y, width, height, title, b -> pressable.onPress((Button) b));
    }
}
