// Stand-in for the game's 1.16 armour material, written for this project: its name names its textures.
package net.minecraft.item;

public interface IArmorMaterial {
    String func_200897_d();
}
