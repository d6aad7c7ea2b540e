// Stand-in for the game's 1.16 client-to-server packet CSelectTradePacket, written for this project: a packet type the server play
// handler takes; nothing here sends it.
package net.minecraft.network.play.client;

public class CSelectTradePacket implements net.minecraft.network.IPacket<net.minecraft.network.play.ServerPlayNetHandler> {
}
