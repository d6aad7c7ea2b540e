// Stand-in for the game's 1.16 equipment slot type, written for this project: the armour slots.
package net.minecraft.inventory;

public enum EquipmentSlotType {
    FEET, LEGS, CHEST, HEAD
}
