// Stand-in for the game's humanoid arm, written for this project: the left or right arm.
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT, RIGHT
}
