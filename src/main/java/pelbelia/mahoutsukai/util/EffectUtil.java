package pelbelia.mahoutsukai.util;

import net.minecraft.world.entity.LivingEntity;

/**
 * Shared spell effects.
 */
public class EffectUtil {
    /** Hurts the target with magic damage. */
    public static void magicAttack(LivingEntity target, float damage) {
        target.hurt(target.damageSources().magic(), damage);
    }
}
