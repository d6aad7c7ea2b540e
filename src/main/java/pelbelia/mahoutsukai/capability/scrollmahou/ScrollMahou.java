/*
 * Stores a scroll's caster as the UUID's string form under SCROLL_CASTER in the stack's custom
 * data, editing a copy of that data and setting it back.
 */
package pelbelia.mahoutsukai.capability.scrollmahou;

import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/**
 * A scroll's caster, kept in its stack's custom data so that it travels with the stack.
 */
public class ScrollMahou implements IScrollMahou {
    public static final String SCROLL_CASTER = "MAHOUTSUKAI_SCROLL_CASTER";
    private final ItemStack stack;

    public ScrollMahou(ItemStack stack) {
        this.stack = stack;
    }

    @Override
    public void setCasterUUID(UUID casterUUID) {
        // A null caster is ignored, leaving any caster the stack already carries.
        if (casterUUID == null) return;
        // copyTag's result is detached from the stack, so the key is added to the copy and the
        // whole data set back; other keys survive.
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        tag.putString(SCROLL_CASTER, casterUUID.toString());
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }
}
