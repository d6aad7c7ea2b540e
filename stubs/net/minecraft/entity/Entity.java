// Stand-in for the game's entity of the 1.12 and 1.16 generations, written for this project: a link of the
// entity chain, so that an old entity is also a new one and the newer calls reach the older overrides.
package net.minecraft.entity;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.IPacket;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.World;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class Entity extends net.minecraft.world.entity.Entity {
    public boolean field_70145_X;

    protected Entity(net.minecraft.world.entity.EntityType<?> type, Level level) {
        super(type, level);
    }

    public Entity(net.minecraft.world.entity.EntityType<?> type, World world) {
        this(type, (Level) world);
    }

    /** A 1.12 entity, which has no type. */
    public Entity(World world) {
        this((net.minecraft.world.entity.EntityType<?>) null, (Level) world);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        func_70088_a();
    }

    protected void func_70088_a() {
    }

    @Override
    public void tick() {
        func_70071_h_();
        syncRotations();
    }

    public void func_70071_h_() {
        super.tick();
    }

    @Override
    public void lerpTo(double x, double y, double z, float yaw, float pitch, int steps) {
        func_180426_a(x, y, z, yaw, pitch, steps, false);
    }

    /** The 1.12 name of the move a client's copy makes to where its server says the entity is. */
    public void func_180426_a(double x, double y, double z, float yaw, float pitch, int steps, boolean teleport) {
        super.lerpTo(x, y, z, yaw, pitch, steps);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        net.minecraft.nbt.NBTTagCompound old = new net.minecraft.nbt.NBTTagCompound();
        func_213281_b(old);
        func_70014_b(old);
        for (String key : old.getAllKeys()) tag.put(key, old.get(key));
    }

    protected void func_213281_b(CompoundNBT compound) {
    }

    /** The 1.12 save of the entity's own data. */
    protected void func_70014_b(net.minecraft.nbt.NBTTagCompound compound) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        net.minecraft.nbt.NBTTagCompound old = new net.minecraft.nbt.NBTTagCompound();
        for (String key : tag.getAllKeys()) old.put(key, tag.get(key));
        func_70037_a(old);
    }

    protected void func_70037_a(CompoundNBT compound) {
    }

    /** The 1.12 load, whose argument is the 1.12 compound; it hands on to the 1.16 one. */
    public void func_70037_a(net.minecraft.nbt.NBTTagCompound compound) {
        func_70037_a((CompoundNBT) compound);
    }

    public net.minecraft.util.math.BlockPos func_180425_c() {
        return (net.minecraft.util.math.BlockPos) blockPosition();
    }

    @Override
    public AABB getBoundingBox() {
        return func_174813_aQ();
    }

    public AxisAlignedBB func_174813_aQ() {
        return (AxisAlignedBB) super.getBoundingBox();
    }

    @Override
    public AABB getBoundingBoxForCulling() {
        return func_184177_bl();
    }

    public AxisAlignedBB func_184177_bl() {
        return (AxisAlignedBB) super.getBoundingBoxForCulling();
    }

    @Override
    public boolean isPickable() {
        return func_70067_L();
    }

    public boolean func_70067_L() {
        return super.isPickable();
    }

    @Override
    protected void checkInsideBlocks() {
        func_145775_I();
    }

    protected void func_145775_I() {
        super.checkInsideBlocks();
    }

    // the hook of a player touching the entity (1.16 name)
    public void func_70100_b_(net.minecraft.entity.player.PlayerEntity player) {
    }

    @Override
    public boolean shouldRenderAtSqrDistance(double distance) {
        return func_70112_a(distance);
    }

    public boolean func_70112_a(double distance) {
        return super.shouldRenderAtSqrDistance(distance);
    }

    @Override
    public boolean shouldRender(double x, double y, double z) {
        return func_145770_h(x, y, z);
    }

    public boolean func_145770_h(double x, double y, double z) {
        return super.shouldRender(x, y, z);
    }

    @Override
    public void push(net.minecraft.world.entity.Entity other) {
        if (other instanceof Entity old) func_70108_f(old);
        else super.push(other);
    }

    public void func_70108_f(Entity other) {
        super.push(other);
    }

    // the whole load under its 1.16 name
    @Override
    public void load(CompoundTag tag) {
        if (tag instanceof CompoundNBT old) {
            func_70020_e(old);
        } else {
            CompoundNBT old = new net.minecraft.nbt.NBTTagCompound();
            for (String key : tag.getAllKeys()) old.put(key, tag.get(key));
            func_70020_e(old);
        }
    }

    public void func_70020_e(CompoundNBT compound) {
        super.load(compound);
    }

    // riding under the 1.16 names
    public Entity func_184187_bx() {
        return getVehicle() instanceof Entity e ? e : null;
    }

    @Override
    public void positionRider(net.minecraft.world.entity.Entity passenger) {
        if (passenger instanceof Entity old) func_184232_k(old);
        else super.positionRider(passenger);
    }

    public void func_184232_k(Entity passenger) {
        super.positionRider(passenger);
    }

    @Override
    public double getPassengersRidingOffset() {
        return func_70042_X();
    }

    public double func_70042_X() {
        return super.getPassengersRidingOffset();
    }

    @Override
    public double getMyRidingOffset() {
        return func_70033_W();
    }

    public double func_70033_W() {
        return super.getMyRidingOffset();
    }

    public EntitySize func_213305_a(Pose pose) {
        return new EntitySize(getType().getWidth(), getType().getHeight());
    }

    private static double viewScale = 1.0D;

    public static double func_184183_bd() {
        return viewScale;
    }

    /** Struck by lightning: set on fire for 8 seconds and hurt by 5. */
    public void func_241841_a(net.minecraft.world.server.ServerWorld world, net.minecraft.entity.effect.LightningBoltEntity bolt) {
        field_190534_ay = Math.max(field_190534_ay, 160);
        func_70097_a(net.minecraft.util.DamageSource.field_180137_b, 5.0F);
    }

    protected static double func_213296_b(net.minecraft.util.math.vector.Vector3d v) {
        return v.x * v.x + v.z * v.z;
    }

    // silence, its sounds, fluids and moves under their 1.16 names
    private boolean silent;

    public void func_174810_b(boolean silent) {
        this.silent = silent;
    }

    public boolean func_174814_R() {
        return silent;
    }

    public net.minecraft.util.SoundCategory func_184176_by() {
        return net.minecraft.util.SoundCategory.NEUTRAL;
    }

    public void func_184185_a(net.minecraft.util.SoundEvent sound, float volume, float pitch) {
        if (!func_174814_R()) level().playSound(null, getX(), getY(), getZ(), sound, func_184176_by().source(), volume, pitch);
    }

    /** The stand-in's world holds no fluids. */
    public boolean func_70090_H() {
        return false;
    }

    public boolean func_180799_ab() {
        return false;
    }

    /** Adds the input, turned by the yaw and scaled to the speed, to the motion. */
    public void func_213309_a(float speed, net.minecraft.util.math.vector.Vector3d input) {
        double length = input.lengthSqr();
        if (length < 1.0E-7D) return;
        net.minecraft.world.phys.Vec3 v = (length > 1.0D ? input.normalize() : input).scale(speed);
        double sin = Math.sin(Math.toRadians(getYRot())), cos = Math.cos(Math.toRadians(getYRot()));
        setDeltaMovement(getDeltaMovement().add(v.x * cos - v.z * sin, v.y, v.z * cos + v.x * sin));
    }

    public void func_213315_a(MoverType type, net.minecraft.util.math.vector.Vector3d offset) {
        move(type.type(), offset);
    }

    @Override
    protected void checkFallDamage(double y, boolean onGround, net.minecraft.world.level.block.state.BlockState state, net.minecraft.core.BlockPos pos) {
        func_184231_a(y, onGround, state instanceof net.minecraft.block.BlockState s ? s : null, (net.minecraft.util.math.BlockPos) pos);
    }

    /** The fall's update under its 1.16 name, which reaches the 1.12 one (whose state is an IBlockState). */
    protected void func_184231_a(double y, boolean onGround, net.minecraft.block.BlockState state, net.minecraft.util.math.BlockPos pos) {
        func_184231_a(y, onGround, (net.minecraft.block.state.IBlockState) state, pos);
    }

    protected void func_184231_a(double y, boolean onGround, net.minecraft.block.state.IBlockState state, net.minecraft.util.math.BlockPos pos) {
        super.checkFallDamage(y, onGround, (net.minecraft.world.level.block.state.BlockState) state, pos);
    }

    /** Not invisible unless it says so. */
    public boolean func_82150_aj() {
        return false;
    }

    /** Sources the entity takes no harm from; by default none. */
    public boolean func_180431_b(net.minecraft.util.DamageSource source) {
        return false;
    }

    public IPacket<?> func_213297_N() {
        return net.minecraftforge.fml.network.NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public boolean hurtServer(net.minecraft.server.level.ServerLevel level, net.minecraft.world.damagesource.DamageSource source, float amount) {
        return func_70097_a((net.minecraft.util.DamageSource) source, amount);
    }

    public boolean func_70097_a(net.minecraft.util.DamageSource source, float amount) {
        return level() instanceof net.minecraft.server.level.ServerLevel sl && super.hurtServer(sl, source, amount);
    }

    // sneaking under its 1.12 name
    public boolean func_70093_af() {
        return isShiftKeyDown();
    }

    // names, messages and eye height under their 1.12 names
    private String customName;

    public boolean func_145818_k_() {
        return customName != null && !customName.isEmpty();
    }

    public String func_95999_t() {
        return customName == null ? "" : customName;
    }

    public String func_70005_c_() {
        return func_145818_k_() ? customName : getDisplayName().getString();
    }

    /** A message to this entity: a player reads it in the chat; other entities have no one to tell. */
    public void func_145747_a(net.minecraft.util.text.ITextComponent message) {
        if (this instanceof net.minecraft.world.entity.player.Player player) player.displayClientMessage(message, false);
    }

    public float func_70047_e() {
        return super.getEyeHeight();
    }

    @Override
    public float getEyeHeight() {
        return func_70047_e();
    }

    public double func_70092_e(double x, double y, double z) {
        return distanceToSqr(new net.minecraft.world.phys.Vec3(x, y, z));
    }

    /**
     * Forge 1.12's capability of an entity: the attachment of the capability's type. A player always has it (made
     * on first use); another entity only once it holds that attachment.
     */
    @SuppressWarnings("unchecked")
    public <T> T getCapability(net.minecraftforge.common.capabilities.Capability<T> capability, net.minecraft.util.EnumFacing facing) {
        return hasCapability(capability, facing) ? (T) getData(attachmentOf(capability)) : null;
    }

    public boolean hasCapability(net.minecraftforge.common.capabilities.Capability<?> capability, net.minecraft.util.EnumFacing facing) {
        net.neoforged.neoforge.attachment.AttachmentType<?> type = attachmentOf(capability);
        return type != null && (this instanceof net.minecraft.world.entity.player.Player || hasData(type));
    }

    private static net.neoforged.neoforge.attachment.AttachmentType<?> attachmentOf(net.minecraftforge.common.capabilities.Capability<?> capability) {
        try {
            return capability == null ? null : net.neoforged.neoforge.attachment.AttachmentHolder.typeOf(Class.forName(capability.getName()));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    // 1.12 names. The stand-in has no light engine (every place is fully lit), no fire and dimension
    // numbers only for the overworld (0)
    public int field_71093_bK;

    /** writeToNBTOptional: the type id and the saved entity; false for a dead entity, which is not saved. */
    public boolean func_184198_c(net.minecraft.nbt.NBTTagCompound nbt) {
        if (field_70128_L) return false;
        nbt.putString("id", String.valueOf(net.minecraft.core.registries.BuiltInRegistries.ENTITY_TYPE.getKey(getType())));
        saveWithoutId(nbt);
        return true;
    }

    public int func_70070_b() {
        return 15728880;
    }

    public boolean func_70027_ad() {
        return false;
    }

    public double func_70068_e(net.minecraft.world.entity.Entity other) {
        return distanceToSqr(other);
    }

    public net.minecraft.util.math.Vec3d func_174791_d() {
        return new net.minecraft.util.math.Vec3d(field_70165_t, field_70163_u, field_70161_v);
    }

    public boolean shouldRenderInPass(int pass) {
        return pass == 0;
    }
}
