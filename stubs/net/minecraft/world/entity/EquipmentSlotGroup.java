// Stand-in for the game's equipment slot groups, written for this project: each group is the slots it covers
// (the stand-in's slots hold no off hand).
package net.minecraft.world.entity;

import java.util.Iterator;
import java.util.List;

public enum EquipmentSlotGroup implements Iterable<EquipmentSlot> {
    ANY, MAINHAND, OFFHAND, HAND, FEET, LEGS, CHEST, HEAD, ARMOR;

    @Override
    public Iterator<EquipmentSlot> iterator() {
        return (this == ARMOR ? List.of(EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD)
                : this == HAND ? List.of(EquipmentSlot.MAINHAND)
                : this == ANY ? List.of(EquipmentSlot.values())
                : this == OFFHAND ? List.<EquipmentSlot>of()
                : List.of(EquipmentSlot.valueOf(name()))).iterator();
    }
}
