// Stand-in for the game's 1.12 held item change packet, written for this project: the hotbar slot the
// client is to select.
package net.minecraft.network.play.server;

import net.minecraft.network.Packet;

public class SPacketHeldItemChange implements Packet<Object> {
    private final int heldItemHotbarIndex;

    public SPacketHeldItemChange(int slot) {
        this.heldItemHotbarIndex = slot;
    }

    public int func_149385_c() {
        return heldItemHotbarIndex;
    }
}
