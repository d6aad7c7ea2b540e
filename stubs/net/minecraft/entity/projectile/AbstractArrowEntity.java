// Stand-in for the game's 1.16 arrow, written for this project: an entity shot by an owner. Each tick it
// flies by its motion; when it comes into a living entity's box, Forge's impact event is posted, and unless
// that is cancelled the arrow hurts the entity and is gone. Flying into a block it sticks there; a player who
// comes to a stuck arrow their own shot picks up its stack (entities3).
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
        Vec3 to = position().add(getDeltaMovement());
        if (!level().getBlockState(new net.minecraft.core.BlockPos(to)).isAir()) {
            inGround = true;
            setDeltaMovement(Vec3.ZERO);
            return;
        }
        setPos(to);
        if (level().isClientSide()) return;
        for (net.minecraft.world.entity.Entity e : level().getEntities(this, getBoundingBox(), x -> x instanceof LivingEntity && x != shooter)) {
            if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.ProjectileImpactEvent(this, new EntityRayTraceResult(e, to)))) return;
            e.hurt(damageSources().generic(), 2.0F);
            discard();
            return;
        }
    }

    // items2: shots under the 1.12 names: along a direction, spread by the inaccuracy, and along a shooter's facing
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
