// Stand-in for Forge 1.12's input events, written for this project: posted on each mouse button event.
package net.minecraftforge.fml.common.gameevent;

import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    public static class MouseInputEvent extends InputEvent {
    }
}
