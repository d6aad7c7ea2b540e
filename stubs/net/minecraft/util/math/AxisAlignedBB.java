// Stand-in for the game's axis-aligned box of the 1.12 and 1.16 generations, written for this project: the
// most derived link of the box chain (AABB <- AxisAlignedBB), the class every box is made as.
package net.minecraft.util.math;

import net.minecraft.core.Vec3i;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class AxisAlignedBB extends AABB {
    public AxisAlignedBB(double x1, double y1, double z1, double x2, double y2, double z2) {
        super(x1, y1, z1, x2, y2, z2);
    }

    public AxisAlignedBB(Vec3 a, Vec3 b) {
        super(a, b);
    }

    public AxisAlignedBB(Vec3i p) {
        super(p);
    }

    public AxisAlignedBB(Vec3i a, Vec3i b) {
        super(a.getX(), a.getY(), a.getZ(), b.getX(), b.getY(), b.getZ());
    }

    public AxisAlignedBB func_72317_d(double x, double y, double z) {
        return (AxisAlignedBB) move(new Vec3(x, y, z));
    }
}
