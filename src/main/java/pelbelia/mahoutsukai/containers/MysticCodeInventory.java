package pelbelia.mahoutsukai.containers;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;

/**
 * The mystic code's container as the newer screens name it: the three scroll slots and the
 * player's inventory of items.mysticcode.MysticCodeInventory.
 */
public class MysticCodeInventory extends pelbelia.mahoutsukai.items.mysticcode.MysticCodeInventory {
    public MysticCodeInventory(ItemStackHandler ci, IInventory pi, EntityPlayer player, ItemStack stack) {
        super(ci, pi, player, stack);
    }
}
