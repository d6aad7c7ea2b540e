// Stand-in for the game's in-game HUD, written for this project: holds the chat and the HUD layers.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.components.ChatComponent;
import net.neoforged.neoforge.client.gui.GuiLayer;

public class Gui {
    private final ChatComponent chat = new ChatComponent();

    public ChatComponent getChat() {
        return chat;
    }

    // client: the HUD layers, drawn in order each frame
    public final List<GuiLayer> layers = new ArrayList<>();

    public void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        for (GuiLayer layer : layers) layer.render(graphics, deltaTracker);
    }
    // end client
}
