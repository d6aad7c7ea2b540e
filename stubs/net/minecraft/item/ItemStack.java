// Stand-in for the game's 1.12/1.16 item stack, written for this project: the most derived link of the stack
// chain; the old names read the same item, count and tag. A 1.12 item's capabilities live on the stack.
package net.minecraft.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.resources.Identifier;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;

public class ItemStack extends net.minecraft.world.item.ItemStack {
    /** The empty stack, set by the root class as it makes it (whichever class loads first). */
    public static ItemStack field_190927_a;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(net.minecraft.world.item.ItemStack same) {
        super(same);
    }

    public ItemStack(ItemLike item, int count) {
        super(item, count);
        if (item != null && item.asItem() instanceof Item old) setCapabilities(old.initCapabilities(this, null));
    }

    // a stack read from its tag (id, Count, Damage, tag)
    public ItemStack(NBTTagCompound nbt) {
        this(BuiltInRegistries.ITEM.getValue(Identifier.parse(nbt.func_74779_i("id"))), nbt.func_74762_e("Count"));
        setDamageValue(nbt.func_74762_e("Damage"));
        if (nbt.func_74764_b("tag")) func_77982_d(nbt.func_74775_l("tag"));
    }

    public net.minecraft.nbt.CompoundNBT func_77955_b(net.minecraft.nbt.CompoundNBT nbt) {
        Identifier id = BuiltInRegistries.ITEM.getKey(getItem());
        nbt.func_74778_a("id", id == null ? "minecraft:air" : id.toString());
        nbt.func_74768_a("Count", getCount());
        nbt.func_74768_a("Damage", getDamageValue());
        if (getTag() != null) nbt.func_74782_a("tag", getTag().copy());
        return nbt;
    }

    /** The stack written by func_77955_b; empty when the item is unknown. */
    public static ItemStack func_199557_a(net.minecraft.nbt.CompoundNBT tag) {
        net.minecraft.world.item.Item item = net.minecraft.core.registries.BuiltInRegistries.ITEM.getValue(net.minecraft.resources.Identifier.parse(tag.getString("id")));
        if (item == null) return field_190927_a;
        ItemStack stack = new ItemStack(item, tag.getInt("Count"));
        if (tag.getAllKeys().contains("tag")) stack.setTag(tag.getCompound("tag"));
        return stack;
    }

    /** The stack's tag, made empty first when it has none. */
    public net.minecraft.nbt.CompoundNBT func_196082_o() {
        if (getTag() == null) setTag(new net.minecraft.nbt.NBTTagCompound());
        return (net.minecraft.nbt.CompoundNBT) getTag();
    }

    /** The item, as whichever link of the item chain the caller takes it as. */
    @SuppressWarnings("unchecked")
    public <T extends net.minecraft.world.item.Item> T func_77973_b() {
        return (T) getItem();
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

    // tag and damage under their 1.16 names
    public boolean func_77942_o() {
        return getTag() != null;
    }

    public int func_77952_i() {
        return getDamageValue();
    }

    public int func_77958_k() {
        return getMaxDamage();
    }

    public void func_196085_b(int damage) {
        setDamageValue(damage);
    }

    // tag, copy, use duration and capabilities under the 1.12 names
    public NBTTagCompound func_77978_p() {
        return getTag() == null ? null : net.minecraft.nbt.CompoundTag.old(getTag()); // a 1.16 compound read through the 1.12 name
    }

    public void func_77982_d(NBTTagCompound nbt) {
        setTag(nbt);
    }

    public ItemStack func_77946_l() {
        return (ItemStack) copy();
    }

    /** A copy; a 1.12 item's capabilities carry over as Forge copies them, through their NBT. */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public net.minecraft.world.item.ItemStack copy() {
        net.minecraft.world.item.ItemStack copy = super.copy();
        if (capabilities() instanceof ICapabilitySerializable from && copy instanceof ItemStack c
                && c.capabilities() instanceof ICapabilitySerializable to) {
            NBTBase nbt = from.serializeNBT();
            if (nbt != null) to.deserializeNBT(nbt);
        }
        return copy;
    }

    public int func_77988_m() {
        return getUseDuration(null);
    }

    public boolean hasCapability(Capability<?> capability, EnumFacing facing) {
        return capabilities() instanceof ICapabilityProvider p && p.hasCapability(capability, facing);
    }

    public <T> T getCapability(Capability<T> capability, EnumFacing facing) {
        return capabilities() instanceof ICapabilityProvider p ? p.getCapability(capability, facing) : null;
    }

    /** Whether the two stacks are equal in item, count, damage and tag. */
    public static boolean func_77989_b(ItemStack a, ItemStack b) {
        return a.func_190926_b() && b.func_190926_b() || a.getItem() == b.getItem() && a.getCount() == b.getCount()
                && a.getDamageValue() == b.getDamageValue() && java.util.Objects.equals(a.getTag(), b.getTag());
    }

    /** Wears the stack by the amount, as a hit or use by the entity does. */
    public void func_77972_a(int amount, net.minecraft.entity.EntityLivingBase entity) {
        hurtAndBreak(amount, entity, net.minecraft.world.entity.EquipmentSlot.MAINHAND);
    }

    public NBTTagCompound serializeNBT() {
        return (NBTTagCompound) func_77955_b(new NBTTagCompound());
    }

    // the enchantments kept in the tag (1.16), under their 1.16 names
    public net.minecraft.nbt.ListNBT func_77986_q() {
        return getTag() == null ? new net.minecraft.nbt.ListNBT() : getTag().func_150295_c("Enchantments", 10);
    }

    public boolean func_77948_v() {
        return !func_77986_q().isEmpty();
    }

    /** the glint shows on enchanted stacks. */
    public boolean func_77962_s() {
        return func_77948_v();
    }
}
