package pelbelia.mahoutsukai.util;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;

/**
 * Helpers the spells and items share for effects and dimensions.
 */
public class EffectUtil {
    /** True while the entity has the effect. */
    public static boolean hasBuff(LivingEntity entity, Holder<MobEffect> effect) {
        return entity.hasEffect(effect);
    }

    /** Whether the enchantment's id is one of the listed ids. */
    public static boolean inEnchantBlacklist(Holder<Enchantment> enchantment, List<String> blacklist) {
        return blacklist.contains(enchantment.getRegisteredName());
    }

    /** The id of the level's dimension, e.g. minecraft:overworld. */
    public static Identifier getDimension(Level level) {
        return level.dimension().identifier();
    }
}
