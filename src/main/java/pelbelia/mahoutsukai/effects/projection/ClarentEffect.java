package pelbelia.mahoutsukai.effects.projection;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import pelbelia.mahoutsukai.config.MTConfig;

/** Strengthening a sword in dragon's breath into Clarent. */
public class ClarentEffect {
    /** A sword whose registry name is in CLARENT_BLACKLIST cannot become Clarent. */
    public static boolean blacklisted(ItemStack stack, Level level) {
        return MTConfig.CLARENT_BLACKLIST.contains(String.valueOf(BuiltInRegistries.ITEM.getKey(stack.getItem())));
    }
}
