// Stand-in for the game's relative teleport flags, written for this project.
package net.minecraft.world.entity;

public enum Relative {
    X, Y, Z, Y_ROT, X_ROT
}
