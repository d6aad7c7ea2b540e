/*
 * A wander goal: when the fae's navigation is idle it starts on a one-in-chance roll, tries up to
 * ten random offsets and paths to the centre of the first air block, and it runs while navigation
 * is busy.
 */
package pelbelia.mahoutsukai.entity.fae;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * An idle fae flies off, one step in chance, to a free spot up to 10 blocks away across and 7 up or down.
 */
public class FaeAIWander extends Goal {
    private final FaeEntity fae;
    private final double speed;
    private final int chance;

    public FaeAIWander(FaeEntity fae, double speed, int chance) {
        this.fae = fae;
        this.speed = speed;
        this.chance = chance;
    }

    @Override
    public boolean canUse() {
        return fae.getNavigation().isDone() && fae.getRandom().nextInt(chance) == 0;
    }

    @Override
    public boolean canContinueToUse() {
        return !fae.getNavigation().isDone();
    }

    @Override
    public void start() {
        for (int tries = 0; tries < 10; tries++) {
            // nextInt(21) - 10 gives -10 to 10 across and nextInt(15) - 7 gives -7 to 7
            // vertically; if all ten tries hit non-air, no path is set and the goal ends.
            BlockPos pos = fae.blockPosition().offset(fae.getRandom().nextInt(21) - 10, fae.getRandom().nextInt(15) - 7, fae.getRandom().nextInt(21) - 10);
            if (fae.level().getBlockState(pos).isAir()) {
                fae.getNavigation().moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, speed);
                return;
            }
        }
    }
}
