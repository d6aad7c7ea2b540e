/*
 * Implements a short-lived magic-circle entity with no collision. Its spin, pitch, roll, size,
 * colour, look vector and age live in data parameters, so clients read the server's values.
 * Constructors that take a caster record the caster's entity id, set the colour, place the circle
 * at eye level, derive its angles from a look vector and set its size. Each tick advances the yaw
 * by the rotation speed. On the server the life counter also grows, and the entity removes itself
 * when life reaches loadUpTime or the caster is missing or dead. The same fields are written to
 * NBT and read back under the MAHOUTSUKAI_ keys.
 */
package pelbelia.mahoutsukai.entity.mahoujin;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.FMLPlayMessages;
import net.minecraftforge.fml.network.NetworkHooks;

import pelbelia.mahoutsukai.entity.ModEntities;

public class AuthorityMahoujinEntity extends Entity {

    /**
     * NBT keys. func_70037_a and func_213281_b must use the same key for each value.
     */
    private final static String TAG_ROTATION_YAW = "MAHOUTSUKAI_ROTATION_YAW";
    private final static String TAG_ROTATION_ROLL = "MAHOUTSUKAI_ROTATION_ROLL";
    private final static String TAG_ROTATION_PITCH = "MAHOUTSUKAI_ROTATION_PITCH";
    private final static String TAG_ROTATION_SPEED = "MAHOUTSUKAI_ROTATION_SPEED";
    private final static String TAG_CIRCLE_SIZE = "MAHOUTSUKAI_CIRCLE_SIZE";
    private final static String TAG_LIFE = "MAHOUTSUKAI_LIFE";
    private final static String TAG_CASTER = "MAHOUTSUKAI_CASTER";
    private final static String TAG_COLOR_R = "MAHOUTSUKAI_COLOR_R";
    private final static String TAG_COLOR_G = "MAHOUTSUKAI_COLOR_G";
    private final static String TAG_COLOR_B = "MAHOUTSUKAI_COLOR_B";
    private final static String TAG_COLOR_A = "MAHOUTSUKAI_COLOR_A";
    private final static String TAG_DISTANCE = "MAHOUTSUKAI_DISTANCE";
    private final static String TAG_LOOK_VEC = "MAHOUTSUKAI_LOOK_VEC";
    /**
     * Age in ticks at which the server removes the circle. Life starts at 0 and rises by 1 each
     * tick, so removal happens on the 20th server tick.
     */
    public static final int loadUpTime = 20;
    /**
     * Fixed box spanning −64 to 64 in x and z with no vertical limit. func_184177_bl returns it as
     * is.
     */
    public static final AxisAlignedBB bb = new AxisAlignedBB (-64,Double.NEGATIVE_INFINITY,-64,64,Double.POSITIVE_INFINITY,64);
    /**
     * Zero-size box returned as the entity's bounding box.
     */
    private final static AxisAlignedBB ZERO_AABB = new AxisAlignedBB(0, 0, 0, 0, 0, 0);
    /**
     * Each synced parameter needs a default registered in func_70088_a before it can be read or
     * set.
     */
    private final static DataParameter<Float> ROTATION_YAW = EntityDataManager.func_187226_a(AuthorityMahoujinEntity.class, DataSerializers.field_187193_c);
    private final static DataParameter<Float> ROTATION_ROLL = EntityDataManager.func_187226_a(AuthorityMahoujinEntity.class, DataSerializers.field_187193_c);
    private final static DataParameter<Float> ROTATION_PITCH = EntityDataManager.func_187226_a(AuthorityMahoujinEntity.class, DataSerializers.field_187193_c);
    private final static DataParameter<Float> ROTATION_SPEED = EntityDataManager.func_187226_a(AuthorityMahoujinEntity.class, DataSerializers.field_187193_c);
    private final static DataParameter<Float> CIRCLE_SIZE = EntityDataManager.func_187226_a(AuthorityMahoujinEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Integer> LIFE = EntityDataManager.func_187226_a(AuthorityMahoujinEntity.class, DataSerializers.field_187192_b);
    private static final DataParameter<Float> COLOR_R = EntityDataManager.func_187226_a(AuthorityMahoujinEntity.class,DataSerializers.field_187193_c);;
    private static final DataParameter<Float> COLOR_G = EntityDataManager.func_187226_a(AuthorityMahoujinEntity.class,DataSerializers.field_187193_c);;
    private static final DataParameter<Float> COLOR_B = EntityDataManager.func_187226_a(AuthorityMahoujinEntity.class,DataSerializers.field_187193_c);;
    private static final DataParameter<Float> COLOR_A = EntityDataManager.func_187226_a(AuthorityMahoujinEntity.class,DataSerializers.field_187193_c);;
    /**
     * Stored as a compound with x, y and z doubles, because this parameter uses the compound
     * serializer.
     */
    private static final DataParameter<CompoundNBT> LOOK_VEC = EntityDataManager.func_187226_a(AuthorityMahoujinEntity.class, DataSerializers.field_192734_n);
    private static final DataParameter<Float> DISTANCE = EntityDataManager.func_187226_a(AuthorityMahoujinEntity.class,DataSerializers.field_187193_c);;
    /**
     * Int taken from the caster's func_145782_y. The tick uses it to find the caster in the world.
     */
    public int casterUUID = 0;
    public static final String entityName = "authority_mahoujin_entity";

    /**
     * The packet contents are ignored. This constructor sets the same flag as the world-only
     * constructor.
     */
    public AuthorityMahoujinEntity(FMLPlayMessages.SpawnEntity packet, World worldIn) {
        super(ModEntities.AUTHORITY, worldIn);
        field_70158_ak = true;
    }

    public AuthorityMahoujinEntity(EntityType entityType, World world) {
        super(entityType, world);
    }

    /**
     * Records only the caster. Colour and angles keep their defaults, so alpha stays 0.
     */
    public AuthorityMahoujinEntity(World world, LivingEntity caster) {
        this(world);
        this.casterUUID = caster.func_145782_y();
    }

    // fancy mahoujins
    public AuthorityMahoujinEntity(World world, LivingEntity caster, float r, float g, float b, float a, float size) {
        this(world);
        this.casterUUID = caster.func_145782_y();
        setColor(r,g,b,a);
        // Uses the caster's current look and eye position, which also moves the circle to the
        // caster's eyes.
        this.angleForPlayer(caster);
        this.sizer(size);
    }

    /**
     * Like the constructor above, but takes an explicit look vector and eye position. Pitch
     * becomes theta+90 instead of 360−(theta+90).
     */
    public AuthorityMahoujinEntity(World world, LivingEntity caster, Vector3d look, Vector3d eyes, float r, float g, float b, float a, float size) {
        this(world);
        this.casterUUID = caster.func_145782_y();
        setColor(r,g,b,a);
        this.angleForPlayer2(look,eyes);
        this.sizer(size);
    }

    public AuthorityMahoujinEntity(World world) {
        super(ModEntities.AUTHORITY, world);
        field_70158_ak = true;
    }

    /**
     * Defaults: angles, speed, size, life and distance are 0, and the colour is white with alpha
     * 0. The look compound is empty, so it reads back as (0,0,0).
     */
    protected void func_70088_a() {
        this.field_70180_af.func_187214_a(ROTATION_YAW, Float.valueOf(0));
        this.field_70180_af.func_187214_a(ROTATION_ROLL, Float.valueOf(0));
        this.field_70180_af.func_187214_a(ROTATION_PITCH, Float.valueOf(0));
        this.field_70180_af.func_187214_a(ROTATION_SPEED, Float.valueOf(0));
        this.field_70180_af.func_187214_a(CIRCLE_SIZE, Float.valueOf(0));
        this.field_70180_af.func_187214_a(LIFE, 0);
        this.field_70180_af.func_187214_a(COLOR_R,1f);
        this.field_70180_af.func_187214_a(COLOR_G,1f);
        this.field_70180_af.func_187214_a(COLOR_B,1f);
        this.field_70180_af.func_187214_a(COLOR_A,0f);
        this.field_70180_af.func_187214_a(DISTANCE,0f);
        this.field_70180_af.func_187214_a(LOOK_VEC, new CompoundNBT());
    }

    public void func_70071_h_() {
        super.func_70071_h_();
        // Clears motion every tick so the circle stays where it was placed.
        this.func_213293_j(0, 0, 0);
        // Keeps the previous yaw and wraps a negative value into 0–360, so −30 becomes 330.
        this.field_70126_B = this.field_70177_z;
        if (this.field_70126_B < 0.0F)
        {
            this.field_70126_B += 360.0F;
        }
        // Yaw grows by the speed each tick with no wrapping. For example, speed 5 from 0 reaches
        // 100 after 20 ticks.
        setRotationYaw(getRotationYaw() + getRotationSpeed());
        this.field_70177_z = getRotationYaw();
        this.field_70125_A = getRotationPitch();
        func_70101_b(this.field_70177_z, this.field_70125_A);
        if (!field_70170_p.field_72995_K) {
            // Both removal checks run after the increment, and either one ends the circle.
            setLife(getLife() + 1);
            Entity caster = field_70170_p.func_73045_a(casterUUID);
            if(caster == null || !caster.func_70089_S()) func_70106_y();
            if(getLife() >= loadUpTime) func_70106_y();
        }
    }

    /**
     * Not collidable. Together with the empty func_145775_I and the zero-size box, the circle has
     * no physical presence.
     */
    public boolean func_70067_L()
    {
        return false;
    }

    public void setColor(float r, float g, float b, float a) {
        this.field_70180_af.func_187227_b(COLOR_R, r);
        this.field_70180_af.func_187227_b(COLOR_G, g);
        this.field_70180_af.func_187227_b(COLOR_B, b);
        this.field_70180_af.func_187227_b(COLOR_A, a);
    }

    @Override
    protected void func_145775_I() {}

    @Nullable
    @Override
    public AxisAlignedBB func_174813_aQ()
    {
        return ZERO_AABB;
    }

    public float[] getColor() {
        // Values come in r, g, b, a order, which func_213281_b relies on.
        return new float[] {this.field_70180_af.func_187225_a(COLOR_R),this.field_70180_af.func_187225_a(COLOR_G),this.field_70180_af.func_187225_a(COLOR_B),
                this.field_70180_af.func_187225_a(COLOR_A)};
    }

    /**
     * Converts the normalised look to degrees: theta is the elevation, asin(y), and theta2 is the
     * heading, atan2(x, z). A level look along +z gives roll 0 and pitch 360−(0+90) = 270. A look
     * along +x gives roll 90.
     */
    public void angleForPlayer(LivingEntity user) {
        Vector3d lookVec = user.func_70040_Z();
        Vector3d vec = lookVec.func_72432_b();
        setLookV(lookVec.func_72432_b());
        Vector3d eyes = user.func_174824_e(1f);
        this.func_70107_b(eyes.field_72450_a, eyes.field_72448_b, eyes.field_72449_c);

        double theta = Math.asin(vec.field_72448_b);
        theta = fromRad(theta);
        double theta2 = Math.atan2(vec.field_72450_a, vec.field_72449_c);
        theta2 = fromRad(theta2);
        this.setRotationRoll((float)theta2);
        this.setRotationPitch((float) (360 - (theta + 90)));
    }
    /**
     * Same derivation from the given vectors, except pitch is theta+90. A level look gives 90, and
     * looking straight up gives 180.
     */
    public void angleForPlayer2(Vector3d lookVec, Vector3d eyes) {
        Vector3d vec = lookVec.func_72432_b();
        setLookV(lookVec.func_72432_b());
        this.func_70107_b(eyes.field_72450_a, eyes.field_72448_b, eyes.field_72449_c);

        double theta = Math.asin(vec.field_72448_b);
        theta = fromRad(theta);
        double theta2 = Math.atan2(vec.field_72450_a, vec.field_72449_c);
        theta2 = fromRad(theta2);
        this.setRotationRoll((float)theta2);
        this.setRotationPitch((float) (theta + 90));
    }
    /**
     * Degrees to radians using π/180, so 180 gives about 3.1416.
     */
    public static float toRad(float degrees) {
        return degrees * 0.0174532925f;
    }
    /**
     * Radians to degrees using 180/π, so π/2 gives about 90.
     */
    public static double fromRad(double rad) {
        return rad * 57.2957795131;
    }



    public void sizer(float s) {
        this.setCircleSize(s);
    }

    /**
     * (abstract) Protected helper method to read subclass entity data from NBT.
     *
     * @param compound
     */
    protected void func_70037_a(CompoundNBT compound) {
        // Values are read in the same order they are written. Missing keys read as 0, so a
        // compound without colour keys gives black with alpha 0.
        this.setRotationYaw(compound.func_74760_g(TAG_ROTATION_YAW));
        this.setRotationRoll(compound.func_74760_g(TAG_ROTATION_ROLL));
        this.setRotationPitch(compound.func_74760_g(TAG_ROTATION_PITCH));
        this.setRotationSpeed(compound.func_74760_g(TAG_ROTATION_SPEED));
        this.setCircleSize(compound.func_74760_g(TAG_CIRCLE_SIZE));
        this.setLife(compound.func_74762_e(TAG_LIFE));
        this.setColor(compound.func_74760_g(TAG_COLOR_R),compound.func_74760_g(TAG_COLOR_G),compound.func_74760_g(TAG_COLOR_B),compound.func_74760_g(TAG_COLOR_A));
        this.setDistance(compound.func_74760_g(TAG_DISTANCE));
        // A missing look compound reads as empty, which sets the vector to (0,0,0).
        CompoundNBT look = compound.func_74775_l(TAG_LOOK_VEC);
        this.setLookV(new Vector3d(look.func_74769_h("x"),look.func_74769_h("y"),look.func_74769_h("z")));
    }



    /**
     * (abstract) Protected helper method to write subclass entity data to NBT.
     *
     * @param compound
     */
    protected void func_213281_b(CompoundNBT compound) {
        compound.func_74776_a(TAG_ROTATION_YAW, getRotationYaw());
        compound.func_74776_a(TAG_ROTATION_ROLL, getRotationRoll());
        compound.func_74776_a(TAG_ROTATION_PITCH, getRotationPitch());
        compound.func_74776_a(TAG_ROTATION_SPEED, getRotationSpeed());
        compound.func_74776_a(TAG_CIRCLE_SIZE, getCircleSize());
        compound.func_74768_a(TAG_LIFE, getLife());
        float[] colors = getColor();
        compound.func_74776_a(TAG_COLOR_R,colors[0]);
        compound.func_74776_a(TAG_COLOR_G,colors[1]);
        compound.func_74776_a(TAG_COLOR_B,colors[2]);
        compound.func_74776_a(TAG_COLOR_A,colors[3]);
        compound.func_74776_a(TAG_DISTANCE,getDistance());
        Vector3d look = getLookV();
        // The look vector is written as a nested x/y/z compound, in the same layout the reader and
        // getLookV decode.
        CompoundNBT looknbt = new CompoundNBT();
        looknbt.func_74780_a("x",look.field_72450_a);
        looknbt.func_74780_a("y",look.field_72448_b);
        looknbt.func_74780_a("z",look.field_72449_c);
        compound.func_218657_a(TAG_LOOK_VEC,looknbt);
    }

    /**
     * Rotates pos about the entity's position. It shifts pos to the origin, applies the roll,
     * pitch and yaw rotations in that order, then shifts it back. The order matters because
     * rotations do not commute. The angles go straight to Vector3d's rotation methods, which take
     * radians, so degree values need toRad first.
     */
    public Vector3d rotateAroundOrigin(Vector3d pos, float pitch, float roll, float yaw) {
        Vector3d rho = func_213303_ch();
        return rho.func_178787_e(pos.func_178788_d(rho).func_178785_b(roll).func_178789_a(pitch).func_178785_b(yaw));
    }
    public AxisAlignedBB func_184177_bl() {
        return bb;
    }



    public float getRotationYaw() {
        return this.field_70180_af.func_187225_a(ROTATION_YAW);
    }
    public void setRotationYaw(float y) {
        this.field_70180_af.func_187227_b(ROTATION_YAW, y);
    }

    public float getRotationRoll() {
        return this.field_70180_af.func_187225_a(ROTATION_ROLL);
    }
    public void setRotationRoll(float y) {
        this.field_70180_af.func_187227_b(ROTATION_ROLL, y);
    }

    public float getRotationPitch() {
        return this.field_70180_af.func_187225_a(ROTATION_PITCH);
    }
    public void setRotationPitch(float p) {
        this.field_70180_af.func_187227_b(ROTATION_PITCH, p);
    }

    public float getRotationSpeed() {
        return this.field_70180_af.func_187225_a(ROTATION_SPEED);
    }
    public void setRotationSpeed(float s) {
        this.field_70180_af.func_187227_b(ROTATION_SPEED, s);
    }

    public float getCircleSize() {
        return this.field_70180_af.func_187225_a(CIRCLE_SIZE);
    }
    public void setCircleSize(float s) {
        this.field_70180_af.func_187227_b(CIRCLE_SIZE, s);
    }

    /**
     * Counts server ticks since spawn. The tick compares it with loadUpTime.
     */
    public int getLife()  { return this.field_70180_af.func_187225_a(LIFE); }
    public void setLife(int l) { this.field_70180_af.func_187227_b(LIFE, l); }

    public float getDistance()  { return this.field_70180_af.func_187225_a(DISTANCE); }
    public void setDistance(float d) { this.field_70180_af.func_187227_b(DISTANCE, d); }

    public Vector3d getLookV() {
        // Builds a new vector from the synced compound on every call.
        CompoundNBT nbt = this.field_70180_af.func_187225_a(LOOK_VEC);
        return new Vector3d(nbt.func_74769_h("x"),nbt.func_74769_h("y"),nbt.func_74769_h("z")); }
	public void setLookV(Vector3d v) {
		// A null vector is ignored and the previous look vector stays.
		if(v != null) {
			CompoundNBT nbt = new CompoundNBT();
			nbt.func_74780_a("x",v.field_72450_a);
			nbt.func_74780_a("y",v.field_72448_b);
			nbt.func_74780_a("z",v.field_72449_c);
			this.field_70180_af.func_187227_b(LOOK_VEC, nbt);
		}
	}

    @Override
    public IPacket<?> func_213297_N() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
