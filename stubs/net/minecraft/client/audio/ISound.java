// Stand-in for the game's 1.16 client sound, written for this project.
package net.minecraft.client.audio;

public interface ISound {
    enum AttenuationType {
        NONE, LINEAR
    }
}
