// Stand-in for the game's equipment slot groups, written for this project: each group is the slots it covers.
package net.minecraft.world.entity;

import java.util.Iterator;
import java.util.List;

public enum EquipmentSlotGroup implements Iterable<EquipmentSlot> {
    MAINHAND, FEET, LEGS, CHEST, HEAD, ARMOR;

    @Override
    public Iterator<EquipmentSlot> iterator() {
        return (this == ARMOR ? List.of(EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD)
                : List.of(EquipmentSlot.valueOf(name()))).iterator();
    }
}
