// Stand-in for the game's vector of the 1.12 generation, written for this project: the most derived link
// of the vector chain (Vec3 <- Vector3d <- Vec3d), the class every vector is made as.
package net.minecraft.util.math;

import net.minecraft.core.Vec3i;
import net.minecraft.util.math.vector.Vector3d;

public class Vec3d extends Vector3d {
    public Vec3d(double x, double y, double z) {
        super(x, y, z);
    }

    public Vec3d(Vec3i p) {
        this(p.getX(), p.getY(), p.getZ());
    }
}
