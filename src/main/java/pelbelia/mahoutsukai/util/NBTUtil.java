/*
 * Reads the NBT compound of an item stack or player and tests whether it holds a key. For a stack,
 * a new empty compound is attached when func_77942_o is false.
 */
package pelbelia.mahoutsukai.util;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class NBTUtil {

    public static NBTTagCompound nbt(ItemStack is) {
        if(!is.func_77942_o()) {
            is.func_77982_d( new NBTTagCompound() );
        }

        return is.func_77978_p();
    }

    public static boolean exists(ItemStack itemStack, String key) {
        // An empty stack short-circuits to false, so no compound is attached to it.
        return !itemStack.func_190926_b() && nbt(itemStack).func_74764_b(key);
    }

    public static NBTTagCompound nbt(EntityPlayer player) {
        return player.getEntityData();
    }

    public static boolean exists(EntityPlayer player, String key) {
        return nbt(player).func_74764_b(key);
    }
}
