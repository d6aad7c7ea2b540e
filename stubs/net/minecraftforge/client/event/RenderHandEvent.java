// Stand-in for Forge 1.12's hand event, written for this project: posted before the first-person hand is
// drawn; cancelled, the hand is not drawn.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class RenderHandEvent extends Event {
    private final float partialTicks;

    public RenderHandEvent(float partialTicks) {
        this.partialTicks = partialTicks;
    }

    public float getPartialTicks() {
        return partialTicks;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }
}
