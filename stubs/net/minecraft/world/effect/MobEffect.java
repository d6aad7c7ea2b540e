// Stand-in for the game's mob effect, written for this project: the root of the effect chain (Effect of 1.16
// extends it). An effect is also its own registry holder, so the holder-taking calls of 1.21 take it directly.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;

public class MobEffect implements Holder<MobEffect> {
    private final MobEffectCategory category;
    private final int color;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    @Override
    public MobEffect value() {
        return this;
    }

    public MobEffectCategory getCategory() {
        return category;
    }

    public int getColor() {
        return color;
    }

    /** The living entity calls this when an instance of the effect starts on it. */
    public void onEffectStarted(LivingEntity entity, int amplifier) {
    }

    /** The living entity calls this when an instance of the effect ends on it (removed or run out). */
    public void onEffectEnded(LivingEntity entity, int amplifier) {
    }
}
