/*
 * An EditBox that adds no behaviour of its own and passes its font, position, size and message
 * straight through.
 */
package pelbelia.mahoutsukai.render.gui;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

/**
 * The text field of the mod's screens.
 */
public class MahouEditBox extends EditBox {
    public MahouEditBox(Font font, int x, int y, int width, int height, Component message) {
        super(font, x, y, width, height, message);
    }
}
