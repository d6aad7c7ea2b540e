// Stand-in for Forge's entity sound event, written for this project: a sound an entity is about to play;
// listeners may cancel it.
package net.minecraftforge.event.entity;

import net.minecraft.entity.Entity;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;

public class PlaySoundAtEntityEvent extends EntityEvent {
    private final SoundEvent sound;
    private final SoundCategory category;
    private final float volume;

    public PlaySoundAtEntityEvent(Entity entity, SoundEvent sound, SoundCategory category, float volume, float pitch) {
        super(entity);
        this.sound = sound;
        this.category = category;
        this.volume = volume;
    }

    public SoundEvent getSound() {
        return sound;
    }

    public SoundCategory getCategory() {
        return category;
    }

    public float getVolume() {
        return volume;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }
}
