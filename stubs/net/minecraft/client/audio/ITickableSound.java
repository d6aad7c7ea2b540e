// Stand-in for the game's 1.16 tickable client sound, written for this project: a sound updated each client tick
// until it is done.
package net.minecraft.client.audio;

public interface ITickableSound extends ISound {
    boolean func_147667_k();

    void func_73660_a();
}
