package pelbelia.mahoutsukai.item;

import java.util.UUID;

import net.minecraft.world.item.Item;

/**
 * Essence of the fae. Spells it casts have no player behind them: they name the fae by faeID.
 */
public class FaeEssence extends net.minecraft.item.Item {
    public static final UUID faeID = UUID.nameUUIDFromBytes("mahoutsukai:fae".getBytes(java.nio.charset.StandardCharsets.UTF_8));

    public FaeEssence(Item.Properties properties) {
        super(properties);
    }
}
