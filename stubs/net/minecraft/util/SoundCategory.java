// Stand-in for the game's sound category of the 1.12 and 1.16 generations, written for this project: the
// same categories as SoundSource, by name.
package net.minecraft.util;

public enum SoundCategory {
    MASTER, MUSIC, RECORDS, WEATHER, BLOCKS, HOSTILE, NEUTRAL, PLAYERS, AMBIENT, VOICE;

    public net.minecraft.sounds.SoundSource source() {
        return net.minecraft.sounds.SoundSource.valueOf(name());
    }
}
