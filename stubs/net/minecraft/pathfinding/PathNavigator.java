// Stand-in for the game's 1.16 mob navigator, written for this project: the most derived link of the
// navigation chain (PathNavigation <- PathNavigate <- PathNavigator); the path is the straight line of block positions from
// where the mob stands to where it was sent.
package net.minecraft.pathfinding;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class PathNavigator extends PathNavigate {
    private final Mob mob;

    public PathNavigator(Mob mob) {
        super(mob);
        this.mob = mob;
    }

    public boolean func_75492_a(double x, double y, double z, double speed) {
        return moveTo(x, y, z, speed);
    }

    public Path func_75505_d() {
        Vec3 target = getTargetPos();
        if (target == null) return null;
        BlockPos from = mob.func_233580_cy_();
        BlockPos to = new BlockPos(target);
        int steps = Math.max(Math.abs(to.getX() - from.getX()), Math.max(Math.abs(to.getY() - from.getY()), Math.abs(to.getZ() - from.getZ())));
        List<BlockPos> points = new ArrayList<>();
        for (int i = 1; i <= steps; i++) {
            double t = (double) i / steps;
            points.add(new BlockPos(from.getX() + (to.getX() - from.getX()) * t, from.getY() + (to.getY() - from.getY()) * t, from.getZ() + (to.getZ() - from.getZ()) * t));
        }
        return new Path(points);
    }
}
