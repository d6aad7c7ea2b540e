package pelbelia.mahoutsukai.proxy;

import java.util.HashSet;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.World;
import net.minecraft.world.entity.Entity;

import pelbelia.mahoutsukai.dataattachments.mahou.IMahou;
import pelbelia.mahoutsukai.render.gui.PlayerSettingsGUI;
import pelbelia.mahoutsukai.util.Utils;

/**
 * The side-specific calls, as the client answers them.
 */
public class ClientProxy extends CommonProxy {
    @Override
    public void openSettingsGUI(World world, UUID uuid) {
        Minecraft.getInstance().setScreen(new PlayerSettingsGUI(world, uuid));
    }

    @Override
    public boolean isMahouTsukai() {
        IMahou mahou = Utils.getPlayerMahou(Minecraft.getInstance().player);
        return mahou != null && mahou.hasMagic();
    }

    /** Every entity the client level holds; null without a level. */
    public static HashSet<Entity> getAllEntities(ClientLevel level) {
        return level == null ? null : new HashSet<>(level.getAllEntities());
    }
}
