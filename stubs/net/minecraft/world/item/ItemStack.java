// Stand-in for the game's item stack, written for this project: the root of the stack chain (1.12/1.16
// ItemStack). An item, a count and a tag; stacks are made as the most derived link.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;

public class ItemStack implements ItemInstance {
    public static final ItemStack EMPTY = new net.minecraft.item.ItemStack((ItemLike) null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        count += amount;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public int getMaxStackSize() {
        return getItem().getDefaultMaxStackSize();
    }

    public CompoundTag getTag() {
        return tag;
    }

    public void setTag(CompoundTag tag) {
        this.tag = tag;
    }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new net.minecraft.item.ItemStack(item, count);
        copy.tag = tag == null ? null : tag.copy();
        copy.components.putAll(components);
        copy.damage = damage;
        return copy;
    }

    /** Whether the two stacks may share one slot: same item and same tag. */
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && java.util.Objects.equals(a.tag, b.tag) && a.components.equals(b.components);
    }

    public InteractionResult useOn(UseOnContext context) {
        return getItem().useOn(context);
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) (components.containsKey(type) ? components.get(type) : getItem().defaultComponent(type));
    }

    public <T> T getOrDefault(DataComponentType<T> type, T def) {
        T value = get(type);
        return value == null ? def : value;
    }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, T value) {
        return (T) components.put(type, value);
    }

    // items: the item's holder, component changes, wear, and the attribute modifiers the item gives
    private int damage;

    public net.minecraft.core.Holder<Item> typeHolder() {
        return net.minecraft.core.Holder.direct(getItem());
    }

    public net.minecraft.core.component.DataComponentPatch getComponentsPatch() {
        return new net.minecraft.core.component.DataComponentPatch(components);
    }

    public void applyComponents(net.minecraft.core.component.DataComponentPatch patch) {
        components.putAll(patch.values());
    }

    public boolean has(java.util.function.Supplier<? extends DataComponentType<?>> type) {
        return get(type.get()) != null;
    }

    public int getDamageValue() {
        return damage;
    }

    public void setDamageValue(int damage) {
        this.damage = damage;
    }

    public int getMaxDamage() {
        return getItem().getMaxDamage(this);
    }

    /** Wears the stack; a worn-out stack breaks (shrinks by one). */
    public void hurtAndBreak(int amount, net.minecraft.world.entity.LivingEntity user, net.minecraft.world.entity.EquipmentSlot slot) {
        if (getMaxDamage() <= 0) return;
        damage += amount;
        if (damage >= getMaxDamage()) {
            shrink(1);
            damage = 0;
        }
    }

    /** The item's modifiers, as NeoForge's ItemAttributeModifierEvent leaves them. */
    public net.minecraft.world.item.component.ItemAttributeModifiers getAttributeModifiers() {
        net.neoforged.neoforge.event.ItemAttributeModifierEvent event = new net.neoforged.neoforge.event.ItemAttributeModifierEvent(this, getItem().getDefaultAttributeModifiers());
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(event);
        return event.build();
    }

    // items2: use in the air, use held over ticks, and its release
    public InteractionResult use(net.minecraft.world.level.Level level, net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) {
        return getItem().use(level, player, hand);
    }

    public int getUseDuration(net.minecraft.world.entity.LivingEntity entity) {
        return getItem().getUseDuration(this, entity);
    }

    public void onUseTick(net.minecraft.world.level.Level level, net.minecraft.world.entity.LivingEntity entity, int remaining) {
        getItem().onUseTick(level, entity, this, remaining);
    }

    public boolean releaseUsing(net.minecraft.world.level.Level level, net.minecraft.world.entity.LivingEntity entity, int timeLeft) {
        return getItem().releaseUsing(this, level, entity, timeLeft);
    }
}
