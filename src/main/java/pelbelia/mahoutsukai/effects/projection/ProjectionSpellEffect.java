package pelbelia.mahoutsukai.effects.projection;

import com.google.common.base.Predicate;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Projection spells: what the caster is looking at.
 */
public class ProjectionSpellEffect {
    /**
     * The nearest entity, other than the caster, whose box the caster's line of sight crosses within
     * range and that passes the filter (any entity when the filter is null); null when there is none.
     */
    public static Entity playerLook(EntityLivingBase player, double range, World world, Predicate<? super Entity> filter) {
        Vec3 eyes = player.getEyePosition(1.0F);
        Vec3 look = player.getViewVector(1.0F);
        Vec3 end = eyes.add(look.x * range, look.y * range, look.z * range);
        Entity found = null;
        double best = Double.MAX_VALUE;
        for (Entity e : world.func_175674_a(player, new AABB(eyes, end).inflate(1.0D), null)) {
            if (filter != null && !filter.apply(e)) continue;
            AABB box = e.getBoundingBox();
            Vec3 hit = box.contains(eyes) ? eyes : box.clip(eyes, end).orElse(null);
            if (hit != null && eyes.distanceToSqr(hit) < best) {
                best = eyes.distanceToSqr(hit);
                found = e;
            }
        }
        return found;
    }
}
