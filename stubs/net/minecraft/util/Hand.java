// Stand-in for the game's 1.16 hand, written for this project (the same order as InteractionHand).
package net.minecraft.util;

public enum Hand {
    MAIN_HAND, OFF_HAND
}
