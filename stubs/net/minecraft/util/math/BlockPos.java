// Stand-in for the game's block position of the 1.12 and 1.16 generations, written for this project: the
// most derived link of the position chain, so one position is every generation's. Old names delegate.
package net.minecraft.util.math;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.Vec3i;
import net.minecraft.world.phys.Vec3;

/**
 * Adds the 1.12 and 1.16 position helpers to the newer position class. func_191532_a, and the
 * methods built on it, copy every position of the box into a list before returning, whereas the
 * game walks the box lazily.
 */
public class BlockPos extends net.minecraft.core.BlockPos {
    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public BlockPos(double x, double y, double z) {
        super(x, y, z);
    }

    public BlockPos(Vec3 v) {
        super(v);
    }

    public BlockPos(Vec3i v) {
        super(v);
    }

    public BlockPos func_177982_a(int dx, int dy, int dz) {
        return new BlockPos(getX() + dx, getY() + dy, getZ() + dz);
    }

    public BlockPos func_177963_a(double dx, double dy, double dz) {
        return new BlockPos(getX() + dx, getY() + dy, getZ() + dz);
    }

    public double func_177954_c(double x, double y, double z) {
        return func_218140_a(x, y, z, false);
    }

    /** The squared distance to a point, from this block's corner or from its centre. */
    public double func_218140_a(double x, double y, double z, boolean fromCentre) {
        double o = fromCentre ? 0.5 : 0, dx = getX() + o - x, dy = getY() + o - y, dz = getZ() + o - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public BlockPos func_177984_a() {
        return func_177982_a(0, 1, 0);
    }

    public BlockPos func_177977_b() {
        return func_177982_a(0, -1, 0);
    }

    public BlockPos func_177978_c() {
        return func_177982_a(0, 0, -1);
    }

    public BlockPos func_177968_d() {
        return func_177982_a(0, 0, 1);
    }

    public BlockPos func_177976_e() {
        return func_177982_a(-1, 0, 0);
    }

    public BlockPos func_177974_f() {
        return func_177982_a(1, 0, 0);
    }

    public static Iterable<BlockPos> func_177980_a(net.minecraft.core.BlockPos a, net.minecraft.core.BlockPos b) {
        return func_191532_a(a.getX(), a.getY(), a.getZ(), b.getX(), b.getY(), b.getZ());
    }

    public static Iterable<BlockPos> func_191532_a(int x1, int y1, int z1, int x2, int y2, int z2) {
        List<BlockPos> out = new ArrayList<>();
        for (net.minecraft.core.BlockPos p : betweenClosed(new BlockPos(x1, y1, z1), new BlockPos(x2, y2, z2))) out.add((BlockPos) p);
        return out;
    }

    public static Stream<BlockPos> func_218281_b(net.minecraft.core.BlockPos a, net.minecraft.core.BlockPos b) {
        List<BlockPos> out = new ArrayList<>();
        func_177980_a(a, b).forEach(out::add);
        return out.stream();
    }
}
