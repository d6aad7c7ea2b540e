// Stand-in for the game's equipment slots, written for this project: the main hand and the four armour slots
// (the 1.16 EquipmentSlotType's armour slots are the same slots, by name).
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND, FEET, LEGS, CHEST, HEAD;

    public String getName() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
