// Stand-in for the game's 1.16 client sound handler, written for this project: it keeps the sounds playing
// and ticks the tickable ones each client tick until they are done.
package net.minecraft.client.audio;

import java.util.ArrayList;
import java.util.List;

public class SoundHandler {
    public final List<ISound> playing = new ArrayList<>();

    public void func_147682_a(ISound sound) {
        playing.add(sound);
    }

    public void tick() {
        for (ISound sound : new ArrayList<>(playing)) {
            if (sound instanceof ITickableSound t) {
                t.func_73660_a();
                if (t.func_147667_k()) playing.remove(sound);
            }
        }
    }
}
