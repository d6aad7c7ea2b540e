// Stand-in for the game's scissor state (blaze3d), written for this project.
package com.mojang.blaze3d.systems;

public record ScissorState(boolean enabled, int x, int y, int width, int height) {
}
