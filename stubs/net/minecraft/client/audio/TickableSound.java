// Stand-in for the game's 1.16 tickable sound, written for this project: its sound, category, volume, pitch,
// repetition and attenuation, changed by the sound's own tick until it stops itself.
package net.minecraft.client.audio;

import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;

public abstract class TickableSound implements ITickableSound {
    protected final SoundEvent sound;
    protected final SoundCategory category;
    protected ISound.AttenuationType field_147666_i = ISound.AttenuationType.LINEAR;
    protected boolean field_147659_g;
    protected int field_147665_h;
    protected float field_147662_b = 1.0F;
    protected float field_147663_c = 1.0F;
    private boolean done;

    protected TickableSound(SoundEvent sound, SoundCategory category) {
        this.sound = sound;
        this.category = category;
    }

    public float getVolume() {
        return field_147662_b;
    }

    public float getPitch() {
        return field_147663_c;
    }

    @Override
    public boolean func_147667_k() {
        return done;
    }

    protected final void func_239509_o_() {
        done = true;
    }
}
