// Stand-in for the game's 1.16 ticking tile entity, written for this project: the level ticks it every game tick.
package net.minecraft.tileentity;

public interface ITickableTileEntity extends net.minecraft.util.ITickable {
}
