package pelbelia.mahoutsukai.util;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;

/**
 * Helpers the spells share for effects and dimensions.
 */
public class EffectUtil {
    /** The id of the level's dimension, e.g. minecraft:overworld. */
    public static Identifier getDimension(Level level) {
        return level.dimension().identifier();
    }
}
