// Stand-in for the game's 1.12/1.16 item stack, written for this project: the most derived link of the stack
// chain; the old names read the same item, count and tag.
package net.minecraft.item;

import net.minecraft.world.level.ItemLike;

public class ItemStack extends net.minecraft.world.item.ItemStack {
    public static final ItemStack field_190927_a = (ItemStack) EMPTY;

    public ItemStack(ItemLike item) {
        super(item);
    }

    public ItemStack(ItemLike item, int count) {
        super(item, count);
    }

    /** The stack's tag, made empty first when it has none (entities2). */
    public net.minecraft.nbt.CompoundNBT func_196082_o() {
        if (getTag() == null) setTag(new net.minecraft.nbt.NBTTagCompound());
        return (net.minecraft.nbt.CompoundNBT) getTag();
    }

    public net.minecraft.world.item.Item func_77973_b() {
        return getItem();
    }

    public int func_190916_E() {
        return getCount();
    }

    public void func_190920_e(int count) {
        setCount(count);
    }

    public void func_190918_g(int amount) {
        shrink(amount);
    }

    public boolean func_190926_b() {
        return isEmpty();
    }
}
