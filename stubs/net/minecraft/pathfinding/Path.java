// Stand-in for the game's 1.16 path, written for this project: the block positions a mob still has to walk through.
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
        return points.isEmpty();
    }

    public BlockPos func_75877_a(int index) {
        return points.get(index);
    }
}
