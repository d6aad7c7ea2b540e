// Stand-in for the game's goal selector, written for this project: a mob's goals by priority; a full tick
// stops goals that may not go on, starts those that may, then ticks the running ones.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;

public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new TreeSet<>(
            Comparator.comparingInt(WrappedGoal::getPriority).thenComparingInt(System::identityHashCode));

    public void addGoal(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    public void func_75776_a(int priority, Goal goal) {
        addGoal(priority, goal);
    }

    public Set<WrappedGoal> getAvailableGoals() {
        return availableGoals;
    }

    public void tick() {
        for (WrappedGoal goal : availableGoals) {
            if (goal.isRunning() && !goal.canContinueToUse()) goal.stop();
        }
        for (WrappedGoal goal : availableGoals) {
            if (!goal.isRunning() && goal.canUse()) goal.start();
        }
        tickRunningGoals(true);
    }

    /** Ticks the running goals; between full ticks only those that ask for every tick. */
    public void tickRunningGoals(boolean tickAllRunning) {
        for (WrappedGoal goal : availableGoals) {
            if (goal.isRunning() && (tickAllRunning || goal.requiresUpdateEveryTick())) goal.tick();
        }
    }
}
