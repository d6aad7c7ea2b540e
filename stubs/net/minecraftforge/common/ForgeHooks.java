// Stand-in for Forge 1.12's hooks, written for this project: the block an entity's eyes look at.
package net.minecraftforge.common;

import net.minecraft.core.Direction;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.phys.Vec3;

public class ForgeHooks {
    /** The first non-air block along the look within the length, or null when there is none. */
    public static RayTraceResult rayTraceEyes(EntityLivingBase entity, double length) {
        Vec3 eyes = entity.getEyePosition(1.0F);
        Vec3 look = entity.getViewVector(1.0F);
        BlockPos last = null;
        for (double d = 0; d <= length; d += 0.05) {
            Vec3 at = eyes.add(look.x * d, look.y * d, look.z * d);
            BlockPos pos = new BlockPos(Math.floor(at.x), Math.floor(at.y), Math.floor(at.z));
            if (pos.equals(last)) continue;
            if (!entity.level().getBlockState(pos).isAir()) {
                Direction face = last == null ? Direction.UP : Direction.values()[faceIndex(pos, last)];
                return new BlockRayTraceResult(at, face, pos, false);
            }
            last = pos;
        }
        return null;
    }

    private static int faceIndex(BlockPos hit, BlockPos from) {
        if (from.getY() < hit.getY()) return 0;
        if (from.getY() > hit.getY()) return 1;
        if (from.getZ() < hit.getZ()) return 2;
        if (from.getZ() > hit.getZ()) return 3;
        return from.getX() < hit.getX() ? 4 : 5;
    }
}
