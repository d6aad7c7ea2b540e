// Stand-in for the game's 1.12 player, written for this project: a link of the entity chain.
package net.minecraft.entity.player;

import net.minecraft.world.level.Level;

public class EntityPlayer extends net.minecraft.world.entity.player.Player {
    public boolean func_184812_l_() {
        return isCreative();
    }

    public EntityPlayer(Level level) {
        super(level);
    }

    // the ender chest, the open container, and a mod's GUI opened through its handler
    private final net.minecraft.inventory.InventoryEnderChest enderChest = new net.minecraft.inventory.InventoryEnderChest();
    public net.minecraft.inventory.Container field_71070_bA;

    public net.minecraft.inventory.InventoryEnderChest func_71005_bN() {
        return enderChest;
    }

    /** The server opens the handler's container and tells the player's client; the client shows the handler's screen. */
    public void openGui(Object mod, int id, net.minecraft.world.World world, int x, int y, int z) {
        net.minecraftforge.fml.common.network.IGuiHandler handler = net.minecraftforge.fml.common.network.NetworkRegistry.INSTANCE.getGuiHandler(mod);
        if (handler == null) return;
        if (world.field_72995_K) {
            if (handler.getClientGuiElement(id, this, world, x, y, z) instanceof net.minecraft.client.gui.screens.Screen screen) {
                net.minecraft.client.Minecraft.func_71410_x().setScreen(screen);
            }
        } else if (handler.getServerGuiElement(id, this, world, x, y, z) instanceof net.minecraft.inventory.Container container) {
            field_71070_bA = container;
            // the open-window message goes to this player's client, which opens the screen
            net.minecraft.network.Connection.sendToClient(this, io.netty.buffer.Unpooled.EMPTY_BUFFER, (data, local) -> {
                if (local instanceof EntityPlayer player && player.level() instanceof net.minecraft.world.World clientWorld) player.openGui(mod, id, clientWorld, x, y, z);
            });
        }
    }

    // the player's statistics
    public final java.util.Map<net.minecraft.stats.StatBase, Integer> stats = new java.util.HashMap<>();

    public void func_71029_a(net.minecraft.stats.StatBase stat) {
        stats.merge(stat, 1, Integer::sum);
    }

    // isUser, whether this is the client's own player
    public boolean func_175144_cb() {
        return this == net.minecraft.client.Minecraft.getInstance().player;
    }
}
