// Stand-in for the game's 1.16 action result, written for this project.
package net.minecraft.util;

public enum ActionResultType {
    SUCCESS, CONSUME, PASS, FAIL
}
