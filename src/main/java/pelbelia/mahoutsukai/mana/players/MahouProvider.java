package pelbelia.mahoutsukai.mana.players;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;

/**
 * The player's magic state under its 1.12 capability: an entity's capability is the Mahou it carries as its
 * attachment (DataAttachments.PLAYER_ATTACHMENTS), so both names reach one state.
 */
public class MahouProvider {
    @CapabilityInject(IMahou.class)
    public static Capability<IMahou> MAHOU = null;
}
