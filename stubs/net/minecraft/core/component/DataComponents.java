// Stand-in for the game's data component types, written for this project.
package net.minecraft.core.component;

import net.minecraft.world.item.component.CustomData;

/**
 * Built without codecs, so stack saving skips these values, unlike the game.
 */
public final class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>("custom_data");
    public static final DataComponentType<net.minecraft.world.item.component.ItemContainerContents> CONTAINER = new DataComponentType<>("container");
    public static final DataComponentType<net.minecraft.world.item.enchantment.ItemEnchantments> ENCHANTMENTS = new DataComponentType<>("enchantments");

    private DataComponents() {
    }
}
