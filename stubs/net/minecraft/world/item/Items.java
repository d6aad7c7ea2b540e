// Stand-in for the game's item list, written for this project: the empty item, registered under the game's name.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class Items {
    public static final Item AIR = Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace("air"), new net.minecraft.item.Item(new Item.Properties()));
    public static final Item BUCKET = Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace("bucket"), new net.minecraft.item.BucketItem(() -> null, new Item.Properties()));
    public static final Item FLINT_AND_STEEL = Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace("flint_and_steel"), new net.minecraft.item.Item(new Item.Properties().durability(64)));
    public static final Item MILK_BUCKET = Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace("milk_bucket"), new MilkBucketItem(new Item.Properties()));
    // the iron sword, primary item of the sword enchantments
    public static final Item IRON_SWORD = Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace("iron_sword"),
            new net.minecraft.item.SwordItem(new Item.Properties().sword(ToolMaterial.IRON, 3.0F, -2.4F)));
    // the iron chest plate, put on by its use
    public static final Item IRON_CHESTPLATE = Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace("iron_chestplate"),
            new net.minecraft.item.ArmorItem(() -> "iron", net.minecraft.inventory.EquipmentSlotType.CHEST, new Item.Properties()));
    // plain items the JEI plugin lists; the sword tag holds the iron sword
    public static final Item ENCHANTED_BOOK = Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace("enchanted_book"), new net.minecraft.item.Item(new Item.Properties()));
    public static final Item SHIELD = Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace("shield"), new net.minecraft.item.Item(new Item.Properties()));
    public static final Item STICK = Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace("stick"), new net.minecraft.item.Item(new Item.Properties()));

    static {
        BuiltInRegistries.ITEM.bindTag(net.minecraft.tags.ItemTags.SWORDS, IRON_SWORD);
    }
}
