// Stand-in for the game's 1.16 client-to-server packet CPlaceRecipePacket, written for this project: a packet type the server play
// handler takes; nothing here sends it.
package net.minecraft.network.play.client;

public class CPlaceRecipePacket implements net.minecraft.network.IPacket<net.minecraft.network.play.ServerPlayNetHandler> {
}
