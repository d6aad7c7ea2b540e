// Stand-in for the game's 1.16 entity pose, written for this project.
package net.minecraft.entity;

public enum Pose {
    STANDING
}
