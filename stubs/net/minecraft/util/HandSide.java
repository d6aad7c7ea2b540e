// Stand-in for the game's 1.16 hand side, written for this project: the arm on the left or the right.
package net.minecraft.util;

public enum HandSide {
    LEFT, RIGHT
}
