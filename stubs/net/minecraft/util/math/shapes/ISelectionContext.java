// Stand-in for the game's 1.16 shape selection context, written for this project.
package net.minecraft.util.math.shapes;

public interface ISelectionContext {
}
