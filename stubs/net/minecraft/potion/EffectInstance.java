// Stand-in for the game's 1.16 effect instance, written for this project: a link of the instance chain.
package net.minecraft.potion;

import net.minecraft.world.effect.MobEffectInstance;

public class EffectInstance extends MobEffectInstance {
    public EffectInstance(Effect effect, int duration, int amplifier, boolean ambient, boolean showParticles) {
        super(effect, duration, amplifier, ambient, showParticles, true);
    }

    public EffectInstance(Effect effect, int duration, int amplifier) {
        super(effect, duration, amplifier);
    }
}
