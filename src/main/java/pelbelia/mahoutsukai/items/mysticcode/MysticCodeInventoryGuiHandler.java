/*
 * Supplies GUI elements for the code in the main hand. Both sides check that the main-hand item is
 * a MysticCode, fetch its handler and let the proxy build the server or client element, returning
 * null otherwise. The ID and coordinates are never read, so every ID opens the same GUI for that
 * held code.
 */
package pelbelia.mahoutsukai.items.mysticcode;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.IGuiHandler;
import net.minecraftforge.items.ItemStackHandler;

import pelbelia.mahoutsukai.MahouTsukaiMod;

public class MysticCodeInventoryGuiHandler implements IGuiHandler {
    @Nullable
    @Override
    public Object getServerGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z) {
        if (player.func_184614_ca().func_77973_b() instanceof MysticCode){
            ItemStack stack = player.func_184614_ca();
            // The cast needs the handler to be an ItemStackHandler, which
            // MysticCodeInventoryProvider creates.
            ItemStackHandler inventory = (ItemStackHandler) stack.getCapability(MysticCodeInventoryProvider.MYSTIC_CODE_INVENTORY, null);
            if(inventory!=null){
                return MahouTsukaiMod.proxy.openMysticCodeInventoryGUIServer(inventory,player);
            }
        }
        return null;
    }

    @Nullable
    @Override
    public Object getClientGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z) {
        if (player.func_184614_ca().func_77973_b() instanceof MysticCode){
            ItemStack stack = player.func_184614_ca();
            ItemStackHandler inventory = (ItemStackHandler) stack.getCapability(MysticCodeInventoryProvider.MYSTIC_CODE_INVENTORY, null);
            if(inventory!=null){
                // Same handler lookup as the server side, so both sides build their element around
                // the held stack's own handler.
                return MahouTsukaiMod.proxy.openMysticCodeInventoryGUIClient(inventory,player);
            }
        }
        return null;
    }
}
