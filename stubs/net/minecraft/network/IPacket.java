// Stand-in for the game's packet of the 1.16 generation, written for this project.
package net.minecraft.network;

public interface IPacket<T> {
}
