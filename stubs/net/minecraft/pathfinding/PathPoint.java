// Stand-in for the game's path point, written for this project: a block position of a path, with its
// coordinates under their old field names.
package net.minecraft.pathfinding;

import net.minecraft.util.math.BlockPos;

public class PathPoint extends BlockPos {
    public final int field_75839_a;
    public final int field_75837_b;
    public final int field_75838_c;

    public PathPoint(int x, int y, int z) {
        super(x, y, z);
        field_75839_a = x;
        field_75837_b = y;
        field_75838_c = z;
    }
}
