// Stand-in for the game's 1.16 dyeable armour, written for this project: the colour kept in the stack's display
// tag, leather brown (0xA06540) when undyed.
package net.minecraft.item;

public interface IDyeableArmorItem {
    default int func_200886_f(ItemStack stack) {
        net.minecraft.nbt.CompoundTag display = stack.getTag() == null ? null : stack.getTag().getCompound("display");
        return display != null && display.contains("color") ? display.getInt("color") : 0xA06540;
    }
}
