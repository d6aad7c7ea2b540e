package pelbelia.mahoutsukai.item.spells.mystic.MysticStaff;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The explosion magic: a blast of the given radius at a point.
 */
public class Bakuretsu {
    /** The radius and damage of the staff circle's explosion (the 1.12 staff's blast of size 3). */
    public static final float RADIUS = 3F;
    public static final float DAMAGE = 20F;
    private final float radius;
    private final Vec3 center;
    private final float damage;

    public Bakuretsu(float radius, float x, float y, float z, float damage) {
        this.radius = radius;
        this.center = new Vec3(x, y, z);
        this.damage = damage;
    }

    /**
     * Hurts every living entity within the radius that is not spared, on the caster's account; when carving,
     * breaks the blocks within the radius and on the given path (bedrock and block entities stay).
     * Returns the blocks broken.
     */
    public Set<BlockPos> explosionA(ServerLevel level, Player caster, boolean carve, Predicate<Entity> spared, Set<BlockPos> path) {
        for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, new AABB(center, center).inflate(radius))) {
            if (!spared.test(target) && target.getBoundingBox().getCenter().distanceTo(center) <= radius) {
                target.hurtServer(level, caster.damageSources().indirectMagic(caster, caster), damage);
            }
        }
        Set<BlockPos> carved = new LinkedHashSet<>();
        if (!carve) return carved;
        Set<BlockPos> candidates = new LinkedHashSet<>(path);
        int r = (int) Math.ceil(radius);
        for (BlockPos pos : BlockPos.betweenClosed(BlockPos.containing(center).offset(-r, -r, -r), BlockPos.containing(center).offset(r, r, r))) {
            if (Vec3.atCenterOf(pos).distanceTo(center) <= radius) candidates.add(pos.immutable());
        }
        for (BlockPos pos : candidates) {
            if (level.getBlockState(pos).isAir() || level.getBlockState(pos).is(Blocks.BEDROCK) || level.getBlockEntity(pos) != null) continue;
            level.removeBlock(pos, false);
            carved.add(pos);
        }
        return carved;
    }
}
