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
    public static boolean compareDimensions(Identifier a, Identifier b) {
        return a.equals(b);
    }

    /** The server's level of the dimension with the id, or null when it has none. */
    public static net.minecraft.server.level.ServerLevel getNewDimensionByName(net.minecraft.server.level.ServerLevel level, Identifier dimension) {
        return level.getServer().getLevel(net.minecraft.resources.ResourceKey.create(net.minecraft.core.registries.Registries.DIMENSION, dimension));
    }

    /** Hurts the target with magic damage. */
    public static void magicAttack(net.minecraft.world.entity.LivingEntity target, float damage) {
        target.hurt(target.damageSources().magic(), damage);
    }

    public static float toDegrees(float radians) {
        return radians * 57.29578F;
    }
}
