// Stand-in for the game's 1.16 flowing fluid, written for this project: a link of the fluid chain; a fluid that
// spreads, one step every tick delay.
package net.minecraft.fluid;

import net.minecraft.world.level.LevelReader;

public abstract class FlowingFluid extends Fluid {
    /** Ticks between two spreading steps. */
    public int m_6718_(LevelReader level) {
        return 5;
    }

    public abstract boolean isSource();

    /** The form the fluid takes where it has flowed. */
    public Fluid getFlowing() {
        return this;
    }
}
