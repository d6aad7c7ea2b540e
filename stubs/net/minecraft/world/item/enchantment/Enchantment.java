// Stand-in for the game's enchantment, written for this project: the items it is primary for.
package net.minecraft.world.item.enchantment;

import java.util.function.Predicate;

import net.minecraft.world.item.Item;

public record Enchantment(Predicate<Item> primaryItems) {
    /** The enchantment's translated name, followed by its level unless the level is 1. */
    public static net.minecraft.network.chat.Component getFullname(net.minecraft.core.Holder<Enchantment> enchantment, int level) {
        net.minecraft.network.chat.MutableComponent name = net.minecraft.network.chat.Component.translatable("enchantment." + enchantment.getRegisteredName().replace(':', '.')).copy();
        return level == 1 ? name : name.append(" " + net.minecraft.network.chat.Component.translatable("enchantment.level." + level).getString());
    }
}
