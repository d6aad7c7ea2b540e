package pelbelia.mahoutsukai.util;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;

/**
 * Helpers the spells and items share for effects and dimensions.
 */
public class EffectUtil {
    /** Whether the enchantment's id is one of the listed ids. */
    public static boolean inEnchantBlacklist(Holder<Enchantment> enchantment, List<String> blacklist) {
        return blacklist.contains(enchantment.getRegisteredName());
    }

    /** The id of the level's dimension, e.g. minecraft:overworld. */
    public static Identifier getDimension(Level level) {
        return level.dimension().identifier();
    }

    // entities2
    /** Hurts the target with magic damage. */
    public static void magicAttack(net.minecraft.world.entity.LivingEntity target, float damage) {
        target.hurt(target.damageSources().magic(), damage);
    }

    public static float toDegrees(float radians) {
        return radians * 57.29578F;
    }
}
