// Stand-in for the game's equipment slot groups, written for this project.
package net.minecraft.world.entity;

public enum EquipmentSlotGroup {
    MAINHAND, FEET, LEGS, CHEST, HEAD, ARMOR
}
