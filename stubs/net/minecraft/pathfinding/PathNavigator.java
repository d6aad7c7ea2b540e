// Stand-in for the game's 1.16 mob navigator, written for this project: the mob's current path, a straight
// line of block positions from where it stands to where it was sent.
package net.minecraft.pathfinding;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.MobEntity;
import net.minecraft.util.math.BlockPos;

public class PathNavigator {
    private final MobEntity mob;
    private Path path;

    public PathNavigator(MobEntity mob) {
        this.mob = mob;
    }

    public boolean func_75492_a(double x, double y, double z, double speed) {
        BlockPos from = mob.func_233580_cy_();
        BlockPos to = new BlockPos(x, y, z);
        int steps = Math.max(Math.abs(to.getX() - from.getX()), Math.max(Math.abs(to.getY() - from.getY()), Math.abs(to.getZ() - from.getZ())));
        List<BlockPos> points = new ArrayList<>();
        for (int i = 1; i <= steps; i++) {
            double t = (double) i / steps;
            points.add(new BlockPos(from.getX() + (to.getX() - from.getX()) * t, from.getY() + (to.getY() - from.getY()) * t, from.getZ() + (to.getZ() - from.getZ()) * t));
        }
        this.path = points.isEmpty() ? null : new Path(points);
        return path != null;
    }

    public Path func_75505_d() {
        return path;
    }
}
