/*
 * Reads and writes a gem's mana as an int under GEM_STORED_MANA in the stack's custom data; the
 * stack passed in is the only state, so each call sees whatever that stack holds right then.
 */
package pelbelia.mahoutsukai.capability.gemmahou;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/**
 * A gem's mana, kept in its stack's custom data so that it travels with the stack.
 */
public class GemMahou implements IGemMahou {
    public static final String GEM_STORED_MANA = "MAHOUTSUKAI_GEM_STORED_MANA";
    private final ItemStack stack;

    public GemMahou(ItemStack stack) {
        this.stack = stack;
    }

    @Override
    public int getStoredMana() {
        // A stack with no custom data, or with data lacking the key, reads as 0 mana.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getIntOr(GEM_STORED_MANA, 0);
    }

    @Override
    public void setStoredMana(int mana) {
        // copyTag gives a detached copy, so the edited tag has to be stored back with set; other
        // keys already in the custom data are kept.
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        tag.putInt(GEM_STORED_MANA, mana);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }
}
