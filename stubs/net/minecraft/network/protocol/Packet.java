// Stand-in for the game's packet, written for this project.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
