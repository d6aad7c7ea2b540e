package pelbelia.mahoutsukai.util;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;

/**
 * Effect helpers shared by the spells, potions and handlers.
 */
public class EffectUtil {
    /** True while the entity has the effect. */
    public static boolean hasBuff(LivingEntity entity, Holder<MobEffect> effect) {
        return entity.hasEffect(effect);
    }
}
