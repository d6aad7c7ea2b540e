// Stand-in for the game's 1.12 item use animation, written for this project.
package net.minecraft.item;

public enum EnumAction {
    NONE, EAT, DRINK, BLOCK, BOW
}
