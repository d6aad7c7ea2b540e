// Stand-in for the game's 1.16 packet direction, written for this project.
package net.minecraft.network;

public enum PacketDirection {
    SERVERBOUND,
    CLIENTBOUND
}
