// Stand-in for the game's mob navigation, written for this project: walks the mob straight toward the place
// it was sent to, at its speed in blocks a tick, until it arrives or is stopped.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Vec3 target;
    private double speed;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean moveTo(double x, double y, double z, double speed) {
        this.target = new Vec3(x, y, z);
        this.speed = speed;
        return true;
    }

    /** Where the mob was sent, or null once it arrived or was stopped. */
    public Vec3 getTargetPos() {
        return target;
    }

    public boolean isDone() {
        return target == null;
    }

    public void stop() {
        target = null;
    }

    public void tick() {
        if (target == null) return;
        Vec3 way = target.subtract(mob.position());
        if (way.length() <= speed) {
            mob.setPos(target);
            target = null;
        } else {
            mob.setPos(mob.position().add(way.scale(speed / way.length())));
        }
    }
}
