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

    /** Writes the item's id, the count and the tag into the compound (entities2). */
    public net.minecraft.nbt.CompoundNBT func_77955_b(net.minecraft.nbt.CompoundNBT tag) {
        tag.putString("id", net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(getItem()).toString());
        tag.putInt("Count", getCount());
        if (getTag() != null) tag.put("tag", getTag());
        return tag;
    }

    /** The stack written by func_77955_b; empty when the item is unknown. */
    public static ItemStack func_199557_a(net.minecraft.nbt.CompoundNBT tag) {
        net.minecraft.world.item.Item item = net.minecraft.core.registries.BuiltInRegistries.ITEM.getValue(net.minecraft.resources.Identifier.parse(tag.getString("id")));
        if (item == null) return field_190927_a;
        ItemStack stack = new ItemStack(item, tag.getInt("Count"));
        if (tag.getAllKeys().contains("tag")) stack.setTag(tag.getCompound("tag"));
        return stack;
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
