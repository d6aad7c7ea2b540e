// Stand-in for the game's mob goal, written for this project: what a mob may do, started, ticked and stopped
// by its goal selector.
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
    public abstract boolean canUse();

    public boolean canContinueToUse() {
        return canUse();
    }

    public boolean requiresUpdateEveryTick() {
        return false;
    }

    public void start() {
    }

    public void stop() {
    }

    public void tick() {
    }
}
