package pelbelia.mahoutsukai.entity.mahoujin;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import pelbelia.mahoutsukai.tile.exchange.ContractMahoujinTileEntity;
import pelbelia.mahoutsukai.util.EffectUtil;

/**
 * A gun beam bullet: a capsule whose head flies along its facing (yaw about Y, then pitch about X,
 * as the renderer turns it) and whose tail stretches behind it up to its full length. It hurts the
 * first living thing its path meets and ends there, against a block, or when its life is over.
 */
public class GunBeamProjectileEntity extends MahoujinEntity {
    public static final String entityName = "gun_beam_projectile_entity";
    public static final float SPEED = 2.0F, MAX_LENGTH = 1.5F, RADIUS = 0.1F, DAMAGE = 6.0F;
    public static final int MAX_LIFE = 60;

    public GunBeamProjectileEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public float getRadius() {
        return RADIUS;
    }

    /** The tail grows with the distance flown, so it never reaches behind the muzzle. */
    public float getLength() {
        return Math.min(MAX_LENGTH, getLife() * SPEED);
    }

    public Vec3 getDirection() {
        return RhoAiasMahoujinEntity.facing(getRotationPitch(), getRotationYaw());
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (level().isClientSide()) return;
        setDeltaMovement(getDirection().scale(SPEED));
        Vec3 from = position(), motion = getDeltaMovement();
        BlockHitResult wall = level().clip(new ClipContext(from, from.add(motion), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, this));
        if (wall.getType() != HitResult.Type.MISS) motion = wall.getLocation().subtract(from);
        for (LivingEntity target : level().getEntitiesOfClass(LivingEntity.class, new net.minecraft.world.phys.AABB(from, from.add(motion)).inflate(RADIUS),
                e -> e.isAlive() && !e.getUUID().equals(getCasterUUID()))) {
            if (!ContractMahoujinTileEntity.isImmuneToSpell(level(), getCasterUUID(), target)) EffectUtil.magicAttack(target, DAMAGE);
            discard();
            return;
        }
        setPos(from.x + motion.x, from.y + motion.y, from.z + motion.z);
        if (getLife() > MAX_LIFE || wall.getType() != HitResult.Type.MISS || !level().getBlockState(blockPosition()).isAir()) discard();
    }
}
