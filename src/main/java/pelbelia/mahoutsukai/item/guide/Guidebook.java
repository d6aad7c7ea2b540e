/*
 * Opens the guide screen through the mod's proxy when the item is used, and reports success with
 * the stack in the used hand either way.
 */
package pelbelia.mahoutsukai.item.guide;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;
import net.minecraft.world.item.Item;

import pelbelia.mahoutsukai.MahouTsukaiMod;

/** The guide: used, it opens at the page its reader last read. */
public class Guidebook extends net.minecraft.item.Item {
    public Guidebook(Item.Properties properties) {
        super(properties);
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        // The screen opens only when the world's field_72995_K flag is true; otherwise the use
        // still returns success but does nothing else.
        if (world.field_72995_K) MahouTsukaiMod.proxy.openGuideGUI(player);
        return new ActionResult<>(EnumActionResult.SUCCESS, player.func_184586_b(hand));
    }
}
