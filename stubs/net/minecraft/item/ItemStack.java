// Stand-in for the game's 1.12/1.16 item stack, written for this project: the most derived link of the stack
// chain; the old names read the same item, count and tag.
package net.minecraft.item;

import net.minecraft.world.level.ItemLike;

public class ItemStack extends net.minecraft.world.item.ItemStack {
    /** The empty stack, set by the root class as it makes it (whichever class loads first). */
    public static ItemStack field_190927_a;

    public ItemStack(ItemLike item) {
        super(item);
    }

    public ItemStack(net.minecraft.world.item.ItemStack same) {
        super(same);
    }

    public ItemStack(ItemLike item, int count) {
        super(item, count);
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

    // effects: tag and damage under their 1.16 names
    public boolean func_77942_o() {
        return getTag() != null;
    }

    public net.minecraft.nbt.CompoundNBT func_77978_p() {
        return (net.minecraft.nbt.CompoundNBT) getTag();
    }

    public int func_77952_i() {
        return getDamageValue();
    }

    public void func_196085_b(int damage) {
        setDamageValue(damage);
    }
}
