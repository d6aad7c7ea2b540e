// Stand-in for the game's enchantment, written for this project: the items it is primary for.
package net.minecraft.world.item.enchantment;

import java.util.function.Predicate;

import net.minecraft.world.item.Item;

public record Enchantment(Predicate<Item> primaryItems) {
}
