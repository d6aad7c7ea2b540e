// Stand-in for the game's direction of the 1.12 generation, written for this project.
package net.minecraft.util;

public enum EnumFacing {
    DOWN, UP, NORTH, SOUTH, WEST, EAST
}
