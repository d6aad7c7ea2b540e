// Stand-in for the game's equipment slots, written for this project.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND
}
