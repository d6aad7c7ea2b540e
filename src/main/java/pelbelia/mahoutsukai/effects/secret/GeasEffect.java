package pelbelia.mahoutsukai.effects.secret;

import net.minecraft.world.entity.player.Player;

import pelbelia.mahoutsukai.dataattachments.mahou.IMahou;
import pelbelia.mahoutsukai.util.Utils;

/**
 * Geas: vows a player carries in its magic state, each adding to mana regeneration.
 */
public class GeasEffect {
    /** The number of different geas the player carries. */
    public static int getUniqueGeasCount(Player player) {
        IMahou mahou = Utils.getPlayerMahou(player);
        return mahou == null || mahou.getGeas() == null ? 0 : mahou.getGeas().size();
    }
}
