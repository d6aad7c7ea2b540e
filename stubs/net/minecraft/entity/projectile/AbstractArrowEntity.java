// Stand-in for the game's 1.16 arrow, written for this project: an entity shot by an owner. Each tick it
// flies by its motion; when its move passes through a living entity's box, Forge's impact event is posted, and
// unless that is cancelled the arrow hurts the entity and is gone. Flying into a block it sticks there; a player who
// comes to a stuck arrow their own shot picks up its stack.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class AbstractArrowEntity extends Entity {
    private Entity shooter;

    protected AbstractArrowEntity(net.minecraft.world.entity.EntityType<?> type, Level level) {
        super(type, level);
    }

    public void func_212361_a(Entity shooter) {
        this.shooter = shooter;
    }

    public Entity func_234616_v_() {
        return shooter;
    }

    private boolean inGround;

    /** The stack a player picks up; the stand-in has no arrow item, so a plain arrow gives none. */
    protected net.minecraft.item.ItemStack func_184550_j() {
        return net.minecraft.item.ItemStack.field_190927_a;
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (inGround) {
            if (!level().isClientSide() && shooter instanceof net.minecraft.world.entity.player.Player) {
                for (net.minecraft.world.entity.player.Player p : level().getEntitiesOfClass(net.minecraft.world.entity.player.Player.class, getBoundingBox().inflate(1.0D))) {
                    net.minecraft.item.ItemStack stack = func_184550_j();
                    if (!stack.isEmpty() && p.getInventory().add(stack)) {
                        discard();
                        return;
                    }
                }
            }
            return;
        }
        Vec3 from = position(), to = from.add(getDeltaMovement());
        net.minecraft.world.phys.HitResult block = level().clip(new net.minecraft.world.level.ClipContext(from, to,
                net.minecraft.world.level.ClipContext.Block.COLLIDER, net.minecraft.world.level.ClipContext.Fluid.NONE, this));
        boolean stuck = block.getType() != net.minecraft.world.phys.HitResult.Type.MISS;
        if (stuck) to = block.getLocation();
        if (!level().isClientSide()) {
            // the first living entity the move passes through, its box grown by 0.3
            net.minecraft.world.entity.Entity hit = null;
            Vec3 at = null;
            for (net.minecraft.world.entity.Entity e : level().getEntities(this, new net.minecraft.world.phys.AABB(from, to).inflate(1.0D), x -> x instanceof LivingEntity && x != shooter)) {
                java.util.Optional<Vec3> point = e.getBoundingBox().inflate(0.3D).clip(from, to);
                if (e.getBoundingBox().inflate(0.3D).contains(from)) point = java.util.Optional.of(from);
                if (point.isPresent() && (at == null || point.get().distanceToSqr(from) < at.distanceToSqr(from))) {
                    hit = e;
                    at = point.get();
                }
            }
            if (hit != null) {
                setPos(to);
                if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.ProjectileImpactEvent(this, new EntityRayTraceResult(hit, at)))) return;
                hit.hurt(damageSources().generic(), 2.0F);
                discard();
                return;
            }
        }
        setPos(to);
        if (stuck) {
            inGround = true;
            setDeltaMovement(Vec3.ZERO);
        }
    }

    // shots under the 1.12 names: along a direction, spread by the inaccuracy, and along a shooter's facing
    public void func_70186_c(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 dir = new Vec3(x, y, z).normalize();
        dir = new Vec3(dir.x + random.nextGaussian() * 0.0075D * inaccuracy, dir.y + random.nextGaussian() * 0.0075D * inaccuracy,
                dir.z + random.nextGaussian() * 0.0075D * inaccuracy).scale(velocity);
        setDeltaMovement(dir);
        double horizontal = Math.sqrt(dir.x * dir.x + dir.z * dir.z);
        setYRot((float) Math.toDegrees(Math.atan2(-dir.x, dir.z)));
        setXRot((float) Math.toDegrees(Math.atan2(-dir.y, horizontal)));
    }

    public void func_184547_a(net.minecraft.world.entity.Entity shooter, float pitch, float yaw, float pitchOffset, float velocity, float inaccuracy) {
        Vec3 dir = Vec3.directionFromRotation(pitch + pitchOffset, yaw);
        func_70186_c(dir.x, dir.y, dir.z, velocity, inaccuracy);
        Vec3 carried = shooter.getDeltaMovement();
        setDeltaMovement(getDeltaMovement().add(carried.x, shooter.onGround() ? 0.0D : carried.y, carried.z));
    }
}
