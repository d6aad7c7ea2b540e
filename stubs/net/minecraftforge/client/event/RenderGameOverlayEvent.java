// Stand-in for Forge 1.12's HUD events, written for this project: posted around each HUD element drawn.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class RenderGameOverlayEvent extends Event {
    public enum ElementType { ALL }

    private final ElementType type;

    public RenderGameOverlayEvent(ElementType type) {
        this.type = type;
    }

    public ElementType getType() {
        return type;
    }

    public static class Post extends RenderGameOverlayEvent {
        public Post(ElementType type) {
            super(type);
        }
    }
}
