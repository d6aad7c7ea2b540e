// Stand-in for the game's 1.12 hand, written for this project (the same order as InteractionHand).
package net.minecraft.util;

public enum EnumHand {
    MAIN_HAND, OFF_HAND
}
