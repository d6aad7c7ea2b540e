// Stand-in for the game's 1.16 shape factory, written for this project.
package net.minecraft.util.math.shapes;

import java.util.List;

import net.minecraft.util.math.AxisAlignedBB;

public class VoxelShapes {
    public static VoxelShape func_197881_a(AxisAlignedBB box) {
        return new VoxelShape(List.of(box));
    }
}
