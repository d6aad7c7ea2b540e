// Stand-in for the game's 1.16 armour material, written for this project: its name names its textures; its defence
// per slot (a material that names none gives none).
package net.minecraft.item;

public interface IArmorMaterial {
    String func_200897_d();

    default int func_200902_b(net.minecraft.inventory.EquipmentSlotType slot) {
        return 0;
    }
}
