// Stand-in for the game's gui input listener, written for this project: the inputs the mod's widgets take.
package net.minecraft.client.gui.components.events;

import net.minecraft.client.input.KeyEvent;

public interface GuiEventListener {
    default boolean mouseScrolled(double x, double y, double dx, double dy) {
        return false;
    }

    default boolean keyPressed(KeyEvent key) {
        return false;
    }
}
