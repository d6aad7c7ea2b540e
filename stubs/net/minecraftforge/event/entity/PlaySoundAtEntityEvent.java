// Stand-in for Forge's entity sound event, written for this project: a sound an entity is about to play;
// listeners may change its sound, category and volume, or cancel it.
package net.minecraftforge.event.entity;

import net.minecraft.entity.Entity;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;

public class PlaySoundAtEntityEvent extends EntityEvent {
    private SoundEvent sound;
    private SoundCategory category;
    private float volume;
    private final float pitch;

    public PlaySoundAtEntityEvent(Entity entity, SoundEvent sound, SoundCategory category, float volume, float pitch) {
        super(entity);
        this.sound = sound;
        this.category = category;
        this.volume = volume;
        this.pitch = pitch;
    }

    public SoundEvent getSound() {
        return sound;
    }

    public void setSound(SoundEvent sound) {
        this.sound = sound;
    }

    public SoundCategory getCategory() {
        return category;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getPitch() {
        return pitch;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }
}
