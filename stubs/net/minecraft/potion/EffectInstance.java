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

    // the instance as NBT, its effect by registry id
    public net.minecraft.nbt.CompoundNBT func_82719_a(net.minecraft.nbt.CompoundNBT tag) {
        tag.putString("Id", net.minecraft.core.registries.BuiltInRegistries.MOB_EFFECT.getKey(getEffect().value()).toString());
        tag.putInt("Amplifier", getAmplifier());
        tag.putInt("Duration", getDuration());
        tag.putBoolean("Ambient", isAmbient());
        tag.putBoolean("ShowParticles", isVisible());
        return tag;
    }

    /** The instance func_82719_a wrote, or null when its effect is unknown. */
    public static EffectInstance func_82722_b(net.minecraft.nbt.CompoundNBT tag) {
        net.minecraft.world.effect.MobEffect effect = net.minecraft.core.registries.BuiltInRegistries.MOB_EFFECT.getValue(net.minecraft.resources.Identifier.parse(tag.getString("Id")));
        if (!(effect instanceof Effect old)) return null;
        return new EffectInstance(old, tag.getInt("Duration"), tag.getInt("Amplifier"), tag.getBoolean("Ambient"), tag.getBoolean("ShowParticles"));
    }
}
