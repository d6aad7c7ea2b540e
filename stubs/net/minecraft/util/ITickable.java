// Stand-in for the game's 1.12 ticking tile entity, written for this project: the root of the ticking chain
// (1.16 ITickableTileEntity); the level ticks it every game tick.
package net.minecraft.util;

public interface ITickable {
    void func_73660_a();
}
