// Stand-in for NeoForge's RenderFrameEvent, written for this project: posted on the game bus around each
// frame.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class RenderFrameEvent extends Event {
    public static class Post extends RenderFrameEvent {
    }
}
