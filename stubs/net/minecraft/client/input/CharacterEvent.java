// Stand-in for the game's typed-character event, written for this project.
package net.minecraft.client.input;

public record CharacterEvent(int codepoint, int modifiers) {
}
