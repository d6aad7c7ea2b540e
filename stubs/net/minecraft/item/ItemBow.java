// Stand-in for the game's 1.12 bow, written for this project: a one-stack item drawn over time; what it shoots
// is found by findAmmo among the stacks isArrow accepts.
package net.minecraft.item;

import net.minecraft.entity.player.EntityPlayer;

public class ItemBow extends Item {
    public ItemBow() {
        super(new net.minecraft.world.item.Item.Properties().stacksTo(1));
        func_77656_e(384);
    }

    // with the item's properties (its stack renderer), as a one-stack item
    public ItemBow(net.minecraft.world.item.Item.Properties properties) {
        super(properties.stacksTo(1));
        func_77656_e(384);
    }

    protected ItemStack func_185060_a(EntityPlayer player) {
        return ItemStack.field_190927_a;
    }

    protected boolean func_185058_h_(ItemStack stack) {
        return false;
    }

    /** The draw's power from the ticks drawn: rises to 1 at a full second's draw. */
    public static float func_185059_b(int charge) {
        float f = charge / 20.0F;
        f = (f * f + f * 2.0F) / 3.0F;
        return Math.min(f, 1.0F);
    }
}
