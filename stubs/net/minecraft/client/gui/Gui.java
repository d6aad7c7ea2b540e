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

    // the HUD layers, drawn in order each frame
    public final List<GuiLayer> layers = new ArrayList<>();

    public void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        for (GuiLayer layer : layers) layer.render(graphics, deltaTracker);
    }

    /** The HUD sprite of an effect: mob_effect/<its id's path>. */
    public static net.minecraft.resources.Identifier getMobEffectSprite(net.minecraft.core.Holder<net.minecraft.world.effect.MobEffect> effect) {
        net.minecraft.resources.Identifier id = net.minecraft.core.registries.BuiltInRegistries.MOB_EFFECT.getKey(effect.value());
        return net.minecraft.resources.Identifier.fromNamespaceAndPath(id == null ? "minecraft" : id.getNamespace(), "mob_effect/" + (id == null ? "empty" : id.getPath()));
    }
}
