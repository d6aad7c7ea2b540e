// Stand-in for the game's 1.16 path, written for this project: the block positions a mob walks through, and the
// index of the next one.
package net.minecraft.pathfinding;

import java.util.List;

import net.minecraft.util.math.BlockPos;

public class Path {
    private final List<BlockPos> points;

    public Path(List<BlockPos> points) {
        this.points = List.copyOf(points);
    }

    public int func_75874_d() {
        return points.size();
    }

    public boolean func_75879_b() {
        return pathIndex >= points.size();
    }

    public PathPoint func_75877_a(int index) {
        BlockPos p = points.get(index);
        return new PathPoint(p.getX(), p.getY(), p.getZ());
    }

    // the index of the next point to reach (getCurrentPathIndex, setCurrentPathIndex)
    private int pathIndex;

    public int func_75873_e() {
        return pathIndex;
    }

    public void func_75872_c(int index) {
        pathIndex = index;
    }
}
