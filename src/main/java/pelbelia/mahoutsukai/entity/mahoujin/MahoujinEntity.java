/*
 * A base magic circle whose state lives in synced entity data: the caster as an optional UUID,
 * eight colour floats, size, life and four rotation values, each with a getter and setter. Each
 * update records the previous roll, runs the parent update, then adds one to life, so a subclass
 * that calls the parent first sees the new life. The render helpers blend the previous and current
 * position, entity yaw, pitch and roll by the partial tick. Save and load map each value to a
 * MAHOUTSUKAI_ key and keep the current value where a key is missing.
 */
package pelbelia.mahoutsukai.entity.mahoujin;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

/**
 * A magic circle: its caster, eight colours (r, g, b, a, then the second set), size, life in ticks and
 * its own rotation. Life counts up by one each tick; the subclasses decide when the circle ends.
 * The older circles extend it too, keeping their own state: their getters override these.
 */
public class MahoujinEntity extends net.minecraft.entity.Entity {
    /**
     * Save keys; the colours go under TAG_COLOR followed by their index, 0 to 7.
     */
    private static final String TAG_CASTER = "MAHOUTSUKAI_CASTER_UUID";
    private static final String TAG_COLOR = "MAHOUTSUKAI_COLOR_";
    private static final String TAG_CIRCLE_SIZE = "MAHOUTSUKAI_CIRCLE_SIZE";
    private static final String TAG_LIFE = "MAHOUTSUKAI_LIFE";
    private static final String TAG_ROTATION_YAW = "MAHOUTSUKAI_ROTATION_YAW";
    private static final String TAG_ROTATION_PITCH = "MAHOUTSUKAI_ROTATION_PITCH";
    private static final String TAG_ROTATION_ROLL = "MAHOUTSUKAI_ROTATION_ROLL";
    private static final String TAG_ROTATION_SPEED = "MAHOUTSUKAI_ROTATION_SPEED";
    /** Ticks a circle takes to be drawn. */
    public static final int DRAW_TICKS = 20;
    private static final EntityDataAccessor<Optional<UUID>> CASTER = SynchedEntityData.defineId(MahoujinEntity.class, EntityDataSerializers.OPTIONAL_UUID);
    /**
     * Eight entries: 0-3 hold the first r, g, b, a and 4-7 the second; all start at 1.
     */
    @SuppressWarnings("unchecked")
    private static final EntityDataAccessor<Float>[] COLORS = new EntityDataAccessor[8];
    private static final EntityDataAccessor<Float> CIRCLE_SIZE = SynchedEntityData.defineId(MahoujinEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Integer> LIFE = SynchedEntityData.defineId(MahoujinEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Float> ROTATION_YAW = SynchedEntityData.defineId(MahoujinEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> ROTATION_PITCH = SynchedEntityData.defineId(MahoujinEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> ROTATION_ROLL = SynchedEntityData.defineId(MahoujinEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> ROTATION_SPEED = SynchedEntityData.defineId(MahoujinEntity.class, EntityDataSerializers.FLOAT);

    static {
        for (int i = 0; i < COLORS.length; i++) COLORS[i] = SynchedEntityData.defineId(MahoujinEntity.class, EntityDataSerializers.FLOAT);
    }

    /**
     * Roll from the previous update, kept only in memory for renderRoll.
     */
    private float rollO;

    public MahoujinEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.field_70158_ak = true;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(CASTER, Optional.empty());
        for (EntityDataAccessor<Float> color : COLORS) builder.define(color, 1F);
        builder.define(CIRCLE_SIZE, 1F);
        builder.define(LIFE, 0);
        builder.define(ROTATION_YAW, 0F);
        builder.define(ROTATION_PITCH, 0F);
        builder.define(ROTATION_ROLL, 0F);
        builder.define(ROTATION_SPEED, 0F);
        super.defineSynchedData(builder);
    }

    /** Under the old name, so that the older circles' own updates run around it. */
    @Override
    public void func_70071_h_() {
        // Taken before the update so renderRoll can blend from the last update's roll to the
        // current one.
        rollO = getRotationRoll();
        super.func_70071_h_();
        // There is no side check, so life advances on client and server alike on every update.
        entityData.set(LIFE, entityData.get(LIFE) + 1);
    }

    public UUID getCasterUUID() {
        return entityData.get(CASTER).orElse(null);
    }

    public void setCasterUUID(UUID uuid) {
        // null is stored as empty, and getCasterUUID then returns null.
        entityData.set(CASTER, Optional.ofNullable(uuid));
    }

    public void setColor(float r, float g, float b, float a, float r2, float g2, float b2, float a2) {
        // values[i] goes to COLORS[i], so the first four arguments make getColor's result.
        float[] values = {r, g, b, a, r2, g2, b2, a2};
        for (int i = 0; i < COLORS.length; i++) entityData.set(COLORS[i], values[i]);
    }

    /** r, g, b, a of the circle. */
    public float[] getColor() {
        return new float[]{entityData.get(COLORS[0]), entityData.get(COLORS[1]), entityData.get(COLORS[2]), entityData.get(COLORS[3])};
    }

    /** The eight colours, the first four as getColor gives them. */
    public float[] getColors() {
        float[] first = getColor();
        float[] colors = new float[COLORS.length];
        // The first four come from getColor rather than the store, so a subclass that overrides
        // getColor supplies them; index 5, for example, is read straight from COLORS[5].
        for (int i = 0; i < colors.length; i++) colors[i] = i < 4 ? first[i] : entityData.get(COLORS[i]);
        return colors;
    }

    public float getCircleSize() {
        return entityData.get(CIRCLE_SIZE);
    }

    public void setCircleSize(float size) {
        entityData.set(CIRCLE_SIZE, size);
    }

    public int getLife() {
        return entityData.get(LIFE);
    }

    public void setLife(int life) {
        entityData.set(LIFE, life);
    }

    public int getDrawTicks() {
        return DRAW_TICKS;
    }

    public float getRotationYaw() {
        return entityData.get(ROTATION_YAW);
    }

    public void setRotationYaw(float yaw) {
        entityData.set(ROTATION_YAW, yaw);
    }

    public float getRotationPitch() {
        return entityData.get(ROTATION_PITCH);
    }

    public void setRotationPitch(float pitch) {
        entityData.set(ROTATION_PITCH, pitch);
    }

    public float getRotationRoll() {
        return entityData.get(ROTATION_ROLL);
    }

    public void setRotationRoll(float roll) {
        entityData.set(ROTATION_ROLL, roll);
    }

    public float getRotationSpeed() {
        return entityData.get(ROTATION_SPEED);
    }

    public void setRotationSpeed(float speed) {
        entityData.set(ROTATION_SPEED, speed);
    }

    public Vec3 renderPosition(float partialTicks) {
        // A linear blend from the last position to the current one: xo 10, x 12 and partialTicks
        // 0.25 give 10.5; 0 gives the last position and 1 the current.
        return new Vec3(xo + (getX() - xo) * partialTicks, yo + (getY() - yo) * partialTicks, zo + (getZ() - zo) * partialTicks);
    }

    public float renderYaw(float partialTicks) {
        // Blends the entity's own yaw, not the synced ROTATION_YAW; renderPitch does the same with
        // pitch.
        return yRotO + (getYRot() - yRotO) * partialTicks;
    }

    public float renderPitch(float partialTicks) {
        return xRotO + (getXRot() - xRotO) * partialTicks;
    }

    public float renderRoll(float partialTicks) {
        // Unlike yaw and pitch, roll blends the synced ROTATION_ROLL against rollO.
        return rollO + (getRotationRoll() - rollO) * partialTicks;
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        // An absent or empty caster string leaves the caster as it was.
        String caster = input.getStringOr(TAG_CASTER, "");
        if (!caster.isEmpty()) setCasterUUID(UUID.fromString(caster));
        float[] colors = new float[COLORS.length];
        // Missing colour keys load as 1, the same as the defaults.
        for (int i = 0; i < colors.length; i++) colors[i] = input.getFloatOr(TAG_COLOR + i, 1F);
        setColor(colors[0], colors[1], colors[2], colors[3], colors[4], colors[5], colors[6], colors[7]);
        // Other missing keys fall back to the getter's current value, so those values stay
        // unchanged.
        setCircleSize(input.getFloatOr(TAG_CIRCLE_SIZE, getCircleSize()));
        setLife(input.getIntOr(TAG_LIFE, getLife()));
        setRotationYaw(input.getFloatOr(TAG_ROTATION_YAW, getRotationYaw()));
        setRotationPitch(input.getFloatOr(TAG_ROTATION_PITCH, getRotationPitch()));
        setRotationRoll(input.getFloatOr(TAG_ROTATION_ROLL, getRotationRoll()));
        setRotationSpeed(input.getFloatOr(TAG_ROTATION_SPEED, getRotationSpeed()));
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        // Colours are written straight from the store, while size, life and rotations go through
        // their getters, so overriding those getters changes what is saved under these keys.
        if (getCasterUUID() != null) output.putString(TAG_CASTER, getCasterUUID().toString());
        for (int i = 0; i < COLORS.length; i++) output.putFloat(TAG_COLOR + i, entityData.get(COLORS[i]));
        output.putFloat(TAG_CIRCLE_SIZE, getCircleSize());
        output.putInt(TAG_LIFE, getLife());
        output.putFloat(TAG_ROTATION_YAW, getRotationYaw());
        output.putFloat(TAG_ROTATION_PITCH, getRotationPitch());
        output.putFloat(TAG_ROTATION_ROLL, getRotationRoll());
        output.putFloat(TAG_ROTATION_SPEED, getRotationSpeed());
    }
}
