// Stand-in for NeoForge's HUD layer registration event (mod bus), written for this project: layers
// registered above all others are drawn last, in registration order.
package net.neoforged.neoforge.client.event;

import java.util.List;

import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.client.gui.GuiLayer;

public class RegisterGuiLayersEvent extends Event {
    private final List<GuiLayer> layers;

    public RegisterGuiLayersEvent(List<GuiLayer> layers) {
        this.layers = layers;
    }

    public void registerAboveAll(Identifier id, GuiLayer layer) {
        layers.add(layer);
    }
}
