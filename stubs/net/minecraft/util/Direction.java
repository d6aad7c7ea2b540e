// Stand-in for the game's direction of the 1.16 generation, written for this project.
package net.minecraft.util;

public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST
}
