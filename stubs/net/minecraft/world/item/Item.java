// Stand-in for the game's item, written for this project: the root of the item chain (1.12/1.16 Item).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

/**
 * Item stub that keeps the Properties it was built with and answers each query from them
 * (attributes, durability, crafting remainder, default components, renderer), while most use,
 * attack and mining hooks return a fixed neutral value. BY_BLOCK is filled by BlockItem's
 * constructor and read by byBlock.
 */
public class Item implements ItemLike {
    static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final int maxStackSize;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.properties = properties;
    }

    @Override
    public Item asItem() {
        return this;
    }

    public static Item byBlock(Block block) {
        return BY_BLOCK.getOrDefault(block, Items.AIR);
    }

    public int getDefaultMaxStackSize() {
        return maxStackSize;
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public static class Properties {
        int maxStackSize = 64;

        public Properties stacksTo(int size) {
            maxStackSize = size;
            return this;
        }

        // id, remainder, enchantability, attributes, durability and default components
        net.minecraft.resources.ResourceKey<Item> id;
        ItemStackTemplate craftRemainder;
        int enchantable;
        net.minecraft.world.item.component.ItemAttributeModifiers attributes = net.minecraft.world.item.component.ItemAttributeModifiers.EMPTY;
        int durability;
        final Map<net.minecraft.core.component.DataComponentType<?>, Object> components = new HashMap<>();

        public Properties setId(net.minecraft.resources.ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public Properties craftRemainder(ItemStackTemplate remainder) {
            craftRemainder = remainder;
            return this;
        }

        public Properties enchantable(int value) {
            enchantable = value;
            return this;
        }

        public Properties attributes(net.minecraft.world.item.component.ItemAttributeModifiers modifiers) {
            attributes = modifiers;
            return this;
        }

        public Properties durability(int max) {
            durability = max;
            maxStackSize = 1;
            return this;
        }

        /**
         * Only durability and attack modifiers are set here, unlike the game's sword(), which also
         * sets the material's tool rules, enchantability and repair items. A sword built with this
         * alone therefore has enchantable 0, and supportsEnchantment is false for it.
         */
        public Properties sword(ToolMaterial material, float attackDamage, float attackSpeed) {
            durability(material.durability());
            return attributes(net.minecraft.world.item.component.ItemAttributeModifiers.builder()
                    .add(net.minecraft.world.entity.ai.attributes.Attributes.ATTACK_DAMAGE, new net.minecraft.world.entity.ai.attributes.AttributeModifier(BASE_ATTACK_DAMAGE_ID,
                            attackDamage + material.attackDamageBonus(), net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.ADD_VALUE), net.minecraft.world.entity.EquipmentSlotGroup.MAINHAND)
                    .add(net.minecraft.world.entity.ai.attributes.Attributes.ATTACK_SPEED, new net.minecraft.world.entity.ai.attributes.AttributeModifier(BASE_ATTACK_SPEED_ID,
                            attackSpeed, net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.ADD_VALUE), net.minecraft.world.entity.EquipmentSlotGroup.MAINHAND)
                    .build());
        }

        public <T> Properties component(net.minecraft.core.component.DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }

        // the 1.16 item stack renderer that draws the item (Forge)
        java.util.function.Supplier<java.util.concurrent.Callable<net.minecraft.client.renderer.tileentity.ItemStackTileEntityRenderer>> ister;

        public Properties setISTER(java.util.function.Supplier<java.util.concurrent.Callable<net.minecraft.client.renderer.tileentity.ItemStackTileEntityRenderer>> ister) {
            this.ister = ister;
            return this;
        }
    }

    // the properties the item was made with, and the hooks of use, attack, crafting and enchanting
    public static final net.minecraft.resources.Identifier BASE_ATTACK_DAMAGE_ID = net.minecraft.resources.Identifier.withDefaultNamespace("base_attack_damage");
    public static final net.minecraft.resources.Identifier BASE_ATTACK_SPEED_ID = net.minecraft.resources.Identifier.withDefaultNamespace("base_attack_speed");
    private Properties properties;

    /** The value of the component every stack of this item starts with, or null. */
    public Object defaultComponent(net.minecraft.core.component.DataComponentType<?> type) {
        return properties.components.get(type);
    }

    private net.minecraft.client.renderer.tileentity.ItemStackTileEntityRenderer ister;

    /** The item's 1.16 stack renderer, made on first use; the plain one when the item names none. */
    public net.minecraft.client.renderer.tileentity.ItemStackTileEntityRenderer getItemStackTileEntityRenderer() {
        if (ister == null) {
            try {
                ister = properties.ister == null ? new net.minecraft.client.renderer.tileentity.ItemStackTileEntityRenderer() : properties.ister.get().call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return ister;
    }

    public net.minecraft.world.item.component.ItemAttributeModifiers getDefaultAttributeModifiers() {
        return properties.attributes;
    }

    public ItemStackTemplate getCraftingRemainder(ItemInstance instance) {
        return properties.craftRemainder;
    }

    public int getMaxDamage(ItemStack stack) {
        return properties.durability;
    }

    // whether the item wears (1.12 name)
    public boolean func_77645_m() {
        return getMaxDamage(ItemStack.EMPTY) > 0;
    }

    public boolean supportsEnchantment(ItemStack stack, net.minecraft.core.Holder<net.minecraft.world.item.enchantment.Enchantment> enchantment) {
        return properties.enchantable > 0 && isPrimaryItemFor(stack, enchantment);
    }

    public boolean isPrimaryItemFor(ItemStack stack, net.minecraft.core.Holder<net.minecraft.world.item.enchantment.Enchantment> enchantment) {
        return enchantment.value().primaryItems().test(this);
    }

    public void hurtEnemy(ItemStack stack, net.minecraft.world.entity.LivingEntity target, net.minecraft.world.entity.LivingEntity attacker) {
    }

    /**
     * Always 1.0F here, whatever the stack or block, unlike the game's Item, which takes the speed
     * from the stack's tool rules.
     */
    public float getDestroySpeed(ItemStack stack, net.minecraft.world.level.block.state.BlockState state) {
        return 1.0F;
    }

    /**
     * Always false here, unlike the game's Item, which asks the stack's tool rules whether the
     * block drops.
     */
    public boolean isCorrectToolForDrops(ItemStack stack, net.minecraft.world.level.block.state.BlockState state) {
        return false;
    }

    public boolean mineBlock(ItemStack stack, net.minecraft.world.level.Level level, net.minecraft.world.level.block.state.BlockState state,
            net.minecraft.core.BlockPos pos, net.minecraft.world.entity.LivingEntity miner) {
        return false;
    }

    /** Use on a creature that took no use of its own. */
    public InteractionResult interactLivingEntity(ItemStack stack, net.minecraft.world.entity.player.Player player, net.minecraft.world.entity.LivingEntity target, net.minecraft.world.InteractionHand hand) {
        return InteractionResult.PASS;
    }

    // use in the air, use held over ticks, and its release
    public InteractionResult use(net.minecraft.world.level.Level level, net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public int getUseDuration(ItemStack stack, net.minecraft.world.entity.LivingEntity entity) {
        return 0;
    }

    public void onUseTick(net.minecraft.world.level.Level level, net.minecraft.world.entity.LivingEntity entity, ItemStack stack, int remaining) {
    }

    /** The use has run its whole duration; what the hand holds afterwards. */
    public ItemStack finishUsingItem(ItemStack stack, net.minecraft.world.level.Level level, net.minecraft.world.entity.LivingEntity entity) {
        return stack;
    }

    public boolean releaseUsing(ItemStack stack, net.minecraft.world.level.Level level, net.minecraft.world.entity.LivingEntity entity, int timeLeft) {
        return false;
    }

    // how the item is held in use
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.NONE;
    }

    // the 1.12 display name, for items of every generation (a 1.12 item uses its translation key)
    public String func_77653_i(net.minecraft.item.ItemStack stack) {
        return stack.getHoverName().getString();
    }

    // the name and id old code reads through a stack's item
    protected String descriptionId;

    public String getDescriptionId() {
        return descriptionId;
    }

    /** The stack's display name; with no language loaded it is the untranslated key. */
    public String func_77653_i(ItemStack stack) {
        return descriptionId + ".name";
    }

    public net.minecraft.util.ResourceLocation getRegistryName() {
        net.minecraft.resources.Identifier id = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(this);
        return id == null ? null : new net.minecraft.util.ResourceLocation(id.toString());
    }
}
