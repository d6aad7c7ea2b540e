// Stand-in for the game's 1.16 position packet, written for this project: only the relative-move flags.
package net.minecraft.network.play.server;

public class SPlayerPositionLookPacket {
    public enum Flags {
        X, Y, Z, Y_ROT, X_ROT
    }
}
