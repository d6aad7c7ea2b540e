package pelbelia.mahoutsukai.entity.fae;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

/**
 * A fae drifts after the nearest player once they are farther than startDistance, until it is within
 * stopDistance of them, as a pet follows its owner. The way is sought anew every recalc steps.
 */
public class FaeAIFollow extends Goal {
    private final FaeEntity fae;
    private final double speed;
    private final float startDistance, stopDistance;
    private final int recalc;
    private Player followed;
    private int timeToRecalc;

    public FaeAIFollow(FaeEntity fae, double speed, float startDistance, float stopDistance, int recalc) {
        this.fae = fae;
        this.speed = speed;
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
        this.recalc = recalc;
    }

    @Override
    public boolean canUse() {
        followed = null;
        for (Player player : ((net.minecraft.server.level.ServerLevel) fae.level()).players()) {
            if (player.isAlive() && (followed == null || fae.distanceToSqr(player) < fae.distanceToSqr(followed))) followed = player;
        }
        return followed != null && fae.distanceToSqr(followed) > startDistance * startDistance;
    }

    @Override
    public boolean canContinueToUse() {
        return followed.isAlive() && fae.distanceToSqr(followed) > stopDistance * stopDistance;
    }

    @Override
    public void start() {
        timeToRecalc = 0;
    }

    @Override
    public void stop() {
        followed = null;
        fae.getNavigation().stop();
    }

    @Override
    public void tick() {
        if (--timeToRecalc > 0) return;
        timeToRecalc = recalc;
        fae.getNavigation().moveTo(followed.getX(), followed.getEyePosition().y, followed.getZ(), speed);
    }
}
