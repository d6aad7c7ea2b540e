/*
 * Keeps a fixed-position entity whose synced values are a spin (yaw, roll, pitch and a per-tick
 * yaw step), circle and beam sizes, a life counter, shooting ticks, an RGBA color and a distance.
 * Each value lives in a DataParameter on the data manager field_70180_af and is saved to and
 * restored from NBT under a matching tag key. angleCircleAroundBlock places the entity on a sphere
 * around a point and sets its pitch and roll. Each func_70071_h_ call counts life up to loadUpTime
 * and advances yaw by the spin step. When field_72995_K is false, it calls func_70106_y unless the
 * caster can be found and fits the checks there. Both box methods return one shared static box.
 */
package pelbelia.mahoutsukai.entity.mahoujin;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

import pelbelia.mahoutsukai.items.spells.mystic.SpatialDisorientationGauntlet.SpatialDisorientationGauntlet;

public class GauntletMahoujinEntity extends Entity {

    /**
     * Each key pairs with a DataParameter below and is written in func_70014_b and read back in
     * func_70037_a, so renaming a key leaves earlier saved values unmatched.
     */
    private static final String TAG_ROTATION_YAW = "MAHOUTSUKAI_ROTATION_YAW";
    private static final String TAG_ROTATION_ROLL = "MAHOUTSUKAI_ROTATION_ROLL";
    private static final String TAG_ROTATION_PITCH = "MAHOUTSUKAI_ROTATION_PITCH";
    private static final String TAG_ROTATION_SPEED = "MAHOUTSUKAI_ROTATION_SPEED";
    private static final String TAG_CIRCLE_SIZE = "MAHOUTSUKAI_CIRCLE_SIZE";
    private static final String TAG_LIFE = "MAHOUTSUKAI_LIFE";
    private static final String TAG_CASTER = "MAHOUTSUKAI_CASTER";
    private static final String TAG_BEAM = "MAHOUTSUKAI_BEAM";
    private static final String TAG_BEAM_SIZE = "MAHOUTSUKAI_BEAM_SIZE";
    private static final String TAG_SHOOTING_TICKS = "MAHOUTSUKAI_SHOOTING_TICKS";
    private static final String TAG_COLOR_R = "MAHOUTSUKAI_COLOR_R";
    private static final String TAG_COLOR_G = "MAHOUTSUKAI_COLOR_G";
    private static final String TAG_COLOR_B = "MAHOUTSUKAI_COLOR_B";
    private static final String TAG_COLOR_A = "MAHOUTSUKAI_COLOR_A";
    private static final String TAG_DISTANCE = "MAHOUTSUKAI_DISTANCE";
    /**
     * Cap for the life counter: starting from 0, life rises by one per tick and stops at 20 after
     * 20 ticks.
     */
    public static final int loadUpTime = 20;

    /**
     * A single shared box, 128 blocks wide in x and z around the origin and unbounded in y; both
     * box methods return this same instance without shifting it by the entity's position.
     */
    public static final AxisAlignedBB bb = new AxisAlignedBB(-64.0,Double.NEGATIVE_INFINITY,-64.0,64.0,Double.POSITIVE_INFINITY,64.0);

    /**
     * Float values use field_187193_c and the two int values (LIFE, SHOOTING_TICKS) use
     * field_187192_b; every parameter here is given its starting value in func_70088_a before any
     * getter or setter reads it.
     */
    private static final DataParameter<Float> ROTATION_YAW = EntityDataManager.func_187226_a(GauntletMahoujinEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> ROTATION_ROLL = EntityDataManager.func_187226_a(GauntletMahoujinEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> ROTATION_PITCH = EntityDataManager.func_187226_a(GauntletMahoujinEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> ROTATION_SPEED = EntityDataManager.func_187226_a(GauntletMahoujinEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> CIRCLE_SIZE = EntityDataManager.func_187226_a(GauntletMahoujinEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> BEAM_SIZE = EntityDataManager.func_187226_a(GauntletMahoujinEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Integer> LIFE = EntityDataManager.func_187226_a(GauntletMahoujinEntity.class, DataSerializers.field_187192_b);
    private static final DataParameter<Integer> SHOOTING_TICKS = EntityDataManager.func_187226_a(GauntletMahoujinEntity.class, DataSerializers.field_187192_b);
    private static final DataParameter<Float> COLOR_R = EntityDataManager.func_187226_a(GauntletMahoujinEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> COLOR_G = EntityDataManager.func_187226_a(GauntletMahoujinEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> COLOR_B = EntityDataManager.func_187226_a(GauntletMahoujinEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> COLOR_A = EntityDataManager.func_187226_a(GauntletMahoujinEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> DISTANCE = EntityDataManager.func_187226_a(GauntletMahoujinEntity.class, DataSerializers.field_187193_c);
    Vec3d target;
    /**
     * Held only in this field rather than the data manager, so it is not among the synced values;
     * it is saved under TAG_CASTER, and null makes the tick check call func_70106_y.
     */
    public UUID casterUUID = null;
    public static final String entityName = "mahoutsukai:gauntlet_mahoujin_entity";
    public static final ResourceLocation location = new ResourceLocation(entityName);

    public GauntletMahoujinEntity(World worldIn) {
        super(worldIn);
        this.field_70158_ak = true;
    }

    public GauntletMahoujinEntity(World worldIn, EntityPlayer caster) {
        this(worldIn);
        this.casterUUID = caster.func_110124_au();
    }

    /**
     * Only this constructor sets the color; the others keep the defaults from func_70088_a, where
     * alpha starts at 0.
     */
    public GauntletMahoujinEntity(World worldIn, EntityPlayer caster, float r, float g , float b, float a) {
        this(worldIn);
        this.casterUUID = caster.func_110124_au();
        this.setColor(r,g,b,a);
    }

    /**
     * Starting values: color r, g and b at 1 with alpha 0, SHOOTING_TICKS at -1, and every other
     * value at 0.
     */
    protected void func_70088_a() {
        func_70105_a(1f, 1f);
        this.field_70180_af.func_187214_a(ROTATION_YAW, 0f);
        this.field_70180_af.func_187214_a(ROTATION_ROLL, 0f);
        this.field_70180_af.func_187214_a(ROTATION_PITCH, 0f);
        this.field_70180_af.func_187214_a(ROTATION_SPEED, 0f);
        this.field_70180_af.func_187214_a(CIRCLE_SIZE, 0f);
        this.field_70180_af.func_187214_a(LIFE, 0);
        this.field_70180_af.func_187214_a(BEAM_SIZE, 0f);
        this.field_70180_af.func_187214_a(COLOR_R, 1f);
        this.field_70180_af.func_187214_a(COLOR_G, 1f);
        this.field_70180_af.func_187214_a(COLOR_B, 1f);
        this.field_70180_af.func_187214_a(COLOR_A, 0f);
        this.field_70180_af.func_187214_a(SHOOTING_TICKS, -1);
        this.field_70180_af.func_187214_a(DISTANCE, 0f);

    }

    public void func_70071_h_() {
        super.func_70071_h_();
        this.field_70159_w = 0.0F;
        this.field_70181_x = 0.0F;
        this.field_70179_y = 0.0F;

        // Once life reaches loadUpTime it is no longer changed here, e.g. 19 becomes 20 and then
        // stays 20; a larger value loaded from NBT is left as is.
        if(getLife() < GauntletMahoujinEntity.loadUpTime){
            setLife(getLife() + 1);
        }

        // set prev
        this.field_70126_B = this.field_70177_z;
        // A single addition of 360 only lifts values from -360 up to 0 into range; anything lower
        // stays negative.
        if (this.field_70126_B < 0.0F) {
            this.field_70126_B += 360.0F;
        }
        // Yaw is never wrapped, e.g. yaw 350 with speed 15 becomes 365; that value is copied to
        // field_70177_z and is what the previous-yaw copy sees next tick.
        setRotationYaw(getRotationYaw() + getRotationSpeed());
        this.field_70177_z  = getRotationYaw();
        this.field_70125_A = getRotationPitch();
        func_70101_b (this.field_70177_z, this.field_70125_A);
        if(!this.field_70170_p.field_72995_K){

            // The null test must come first because func_152378_a is only reached with a non-null
            // UUID.
            if(casterUUID == null){
                this.func_70106_y();
            }else {
                EntityPlayer caster = this.field_70170_p.func_152378_a(casterUUID);
                // A caster missing from the world or with field_70128_L set ends the entity the
                // same way as a missing UUID.
                if (caster == null || caster.field_70128_L) {
                    this.func_70106_y();
                } else {
                    // The instanceof test is false for any other item, so the entity keeps going
                    // only while the caster's func_184607_cu stack holds a
                    // SpatialDisorientationGauntlet.
                    if (!(caster.func_184607_cu().func_77973_b() instanceof SpatialDisorientationGauntlet)) {
                        this.func_70106_y();
                    }
                }
            }

        }
    }

    @Override
    public AxisAlignedBB func_174813_aQ()
    {
        return GauntletMahoujinEntity.bb;
    }

    public void setColor(float r, float g, float b, float a){
        this.field_70180_af.func_187227_b(COLOR_R, r);
        this.field_70180_af.func_187227_b(COLOR_G, g);
        this.field_70180_af.func_187227_b(COLOR_B, b);
        this.field_70180_af.func_187227_b(COLOR_A, a);
    }

    public float[] getColor(){
        return new float[]{this.field_70180_af.func_187225_a(COLOR_R),this.field_70180_af.func_187225_a(COLOR_G), this.field_70180_af.func_187225_a(COLOR_B), this.field_70180_af.func_187225_a(COLOR_A)};
    }

    /**
     * height is distance times cos(groundDegrees) and radius is the remaining leg, sqrt(distance²
     * - height²), so the offset lies on a sphere of that distance. Example: distance 10,
     * groundDegrees 60, circleDegrees 0 gives height 5, radius about 8.66, xplus -8.66 and zplus
     * 0. The entity moves to pos + (-8.66, 5, 0) with pitch 60 and roll -90.
     */
    public void angleCircleAroundBlock(float circleDegrees, float groundDegrees, float distance , Vec3d pos){
        double height = distance*Math.cos(toRad(groundDegrees));
        // Keeps height from exceeding distance so the subtraction under the square root does not
        // go below zero from that side.
        if(height > distance){height = distance;}
        double radius = Math.sqrt((distance*distance)-(height*height));
        // A NaN radius, for example from NaN inputs, is replaced by 0, which puts the point
        // straight above or below pos.
        if(Double.isNaN(radius)){ radius = 0;}
        double zplus = radius*Math.sin(toRad(circleDegrees));
        double xplus = (-radius)*Math.cos(toRad(circleDegrees));
        this.setRotationPitch(groundDegrees);
        this.setRotationRoll(circleDegrees - 90.0f);
        this.func_70107_b(pos.field_72450_a + xplus,pos.field_72448_b + height,pos.field_72449_c + zplus);
    }

    /**
     * The conversion is done in float with a single-precision pi, and the result is widened to
     * double when passed to Math.sin or Math.cos.
     */
    public static float toRad(float degrees){
        return (degrees*(3.1415926535f/180.0f));
    }

    public void setCasterUUID(UUID uuid){
        this.casterUUID = uuid;
    }

    /**
     * Multiplies by 180/π in double precision, the inverse direction of toRad.
     */
    public static double fromRad(double rad){
        return (rad*57.2957795131);
    }

    public void sizer(float f){
        this.setCircleSize(f);
    }

    /**
     * Reads keys in the same set func_70014_b writes; each value goes through its setter, so it
     * lands in the data manager rather than a plain field, except casterUUID.
     */
    @Override
    protected void func_70037_a(NBTTagCompound compound) {
        this.setRotationYaw(compound.func_74760_g(TAG_ROTATION_YAW));
        this.setRotationRoll(compound.func_74760_g(TAG_ROTATION_ROLL));
        this.setRotationPitch(compound.func_74760_g(TAG_ROTATION_PITCH));
        this.setRotationSpeed(compound.func_74760_g(TAG_ROTATION_SPEED));
        this.setCircleSize(compound.func_74760_g(TAG_CIRCLE_SIZE));
        this.setLife(compound.func_74762_e(TAG_LIFE));
        this.setBeamSize(compound.func_74760_g(TAG_BEAM_SIZE));
        this.casterUUID = compound.func_186857_a(TAG_CASTER);
        this.setColor(compound.func_74760_g(TAG_COLOR_R), compound.func_74760_g(TAG_COLOR_G), compound.func_74760_g(TAG_COLOR_B), compound.func_74760_g(TAG_COLOR_A));
        this.setShootingTicks(compound.func_74762_e(TAG_SHOOTING_TICKS));
        this.setDistance(compound.func_74760_g(TAG_DISTANCE));
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound) {
        compound.func_74776_a(TAG_ROTATION_YAW, this.getRotationYaw());
        compound.func_74776_a(TAG_ROTATION_ROLL, this.getRotationRoll());
        compound.func_74776_a(TAG_ROTATION_PITCH, this.getRotationPitch());
        compound.func_74776_a(TAG_ROTATION_SPEED, this.getRotationSpeed());
        compound.func_74776_a(TAG_CIRCLE_SIZE, this.getCircleSize());
        compound.func_74768_a(TAG_LIFE, this.getLife());
        // The caster is stored as a UUID entry under one key, matching the func_186857_a read in
        // func_70037_a.
        compound.func_186854_a(TAG_CASTER, casterUUID);
        compound.func_74776_a(TAG_BEAM_SIZE, this.getBeamSize());
        // getColor returns r, g, b, a at indices 0 to 3, the order the color keys are written.
        float[] colors = getColor();
        compound.func_74776_a(TAG_COLOR_R, colors[0]);
        compound.func_74776_a(TAG_COLOR_G, colors[1]);
        compound.func_74776_a(TAG_COLOR_B, colors[2]);
        compound.func_74776_a(TAG_COLOR_A, colors[3]);
        compound.func_74768_a(TAG_SHOOTING_TICKS, this.getShootingTicks());
        compound.func_74776_a(TAG_DISTANCE, this.getDistance());
    }

    /**
     * Returns the same shared box as func_174813_aQ.
     */
    public AxisAlignedBB func_184177_bl()
    {
        return GauntletMahoujinEntity.bb;
    }

    /**
     * Every getter and setter below reads or writes its DataParameter through field_70180_af, so
     * no value is cached in a field of this class.
     */
    public float getRotationYaw() {
        return (float)this.field_70180_af.func_187225_a(ROTATION_YAW);
    }

    public void setRotationYaw(float y) {
        this.field_70180_af.func_187227_b(ROTATION_YAW, y);
    }


    public float getRotationRoll() {
        return (float)this.field_70180_af.func_187225_a(ROTATION_ROLL);
    }

    public void setRotationRoll(float y) {
        this.field_70180_af.func_187227_b(ROTATION_ROLL, y);
    }

    public float getRotationPitch() {
        return (float)this.field_70180_af.func_187225_a(ROTATION_PITCH);
    }

    public void setRotationPitch(float p) {
        this.field_70180_af.func_187227_b(ROTATION_PITCH, p);
    }

    public float getRotationSpeed() {
        return (float)this.field_70180_af.func_187225_a(ROTATION_SPEED);
    }

    public void setRotationSpeed(float s) {
        this.field_70180_af.func_187227_b(ROTATION_SPEED, s);
    }

    public float getCircleSize() {
        return (float)this.field_70180_af.func_187225_a(CIRCLE_SIZE);
    }

    public void setCircleSize(float s) {
        this.field_70180_af.func_187227_b(CIRCLE_SIZE, s);
    }

    /**
     * LIFE is compared against loadUpTime each tick and only incremented there, so a value set
     * here above 20 is not lowered.
     */
    public int getLife() {
        return (int)this.field_70180_af.func_187225_a(LIFE);
    }

    public void setLife(int l) {
        this.field_70180_af.func_187227_b(LIFE, l);
    }

    public float getBeamSize() {
        return (float)this.field_70180_af.func_187225_a(BEAM_SIZE);
    }

    public void setBeamSize(float b) {
        this.field_70180_af.func_187227_b(BEAM_SIZE, b);
    }

    /**
     * Starts at -1 from func_70088_a and is changed in this class only by this setter and by
     * reading NBT.
     */
    public int getShootingTicks() {
        return (int)this.field_70180_af.func_187225_a(SHOOTING_TICKS);
    }

    public void setShootingTicks(int t) {
        this.field_70180_af.func_187227_b(SHOOTING_TICKS, t);
    }

    public float getDistance() {
        return (float)this.field_70180_af.func_187225_a(DISTANCE);
    }

    /**
     * Stored and saved only; no method in this class reads the distance back apart from the save.
     */
    public void setDistance(float d) {
        this.field_70180_af.func_187227_b(DISTANCE, d);
    }


}
