// Stand-in for the game's 1.12 packet, written for this project.
package net.minecraft.network;

public interface Packet<T> {
}
