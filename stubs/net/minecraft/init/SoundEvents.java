// Stand-in for the game's 1.12 sound list, written for this project: the game's sounds the mod plays.
package net.minecraft.init;

import net.minecraft.resources.Identifier;
import net.minecraft.util.SoundEvent;

public class SoundEvents {
    public static final SoundEvent field_187737_v = new SoundEvent(Identifier.withDefaultNamespace("entity.arrow.shoot"));
}
