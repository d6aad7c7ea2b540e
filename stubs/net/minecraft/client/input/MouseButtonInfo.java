// Stand-in for the game's mouse button info, written for this project.
package net.minecraft.client.input;

public record MouseButtonInfo(int button, int modifiers) {
}
