// Stand-in for the game's 1.12 action result, written for this project.
package net.minecraft.util;

public enum EnumActionResult {
    SUCCESS, PASS, FAIL
}
