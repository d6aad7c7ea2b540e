// Stand-in for the game's 1.16 sound list, written for this project: the game's sounds the mod plays.
package net.minecraft.util;

import net.minecraft.resources.Identifier;

public class SoundEvents {
    public static final SoundEvent field_187754_de = new SoundEvent(Identifier.withDefaultNamespace("entity.lightning_bolt.thunder"));
    public static final SoundEvent field_187537_bA = new SoundEvent(Identifier.withDefaultNamespace("entity.generic.hurt"));
    public static final SoundEvent field_187752_dd = new SoundEvent(Identifier.withDefaultNamespace("entity.lightning_bolt.impact"));
}
