// Stand-in for the game's 1.12 statistics list, written for this project: one use statistic per item.
package net.minecraft.stats;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.item.Item;

public class StatList {
    private static final Map<Item, StatBase> USED = new IdentityHashMap<>();

    public static StatBase func_188057_b(Item item) {
        return USED.computeIfAbsent(item, i -> new StatBase("stat.useItem." + i.getRegistryName()));
    }
}
