// Stand-in for the game's sound event, written for this project: the root of the sound event chain
// (net.minecraft.util.SoundEvent of 1.12 and 1.16 is the link every sound is made as).
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public class SoundEvent {
    private final Identifier location;

    protected SoundEvent(Identifier location) {
        this.location = location;
    }

    public static SoundEvent createVariableRangeEvent(Identifier location) {
        return new net.minecraft.util.SoundEvent(location);
    }

    public Identifier location() {
        return location;
    }

    @Override
    public String toString() {
        return location.toString();
    }
}
