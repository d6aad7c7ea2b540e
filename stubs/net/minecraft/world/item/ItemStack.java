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

/**
 * A stack's item, count, tag, components, damage and capabilities live in one State object. A
 * stack of the derived generation class made through the protected copy constructor (see asOld)
 * shares that State, so changes through either view show in both. Most use, mining and attack
 * methods hand off to the matching hook of the stack's Item, passing the stack itself.
 */
public class ItemStack implements ItemInstance {
    public static final ItemStack EMPTY = new net.minecraft.item.ItemStack((ItemLike) null, 0);

    static {
        net.minecraft.item.ItemStack.field_190927_a = (net.minecraft.item.ItemStack) EMPTY;
    }

    /** What a stack is; a stack seen under another generation's class shares it (see asOld). */
    protected static final class State {
        Item item;
        int count;
        CompoundTag tag;
        final Map<DataComponentType<?>, Object> components = new HashMap<>();
        int damage;
        Object capabilities; // what a 1.12 item's initCapabilities gave the stack
    }

    private final State state;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.state = new State();
        state.item = item == null ? null : item.asItem();
        state.count = count;
    }

    protected ItemStack(ItemStack same) {
        this.state = same.state;
    }

    /** The stack as the most derived link: itself, or a stack of that class sharing its state. */
    public static net.minecraft.item.ItemStack asOld(ItemStack stack) {
        return stack instanceof net.minecraft.item.ItemStack old ? old : new net.minecraft.item.ItemStack(stack);
    }

    public boolean isEmpty() {
        return state.item == null || state.item == Items.AIR || state.count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : state.item;
    }

    public int getCount() {
        return isEmpty() ? 0 : state.count;
    }

    public void setCount(int count) {
        state.count = count;
    }

    public void grow(int amount) {
        state.count += amount;
    }

    public void shrink(int amount) {
        state.count -= amount;
    }

    public int getMaxStackSize() {
        return getItem().getDefaultMaxStackSize();
    }

    public CompoundTag getTag() {
        return state.tag;
    }

    public void setTag(CompoundTag tag) {
        state.tag = tag;
    }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new net.minecraft.item.ItemStack(state.item, state.count);
        copy.state.tag = state.tag == null ? null : state.tag.copy();
        copy.state.components.putAll(state.components);
        copy.state.damage = state.damage;
        return copy;
    }

    /** the same stack: the same count as well as the same item and tag. */
    public static boolean matches(ItemStack a, ItemStack b) {
        return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    /** Whether the two stacks may share one slot: same item and same tag. */
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && java.util.Objects.equals(a.state.tag, b.state.tag) && a.state.components.equals(b.state.components);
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
        return (T) (state.components.containsKey(type) ? state.components.get(type) : getItem().defaultComponent(type));
    }

    public <T> T getOrDefault(DataComponentType<T> type, T def) {
        T value = get(type);
        return value == null ? def : value;
    }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, T value) {
        return (T) state.components.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) {
        return (T) state.components.remove(type);
    }

    // the state.item's holder, component changes, wear, and the attribute modifiers the state.item gives

    public net.minecraft.core.Holder<Item> typeHolder() {
        return net.minecraft.core.Holder.direct(getItem());
    }

    public net.minecraft.core.component.DataComponentPatch getComponentsPatch() {
        return new net.minecraft.core.component.DataComponentPatch(state.components);
    }

    public void applyComponents(net.minecraft.core.component.DataComponentPatch patch) {
        state.components.putAll(patch.values());
    }

    // the stack as a tag (item id, count, and the saved components by their registry ids), and back
    @SuppressWarnings({"unchecked", "rawtypes"})
    public net.minecraft.nbt.Tag save(net.minecraft.core.RegistryAccess registries) {
        CompoundTag tag = new net.minecraft.nbt.NBTTagCompound();
        tag.putString("id", net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(getItem()).toString());
        tag.putInt("count", getCount());
        CompoundTag components = new net.minecraft.nbt.NBTTagCompound();
        for (Map.Entry<DataComponentType<?>, Object> e : state.components.entrySet()) {
            DataComponentType type = e.getKey();
            net.minecraft.resources.Identifier id = net.minecraft.core.registries.BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type);
            if (id != null && type.codec() != null) components.put(id.toString(), (net.minecraft.nbt.Tag) type.codec().encodeStart(net.minecraft.nbt.NbtOps.INSTANCE, e.getValue()).getOrThrow());
        }
        if (!components.getAllKeys().isEmpty()) tag.put("components", components);
        return tag;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static java.util.Optional<ItemStack> parse(net.minecraft.core.RegistryAccess registries, net.minecraft.nbt.Tag saved) {
        if (!(saved instanceof CompoundTag tag)) return java.util.Optional.empty();
        Item item = net.minecraft.core.registries.BuiltInRegistries.ITEM.getValue(net.minecraft.resources.Identifier.parse(tag.getString("id")));
        if (item == null) return java.util.Optional.empty();
        ItemStack stack = new net.minecraft.item.ItemStack(item, tag.getInt("count"));
        CompoundTag components = tag.getCompound("components");
        for (String key : components.getAllKeys()) {
            DataComponentType type = net.minecraft.core.registries.BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(net.minecraft.resources.Identifier.parse(key));
            if (type != null && type.codec() != null) stack.set(type, type.codec().parse(net.minecraft.nbt.NbtOps.INSTANCE, components.get(key)).getOrThrow());
        }
        return java.util.Optional.of(stack);
    }

    public boolean has(java.util.function.Supplier<? extends DataComponentType<?>> type) {
        return get(type.get()) != null;
    }

    public int getDamageValue() {
        return state.damage;
    }

    public void setDamageValue(int damage) {
        state.damage = damage;
    }

    public int getMaxDamage() {
        return getItem().getMaxDamage(this);
    }

    /** Wears the stack; a worn-out stack breaks (shrinks by one). */
    public void hurtAndBreak(int amount, net.minecraft.world.entity.LivingEntity user, net.minecraft.world.entity.EquipmentSlot slot) {
        if (getMaxDamage() <= 0) return;
        state.damage += amount;
        if (state.damage >= getMaxDamage()) {
            shrink(1);
            state.damage = 0;
        }
    }

    /** The state.item's modifiers, as NeoForge's ItemAttributeModifierEvent leaves them. */
    public net.minecraft.world.item.component.ItemAttributeModifiers getAttributeModifiers() {
        net.neoforged.neoforge.event.ItemAttributeModifierEvent event = new net.neoforged.neoforge.event.ItemAttributeModifierEvent(this, getItem().getDefaultAttributeModifiers());
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(event);
        return event.build();
    }

    // the item's translated name (item.namespace.path)
    public net.minecraft.network.chat.Component getHoverName() {
        net.minecraft.resources.Identifier id = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(getItem());
        return net.minecraft.network.chat.Component.translatable(id == null ? "item.unknown" : "item." + id.getNamespace() + "." + id.getPath());
    }

    // the stack's capabilities, kept with the shared state
    protected Object capabilities() {
        return state.capabilities;
    }

    protected void setCapabilities(Object capabilities) {
        state.capabilities = capabilities;
    }

    public InteractionResult interactLivingEntity(net.minecraft.world.entity.player.Player player, net.minecraft.world.entity.LivingEntity target, net.minecraft.world.InteractionHand hand) {
        return getItem().interactLivingEntity(this, player, target, hand);
    }

    // use in the air, use held over ticks, and its release
    public InteractionResult use(net.minecraft.world.level.Level level, net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) {
        return getItem().use(level, player, hand);
    }

    public int getUseDuration(net.minecraft.world.entity.LivingEntity entity) {
        return getItem().getUseDuration(this, entity);
    }

    public void onUseTick(net.minecraft.world.level.Level level, net.minecraft.world.entity.LivingEntity entity, int remaining) {
        getItem().onUseTick(level, entity, this, remaining);
    }

    public float getDestroySpeed(net.minecraft.world.level.block.state.BlockState state) {
        return getItem().getDestroySpeed(this, state);
    }

    public boolean isCorrectToolForDrops(net.minecraft.world.level.block.state.BlockState state) {
        return getItem().isCorrectToolForDrops(this, state);
    }

    /** The item's hook for a block its holder broke. */
    public void mineBlock(net.minecraft.world.level.Level level, net.minecraft.world.level.block.state.BlockState state, net.minecraft.core.BlockPos pos,
            net.minecraft.world.entity.player.Player player) {
        getItem().mineBlock(this, level, state, pos, player);
    }

    public ItemStack finishUsingItem(net.minecraft.world.level.Level level, net.minecraft.world.entity.LivingEntity entity) {
        return getItem().finishUsingItem(this, level, entity);
    }

    public boolean releaseUsing(net.minecraft.world.level.Level level, net.minecraft.world.entity.LivingEntity entity, int timeLeft) {
        return getItem().releaseUsing(this, level, entity, timeLeft);
    }

    // the item under its 1.20 SRG name
    public Item m_41720_() {
        return getItem();
    }

    // the tooltip a screen shows for the stack: its name, then what Forge's tooltip event adds (the
    // 1.12 handlers add text, the 1.16 ones components)
    public java.util.List<net.minecraft.network.chat.Component> getTooltipLines() {
        java.util.List<Object> lines = new java.util.ArrayList<>(java.util.List.of(getHoverName()));
        if (this instanceof net.minecraft.item.ItemStack old) net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.ItemTooltipEvent(old, lines));
        return lines.stream().map(l -> l instanceof net.minecraft.network.chat.Component c ? c : net.minecraft.network.chat.Component.literal(String.valueOf(l))).toList();
    }
}
