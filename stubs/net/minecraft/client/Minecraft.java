// Stand-in for the game's client, written for this project: the integrated client the host runs, with its
// level and local player; each tick posts the client tick events on the game bus.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;
    public ClientLevel level;
    public LocalPlayer player;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public void tick() {
        net.minecraft.network.Connection.receive(this);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (level != null) level.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
