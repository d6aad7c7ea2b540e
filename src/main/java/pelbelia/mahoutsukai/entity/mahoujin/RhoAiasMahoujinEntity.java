package pelbelia.mahoutsukai.entity.mahoujin;

import net.minecraft.entity.projectile.AbstractArrowEntity;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The Rho Aias shield: a circle standing where its caster aimed, facing along their look (pitch is
 * 90 + the look's pitch, roll 360 - its yaw). It spins in its own plane and stops every projectile
 * not shot by its caster that would cross the sphere in front of it. The sizing preview is a copy
 * that only shows where the shield will stand.
 */
public class RhoAiasMahoujinEntity extends MahoujinEntity {
    public static final String entityName = "rho_aias_mahoujin_entity";
    private static final String TAG_PREVIEW = "MAHOUTSUKAI_PREVIEW";
    /** The outer rune ring reaches about 1.47 × the circle size. */
    public static final float RADIUS_PER_SIZE = 1.5F;
    private static final EntityDataAccessor<Boolean> PREVIEW = SynchedEntityData.defineId(RhoAiasMahoujinEntity.class, EntityDataSerializers.BOOLEAN);

    private float sizeO;
    /** Server ticks since the caster's charge last placed this preview. */
    private int previewIdle;

    public RhoAiasMahoujinEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(PREVIEW, false);
        super.defineSynchedData(builder);
    }

    public static float toRad(float degrees) {
        return degrees * (float) Math.PI / 180.0F;
    }

    /** The normal of a circle turned by roll about Y after pitch about X (the renderer's order). */
    public static Vec3 facing(float pitch, float roll) {
        double p = toRad(pitch), r = toRad(roll);
        return new Vec3(Math.sin(p) * Math.sin(r), Math.cos(p), Math.sin(p) * Math.cos(r));
    }

    public boolean isSizingPreview() {
        return entityData.get(PREVIEW);
    }

    public void setSizingPreview(boolean preview) {
        entityData.set(PREVIEW, preview);
    }

    public float renderSize(float partialTicks) {
        return sizeO + (getCircleSize() - sizeO) * partialTicks;
    }

    public Vec3 getLook() {
        return facing(getRotationPitch(), getRotationRoll());
    }

    public float getRadius() {
        return getCircleSize() * RADIUS_PER_SIZE;
    }

    /** The guarded sphere lies one radius in front of the circle and passes through its rim. */
    public Vec3 getSphereMid() {
        return position().add(getLook().scale(getRadius()));
    }

    public double getSphereMidRadius() {
        return getRadius() * Math.sqrt(2);
    }

    @Override
    public void func_70071_h_() {
        sizeO = getCircleSize();
        super.func_70071_h_();
        setYRot(getYRot() + getRotationSpeed());
        if (level().isClientSide()) return;
        if (!isSizingPreview()) block();
        else if (++previewIdle > 2) discard();
    }

    /** A preview left unplaced for more than two ticks (its charge ended or was lost) goes. */
    public void keepPreview() {
        previewIdle = 0;
    }

    private void block() {
        Vec3 mid = getSphereMid(), look = getLook();
        double radius = getSphereMidRadius();
        for (Entity e : level().getEntities(this, new AABB(mid, mid).inflate(radius + 4), RhoAiasMahoujinEntity::isProjectile)) {
            Vec3 from = e.position(), motion = e.getDeltaMovement();
            if (motion.dot(look) >= 0 || from.subtract(position()).dot(look) < 0 || isCasters(e)) continue;
            // the point of this tick's path closest to the sphere's middle
            double t = motion.lengthSqr() == 0 ? 0 : Math.max(0, Math.min(1, mid.subtract(from).dot(motion) / motion.lengthSqr()));
            if (from.add(motion.scale(t)).distanceTo(mid) <= radius) {
                e.setDeltaMovement(0, 0, 0);
                e.discard();
            }
        }
    }

    private static boolean isProjectile(Entity e) {
        return e instanceof AbstractArrowEntity || e instanceof GandrEntity || e instanceof GunBeamProjectileEntity;
    }

    private boolean isCasters(Entity e) {
        Entity shooter = e instanceof AbstractArrowEntity arrow ? arrow.func_234616_v_() : null;
        java.util.UUID owner = shooter != null ? shooter.getUUID()
                : e instanceof GandrEntity gandr ? gandr.getCasterUUID()
                : e instanceof MahoujinEntity circle ? circle.getCasterUUID() : null;
        return owner != null && owner.equals(getCasterUUID());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        setSizingPreview(input.getBooleanOr(TAG_PREVIEW, false));
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putBoolean(TAG_PREVIEW, isSizingPreview());
    }
}
