// Stand-in for the game's client play listener, written for this project: the side a game packet is for.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
