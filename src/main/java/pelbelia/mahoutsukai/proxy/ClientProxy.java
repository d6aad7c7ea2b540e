package pelbelia.mahoutsukai.proxy;

import java.util.HashSet;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.World;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.items.ItemStackHandler;

import pelbelia.mahoutsukai.containers.MysticCodeInventory;
import pelbelia.mahoutsukai.dataattachments.mahou.IMahou;
import pelbelia.mahoutsukai.render.gui.MysticCodeInventoryGui;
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

    /** The mystic code's slots screen, over the container made from the held code's inventory. */
    @Override
    public Object openMysticCodeInventoryGUIClient(ItemStackHandler inventory, EntityPlayer player) {
        MysticCodeInventory menu = new MysticCodeInventory(inventory, player.field_71071_by, player, player.func_184614_ca());
        return new MysticCodeInventoryGui(menu, player.getInventory(), player.func_184614_ca().getHoverName());
    }

    @Override
    public boolean isMahouTsukai() {
        IMahou mahou = Utils.getPlayerMahou(Minecraft.getInstance().player);
        return mahou != null && mahou.hasMagic();
    }

    /** Each tick a magic puff rises from a random point of the replica circle's rim. */
    @Override
    public void spawnReplicaTeleportParticles(pelbelia.mahoutsukai.entity.mahoujin.ReplicaTeleportMahoujinEntity circle) {
        double angle = circle.getRandom().nextDouble() * Math.PI * 2;
        circle.level().addParticle(pelbelia.mahoutsukai.render.particle.ModParticles.MAGIC, circle.getX() + Math.cos(angle) * circle.getCircleSize(),
                circle.getY(), circle.getZ() + Math.sin(angle) * circle.getCircleSize(), 0, 0.1, 0);
    }

    /** Every entity the client level holds; null without a level. */
    public static HashSet<Entity> getAllEntities(ClientLevel level) {
        return level == null ? null : new HashSet<>(level.getAllEntities());
    }

    // the guide, at the page its reader last read
    @Override
    public void openGuideGUI(EntityPlayer player) {
        IMahou mahou = Utils.getPlayerMahou(player);
        pelbelia.mahoutsukai.item.guide.GuidebookInstance guide = new pelbelia.mahoutsukai.item.guide.GuidebookInstance(mahou == null ? 0 : mahou.getGuidePage());
        Minecraft.getInstance().setScreen(new pelbelia.mahoutsukai.render.gui.guide.SpellPageGui(guide, guide.current()));
    }

    // the change key's wheels
    @Override
    public void openWheelGUI(World world, net.minecraft.item.ItemStack stack) {
        Minecraft.getInstance().setScreen(new pelbelia.mahoutsukai.render.gui.WheelGui(world, stack));
    }

    @Override
    public void openReplicaWheelGUI(World world, net.minecraft.item.ItemStack stack) {
        Minecraft.getInstance().setScreen(new pelbelia.mahoutsukai.render.gui.ReplicaGui(world, stack));
    }
}
