package pelbelia.mahoutsukai.util;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * Helpers the spells and items share.
 */
public class EffectUtil {
    /** Whether the enchantment's id is one of the listed ids. */
    public static boolean inEnchantBlacklist(Holder<Enchantment> enchantment, List<String> blacklist) {
        return blacklist.contains(enchantment.getRegisteredName());
    }
}
