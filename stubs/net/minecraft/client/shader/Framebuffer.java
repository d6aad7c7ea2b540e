// Stand-in for the game's framebuffer of the 1.16 generation, written for this project.
package net.minecraft.client.shader;

public class Framebuffer {
}
