// Stand-in for the game's 1.16 client-to-server packet CEnchantItemPacket, written for this project: a packet type the server play
// handler takes; nothing here sends it.
package net.minecraft.network.play.client;

public class CEnchantItemPacket implements net.minecraft.network.IPacket<net.minecraft.network.play.ServerPlayNetHandler> {
}
