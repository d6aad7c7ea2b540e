// Stand-in for the game's fluid, written for this project: the root of the fluid chain (1.16 Fluid, FlowingFluid,
// Forge's flowing fluid).
package net.minecraft.world.level.material;

public class Fluid {
}
