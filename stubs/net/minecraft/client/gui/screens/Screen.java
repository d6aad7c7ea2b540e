// Stand-in for the game's screen, written for this project.
package net.minecraft.client.gui.screens;

public class Screen {
}
