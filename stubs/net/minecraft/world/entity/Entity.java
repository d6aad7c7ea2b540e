// Stand-in for the game's entity, written for this project: the root of the entity chain of every
// generation (net.minecraft.entity.Entity, LivingEntity, EntityLivingBase, Player...). State that older
// generations read as fields lives here under their names, and the newer accessors read the same fields.
// Where two generations name one value as two fields (yRot and field_70177_z), the last one written wins:
// the pair is reconciled on each accessor call and at the start and end of each tick.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity implements net.neoforged.neoforge.attachment.IAttachmentHolder {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final EntityType<?> type;
    private int id = NEXT_ID.getAndIncrement();
    private UUID uuid = UUID.randomUUID();
    public boolean field_70128_L; // the removed flag under its 1.12/1.16 name
    public World field_70170_p;
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    public double field_70169_q;
    public double field_70167_r;
    public double field_70166_s;
    public double field_70142_S; // the position at the last tick's start under its 1.16 names
    public double field_70137_T;
    public double field_70136_U;
    public double xo;
    public double yo;
    public double zo;
    public double field_70159_w;
    public double field_70181_x;
    public double field_70179_y;
    public float field_70177_z;
    public float field_70125_A;
    public float field_70126_B;
    public float field_70127_C;
    public float yRot;
    public float xRot;
    public float yRotO;
    public float xRotO;
    private final float[] synced = new float[4];
    public boolean field_70122_E;
    public boolean field_70160_al;
    public boolean field_70133_I;
    public boolean field_70158_ak;
    public int tickCount;
    public int field_70173_aa;
    public int field_190534_ay;
    protected final RandomSource random = new RandomSource();
    public final RandomSource field_70146_Z = random;
    protected final EntityDataManager field_70180_af = new EntityDataManager(this);
    protected final SynchedEntityData entityData = field_70180_af;
    private AABB bb;
    public float field_70130_N; // width and height under their 1.12 names; a 1.12 entity sets them (func_70105_a)
    public float field_70131_O;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.field_70130_N = type == null ? 0.6F : type.getWidth();
        this.field_70131_O = type == null ? 1.8F : type.getHeight();
        this.field_70170_p = (World) level;
        this.bb = makeBoundingBox();
        defineSynchedData(new SynchedEntityData.Builder(entityData));
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {
    }

    public SynchedEntityData getEntityData() {
        return entityData;
    }

    public EntityType<?> getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int func_145782_y() {
        return getId();
    }

    public UUID getUUID() {
        return uuid;
    }

    public UUID func_110124_au() {
        return getUUID();
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public Level level() {
        return field_70170_p;
    }

    public void setLevel(Level level) {
        this.field_70170_p = (World) level;
    }

    public double getX() {
        return field_70165_t;
    }

    public double getY() {
        return field_70163_u;
    }

    public double getZ() {
        return field_70161_v;
    }

    public double func_226277_ct_() {
        return getX();
    }

    public double func_226278_cu_() {
        return getY();
    }

    public double func_226281_cx_() {
        return getZ();
    }

    public Vec3 position() {
        return new Vec3d(field_70165_t, field_70163_u, field_70161_v);
    }

    public net.minecraft.util.math.vector.Vector3d func_213303_ch() {
        return (net.minecraft.util.math.vector.Vector3d) position();
    }

    public BlockPos blockPosition() {
        return new net.minecraft.util.math.BlockPos(Math.floor(field_70165_t), Math.floor(field_70163_u), Math.floor(field_70161_v));
    }

    /** The block the entity stands in, kept with its position (the 1.16 field). */
    protected net.minecraft.util.math.BlockPos field_233558_ap_ = new net.minecraft.util.math.BlockPos(0, 0, 0);

    public void setPos(double x, double y, double z) {
        this.field_70165_t = x;
        this.field_70163_u = y;
        this.field_70161_v = z;
        this.field_233558_ap_ = (net.minecraft.util.math.BlockPos) blockPosition();
        this.bb = makeBoundingBox();
    }

    public void setPos(Vec3 pos) {
        setPos(pos.x, pos.y, pos.z);
    }

    public void func_70107_b(double x, double y, double z) {
        setPos(x, y, z);
    }

    /** Places the entity and turns it, as a fresh placement: the previous position and angles are the new ones. */
    public void moveTo(double x, double y, double z, float yaw, float pitch) {
        setPos(x, y, z);
        xo = field_70169_q = field_70142_S = x;
        yo = field_70167_r = field_70137_T = y;
        zo = field_70166_s = field_70136_U = z;
        setRot(yaw, pitch);
        setYRotO(yaw);
        setXRotO(pitch);
    }

    public void func_70012_b(double x, double y, double z, float yaw, float pitch) {
        moveTo(x, y, z, yaw, pitch);
    }

    /** A client's copy goes where its server says the entity is: here at once. */
    public void lerpTo(double x, double y, double z, float yaw, float pitch, int steps) {
        setPos(x, y, z);
        setYRot(yaw);
        setXRot(pitch);
    }

    public float getEyeHeight() {
        return field_70131_O * 0.85F;
    }

    public Vec3 getEyePosition() {
        return new Vec3d(field_70165_t, field_70163_u + getEyeHeight(), field_70161_v);
    }

    public Vec3 getEyePosition(float partialTicks) {
        double x = xo + (field_70165_t - xo) * partialTicks;
        double y = yo + (field_70163_u - yo) * partialTicks;
        double z = zo + (field_70161_v - zo) * partialTicks;
        return new Vec3d(x, y + getEyeHeight(), z);
    }

    public Vec3d func_174824_e(float partialTicks) {
        return (Vec3d) getEyePosition(partialTicks);
    }

    public Vec3 getViewVector(float partialTicks) {
        return Vec3.directionFromRotation(getXRot(), getYRot());
    }

    public Vec3 getLookAngle() {
        return getViewVector(1.0F);
    }

    public Vec3d func_70040_Z() {
        return (Vec3d) getLookAngle();
    }

    public Vec3 getDeltaMovement() {
        return new Vec3d(field_70159_w, field_70181_x, field_70179_y);
    }

    public Vec3d func_213322_ci() {
        return (Vec3d) getDeltaMovement();
    }

    public void setDeltaMovement(double x, double y, double z) {
        field_70159_w = x;
        field_70181_x = y;
        field_70179_y = z;
    }

    public void setDeltaMovement(Vec3 motion) {
        setDeltaMovement(motion.x, motion.y, motion.z);
    }

    public void func_213293_j(double x, double y, double z) {
        setDeltaMovement(x, y, z);
    }

    public void func_213317_d(Vec3 motion) {
        setDeltaMovement(motion);
    }

    /**
     * Moves by the given offset. A move down stops on top of the first block below that blocks motion, the entity
     * then on the ground, and a move up or down that meets nothing leaves it (the stand-in has no other block
     * collision); the fall is kept track of.
     */
    public void move(MoverType type, Vec3 offset) {
        double dy = offset.y;
        AABB b = getBoundingBox();
        for (int y = (int) Math.floor(b.minY + 1.0E-7) - 1; dy < 0 && dy == offset.y && y + 1 > b.minY + offset.y; y--) {
            if (!level().noCollision(this, new AABB(b.minX, y, b.minZ, b.maxX, y + 0.5, b.maxZ))) dy = y + 1 - b.minY;
        }
        boolean landed = dy != offset.y;
        setPos(field_70165_t + offset.x, field_70163_u + dy, field_70161_v + offset.z);
        if (offset.y != 0) field_70122_E = landed;
        if (landed) field_70181_x = 0;
        net.minecraft.util.math.BlockPos below = ((net.minecraft.util.math.BlockPos) blockPosition()).func_177977_b();
        checkFallDamage(dy, landed, level().getBlockState(below), below);
        checkInsideBlocks();
    }

    // a fall: the distance fallen since the entity was last on the ground, its landing, and a fall out of the level
    public float fallDistance;

    /** Landing ends the fall with its damage; in the air a move down adds to it. */
    protected void checkFallDamage(double y, boolean onGround, net.minecraft.world.level.block.state.BlockState state, BlockPos pos) {
        if (onGround) {
            if (fallDistance > 0) causeFallDamage(fallDistance, 1.0F, net.minecraft.util.DamageSource.field_76379_h);
            fallDistance = 0;
        } else if (y < 0) {
            fallDistance -= (float) y;
        }
    }

    public boolean causeFallDamage(float distance, float multiplier, net.minecraft.world.damagesource.DamageSource source) {
        return false;
    }

    /** Below 64 under the level's bottom (y 0, where the ground of a flat level starts) an entity is gone. */
    protected void onBelowWorld() {
        discard();
    }

    protected final void syncRotations() {
        float[] now = {yRot, xRot, yRotO, xRotO};
        float[] old = {field_70177_z, field_70125_A, field_70126_B, field_70127_C};
        for (int i = 0; i < 4; i++) {
            float v = now[i] != synced[i] ? now[i] : old[i];
            synced[i] = v;
            now[i] = v;
        }
        yRot = field_70177_z = now[0];
        xRot = field_70125_A = now[1];
        yRotO = field_70126_B = now[2];
        xRotO = field_70127_C = now[3];
    }

    public float getYRot() {
        syncRotations();
        return yRot;
    }

    public float getXRot() {
        syncRotations();
        return xRot;
    }

    public void setYRot(float yaw) {
        syncRotations();
        yRot = yaw;
        syncRotations();
    }

    public void setXRot(float pitch) {
        syncRotations();
        xRot = pitch;
        syncRotations();
    }

    public void setYRotO(float yaw) {
        syncRotations();
        yRotO = yaw;
        syncRotations();
    }

    public void setXRotO(float pitch) {
        syncRotations();
        xRotO = pitch;
        syncRotations();
    }

    protected void setRot(float yaw, float pitch) {
        setYRot(yaw % 360.0F);
        setXRot(pitch % 360.0F);
    }

    protected void func_70101_b(float yaw, float pitch) {
        setRot(yaw, pitch);
    }

    public boolean onGround() {
        return field_70122_E;
    }

    public boolean func_233570_aj_() {
        return onGround();
    }

    public boolean isRemoved() {
        return field_70128_L;
    }

    /** Removal runs the 1.12 removal hook, which old subclasses override to let go of what they hold. */
    public void discard() {
        func_70106_y();
    }

    public void func_70106_y() {
        field_70128_L = true;
    }

    public boolean isAlive() {
        return !field_70128_L;
    }

    public boolean func_70089_S() {
        return isAlive();
    }

    public void tick() {
        baseTick();
    }

    /** The part of a tick every entity runs first: the previous position and angles are kept. */
    public void baseTick() {
        if (vehicle != null && vehicle.isRemoved()) stopRiding();
        if (vehicle != null) vehicle.positionRider(this);
        field_70173_aa = tickCount;
        xo = field_70169_q = field_70142_S = field_70165_t;
        yo = field_70167_r = field_70137_T = field_70163_u;
        zo = field_70166_s = field_70136_U = field_70161_v;
        syncRotations();
        setXRotO(getXRot());
        setYRotO(getYRot());
        if (field_70163_u < -64) onBelowWorld();
    }

    protected void func_70105_a(float width, float height) {
        field_70130_N = width;
        field_70131_O = height;
        bb = makeBoundingBox();
    }

    protected AABB makeBoundingBox() {
        double w = field_70130_N / 2.0;
        double h = field_70131_O;
        return new net.minecraft.util.math.AxisAlignedBB(field_70165_t - w, field_70163_u, field_70161_v - w, field_70165_t + w, field_70163_u + h, field_70161_v + w);
    }

    public AABB getBoundingBox() {
        return bb;
    }

    public void setBoundingBox(AABB bb) {
        this.bb = bb;
    }

    public boolean isPickable() {
        return false;
    }

    // the random, culling, block collision of a move
    public boolean noCulling;

    public RandomSource getRandom() {
        return random;
    }

    /** The part of the move the blocks allow, axis by axis (up or down first, then x, then z). */
    public Vec3 collide(Vec3 move) {
        AABB box = getBoundingBox();
        double[] d = {move.x, move.y, move.z};
        int[] order = {1, 0, 2};
        for (int axis : order) {
            if (d[axis] == 0) continue;
            AABB moved = box.move(new Vec3(axis == 0 ? d[0] : 0, axis == 1 ? d[1] : 0, axis == 2 ? d[2] : 0));
            if (level().noCollision(this, moved)) box = moved;
            else d[axis] = 0;
        }
        return new Vec3(d[0], d[1], d[2]);
    }

    // riding; a passenger is placed on its vehicle at the start of each of its ticks
    private Entity vehicle;

    public boolean startRiding(Entity vehicle) {
        if (vehicle == this || this.vehicle != null) return false;
        this.vehicle = vehicle;
        vehicle.positionRider(this);
        return true;
    }

    public void stopRiding() {
        vehicle = null;
    }

    public Entity getVehicle() {
        return vehicle;
    }

    public void positionRider(Entity passenger) {
        passenger.setPos(getX(), getY() + getPassengersRidingOffset() + passenger.getMyRidingOffset(), getZ());
    }

    /** Height above its feet where a passenger sits: three quarters of its height. */
    public double getPassengersRidingOffset() {
        return field_70131_O * 0.75D;
    }

    public double getMyRidingOffset() {
        return 0.0D;
    }

    /** A player's use of this entity. */
    public net.minecraft.world.InteractionResult interact(net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) {
        return net.minecraft.world.InteractionResult.PASS;
    }

    public boolean isPushable() {
        return false;
    }

    public boolean shouldRenderAtSqrDistance(double distance) {
        AABB b = getBoundingBox();
        double d = (b.getXsize() + b.getYsize() + b.getZsize()) / 3.0 * 64.0;
        if (Double.isNaN(d)) d = 64.0;
        return distance < d * d;
    }

    public boolean shouldRender(double x, double y, double z) {
        double dx = field_70165_t - x, dy = field_70163_u - y, dz = field_70161_v - z;
        return shouldRenderAtSqrDistance(dx * dx + dy * dy + dz * dz);
    }

    public AABB getBoundingBoxForCulling() {
        return getBoundingBox();
    }

    public void push(Entity other) {
        double dx = other.getX() - getX(), dz = other.getZ() - getZ();
        double d = Math.max(Math.abs(dx), Math.abs(dz));
        if (d >= 0.01) {
            d = Math.sqrt(d);
            dx = dx / d * Math.min(1.0, 1.0 / d) * 0.05;
            dz = dz / d * Math.min(1.0, 1.0 / d) * 0.05;
            setDeltaMovement(field_70159_w - dx, field_70181_x, field_70179_y - dz);
            other.setDeltaMovement(other.field_70159_w + dx, other.field_70181_x, other.field_70179_y + dz);
        }
    }

    protected void checkInsideBlocks() {
        // the blocks the moved box reaches into are told of the entity
        AABB b = getBoundingBox();
        if (b == null) return;
        for (int x = (int) Math.floor(b.minX); x < Math.ceil(b.maxX); x++)
            for (int y = (int) Math.floor(b.minY); y < Math.ceil(b.maxY); y++)
                for (int z = (int) Math.floor(b.minZ); z < Math.ceil(b.maxZ); z++) {
                    net.minecraft.core.BlockPos pos = new net.minecraft.core.BlockPos(x, y, z);
                    level().getBlockState(pos).entityInside(level(), pos, this);
                }
    }

    public double distanceToSqr(Vec3 v) {
        double dx = field_70165_t - v.x, dy = field_70163_u - v.y, dz = field_70161_v - v.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Entity e) {
        return distanceToSqr(e.position());
    }

    public float distanceTo(Entity e) {
        return (float) Math.sqrt(distanceToSqr(e));
    }

    /** Saves the entity without its type id: position, motion, angles and UUID, then the kind's own data. */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.put("Pos", vector(field_70165_t, field_70163_u, field_70161_v));
        tag.put("Motion", vector(field_70159_w, field_70181_x, field_70179_y));
        tag.put("Rotation", vector(getYRot(), getXRot(), 0));
        tag.putBoolean("OnGround", field_70122_E);
        tag.putUUID("UUID", uuid);
        addAdditionalSaveData(tag);
        addAdditionalSaveData(new ValueOutput(tag));
        attachments.save(new ValueOutput(tag));
        tag.put("NeoForgeData", persistentData);
        return tag;
    }

    public void load(CompoundTag tag) {
        CompoundTag pos = tag.getCompound("Pos"), motion = tag.getCompound("Motion"), rotation = tag.getCompound("Rotation");
        setDeltaMovement(motion.getDouble("x"), motion.getDouble("y"), motion.getDouble("z"));
        setPos(pos.getDouble("x"), pos.getDouble("y"), pos.getDouble("z"));
        xo = field_70169_q = field_70142_S = field_70165_t;
        yo = field_70167_r = field_70137_T = field_70163_u;
        zo = field_70166_s = field_70136_U = field_70161_v;
        setYRot((float) rotation.getDouble("x"));
        setXRot((float) rotation.getDouble("y"));
        setYRotO(getYRot());
        setXRotO(getXRot());
        field_70122_E = tag.getBoolean("OnGround");
        if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
        readAdditionalSaveData(tag);
        readAdditionalSaveData(new ValueInput(tag));
        attachments.load(new ValueInput(tag));
        persistentData = tag.getCompound("NeoForgeData");
    }

    // the loader's persistent data of the entity, saved with it
    private CompoundTag persistentData = new NBTTagCompound();

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    private static CompoundTag vector(double x, double y, double z) {
        CompoundTag tag = new NBTTagCompound();
        tag.putDouble("x", x);
        tag.putDouble("y", y);
        tag.putDouble("z", z);
        return tag;
    }

    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    protected void addAdditionalSaveData(ValueOutput output) {
    }

    protected void readAdditionalSaveData(ValueInput input) {
    }

    private final net.neoforged.neoforge.attachment.AttachmentHolder.AsField attachments = new net.neoforged.neoforge.attachment.AttachmentHolder.AsField(this);

    @Override
    public net.neoforged.neoforge.attachment.AttachmentHolder.AsField attachments() {
        return attachments;
    }

    /** Saves the entity as the game saves an entity. */
    public void saveWithoutId(net.minecraft.world.level.storage.ValueOutput output) {
        saveWithoutId(output.buildResult());
    }

    /** Loads what saveWithoutId wrote. */
    public void load(net.minecraft.world.level.storage.ValueInput input) {
        load(input.tag());
    }

    private static final net.minecraft.world.damagesource.DamageSources DAMAGE_SOURCES = new net.minecraft.world.damagesource.DamageSources();

    public net.minecraft.world.damagesource.DamageSources damageSources() {
        return DAMAGE_SOURCES;
    }

    /** Damage dealt on the server; an entity without health takes none. */
    public boolean hurtServer(net.minecraft.server.level.ServerLevel level, net.minecraft.world.damagesource.DamageSource source, float amount) {
        return false;
    }

    public final boolean hurt(net.minecraft.world.damagesource.DamageSource source, float amount) {
        return level() instanceof net.minecraft.server.level.ServerLevel sl && hurtServer(sl, source, amount);
    }

    // sneaking
    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    // teleports within and across levels
    public void teleportTo(double x, double y, double z) {
        moveTo(x, y, z, getYRot(), getXRot());
    }

    /** Moves the entity into the transition's level (the same object goes on), with its motion and facing. */
    public Entity teleport(net.minecraft.world.level.portal.TeleportTransition transition) {
        changeLevel(transition.newLevel());
        moveTo(transition.position().x, transition.position().y, transition.position().z, transition.yRot(), transition.xRot());
        setDeltaMovement(transition.deltaMovement());
        transition.postTeleportTransition().onTransition(this);
        return this;
    }

    protected void changeLevel(Level target) {
        if (level() == target) return;
        stopRiding();
        level().takeEntity(this);
        target.addFreshEntity(this);
    }

    // block position, random, height, teleport, no-clip, ground and sneak under their 1.16 names
    public boolean field_70145_X;

    public net.minecraft.util.math.BlockPos func_233580_cy_() {
        return new net.minecraft.util.math.BlockPos(getX(), getY(), getZ());
    }

    public java.util.Random func_70681_au() {
        return random;
    }

    public float func_213302_cg() {
        AABB b = getBoundingBox();
        return (float) (b.maxY - b.minY);
    }

    public void func_70634_a(double x, double y, double z) {
        teleportTo(x, y, z);
    }

    public void func_230245_c_(boolean onGround) {
        field_70122_E = onGround;
    }

    private boolean shiftKeyDown;

    public void setShiftKeyDown(boolean down) {
        shiftKeyDown = down;
    }

    public boolean func_226273_bm_() {
        return isShiftKeyDown();
    }

    // size, interpolated position, shown name and the block the look ray meets
    public float getBbWidth() {
        return field_70130_N;
    }

    public float getBbHeight() {
        return field_70131_O;
    }

    public Vec3 getPosition(float partialTick) {
        return new Vec3d(xo + (field_70165_t - xo) * partialTick, yo + (field_70163_u - yo) * partialTick, zo + (field_70161_v - zo) * partialTick);
    }

    /** The type's translated name (entity.namespace.path). */
    public net.minecraft.network.chat.Component getDisplayName() {
        net.minecraft.resources.Identifier id = net.minecraft.core.registries.BuiltInRegistries.ENTITY_TYPE.getKey(type);
        return net.minecraft.network.chat.Component.translatable(id == null ? "entity.unknown" : "entity." + id.getNamespace() + "." + id.getPath());
    }

    /** Walks the look ray from the eyes in 1/20 block steps; the first block within range (a liquid only when asked for) is hit, on the face entered. */
    public net.minecraft.world.phys.HitResult pick(double range, float partialTick, boolean fluids) {
        Vec3 from = getEyePosition(partialTick);
        Vec3 dir = getViewVector(partialTick);
        net.minecraft.core.BlockPos prev = net.minecraft.core.BlockPos.containing(from);
        for (double d = 0; d <= range; d += 0.05) {
            Vec3 at = from.add(dir.x * d, dir.y * d, dir.z * d);
            net.minecraft.core.BlockPos pos = net.minecraft.core.BlockPos.containing(at);
            if (!pos.equals(prev) && !level().getBlockState(pos).isAir() && (fluids || !level().getBlockState(pos).isLiquid())) {
                net.minecraft.core.Direction face = pos.getX() != prev.getX() ? (pos.getX() > prev.getX() ? net.minecraft.core.Direction.WEST : net.minecraft.core.Direction.EAST)
                        : pos.getY() != prev.getY() ? (pos.getY() > prev.getY() ? net.minecraft.core.Direction.DOWN : net.minecraft.core.Direction.UP)
                        : (pos.getZ() > prev.getZ() ? net.minecraft.core.Direction.NORTH : net.minecraft.core.Direction.SOUTH);
                return new net.minecraft.world.phys.BlockHitResult(at, face, pos, false);
            }
            prev = pos;
        }
        Vec3 end = from.add(dir.x * range, dir.y * range, dir.z * range);
        return new net.minecraft.world.phys.BlockHitResult(end, net.minecraft.core.Direction.UP, net.minecraft.core.BlockPos.containing(end), true);
    }

    // the level under its 1.20 SRG name, and Forge's capability revival (attachments stay valid)
    public Level m_9236_() {
        return level();
    }

    public UUID m_20148_() {
        return getUUID();
    }

    public void reviveCaps() {
    }

    public void invalidateCaps() {
    }

    // the view's rotation between the last tick and this one
    public float getViewXRot(float partialTicks) {
        return xRotO + (getXRot() - xRotO) * partialTicks;
    }

    public float getViewYRot(float partialTicks) {
        return yRotO + (getYRot() - yRotO) * partialTicks;
    }
}
