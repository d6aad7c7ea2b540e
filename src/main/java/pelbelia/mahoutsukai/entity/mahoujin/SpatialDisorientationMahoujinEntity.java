/*
 * Keeps a rotating, coloured circle entity alive only while its caster's item passes the
 * SpatialDisorientationStaff check in the update method. All visual state (rotation angles and
 * speed, circle and beam size, life, shooting ticks, colour and distance) lives in registered
 * DataParameter slots rather than plain fields. The getters and setters, the NBT read and write
 * pair and the per-call update all share that one store. angleCircleAroundBlock places the circle
 * on a sphere around a point and sets its pitch and roll, and the update then spins yaw by the
 * speed and mirrors yaw and pitch into the entity's own rotation fields. casterUUID alone is a
 * plain field, set by the constructors or setCasterUUID and persisted under TAG_CASTER.
 */
package pelbelia.mahoutsukai.entity.mahoujin;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.player.PlayerEntity;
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
import pelbelia.mahoutsukai.item.spells.mystic.SpatialDisorientation.SpatialDisorientationStaff;

  /*
    Magic circle that exists while the caster is using the 'Spatial Disorientation' staff
   */
public class SpatialDisorientationMahoujinEntity extends MahoujinEntity {

    /**
     * NBT keys, each used by both func_70037_a and func_213281_b, so renaming one changes which
     * saved value is read back on load.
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
     * Cap for the life counter: the update method adds one to life per call until it reaches this
     * value, then leaves it there.
     */
    public static final int loadUpTime = 20;

    /**
     * Shared zero-size box returned by func_174813_aQ, so that method never reflects
     * getCircleSize.
     */
    private static final AxisAlignedBB ZERO_AABB = new AxisAlignedBB(0D, 0D, 0D, 0D, 0D, 0D);
    /**
     * Fixed box spanning 64 blocks each way horizontally and unbounded vertically; func_184177_bl
     * returns this same instance regardless of the entity's position.
     */
    public static final AxisAlignedBB bb = new AxisAlignedBB(-64.0, Double.NEGATIVE_INFINITY, -64.0, 64D, Double.POSITIVE_INFINITY, 64D);

    /**
     * Float slots for the circle's state; each gets its default in func_70088_a, and every
     * accessor below reads or writes through these keys.
     */
    private static final DataParameter<Float> ROTATION_YAW = EntityDataManager.func_187226_a(SpatialDisorientationMahoujinEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> ROTATION_ROLL = EntityDataManager.func_187226_a(SpatialDisorientationMahoujinEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> ROTATION_PITCH = EntityDataManager.func_187226_a(SpatialDisorientationMahoujinEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> ROTATION_SPEED = EntityDataManager.func_187226_a(SpatialDisorientationMahoujinEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> CIRCLE_SIZE = EntityDataManager.func_187226_a(SpatialDisorientationMahoujinEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> BEAM_SIZE = EntityDataManager.func_187226_a(SpatialDisorientationMahoujinEntity.class, DataSerializers.field_187193_c);
    /**
     * Integer slots: LIFE counts up to loadUpTime, and SHOOTING_TICKS starts at -1.
     */
    private static final DataParameter<Integer> LIFE = EntityDataManager.func_187226_a(SpatialDisorientationMahoujinEntity.class, DataSerializers.field_187192_b);
    private static final DataParameter<Integer> SHOOTING_TICKS = EntityDataManager.func_187226_a(SpatialDisorientationMahoujinEntity.class, DataSerializers.field_187192_b);
    private static final DataParameter<Float> COLOR_R = EntityDataManager.func_187226_a(SpatialDisorientationMahoujinEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> COLOR_G = EntityDataManager.func_187226_a(SpatialDisorientationMahoujinEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> COLOR_B = EntityDataManager.func_187226_a(SpatialDisorientationMahoujinEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> COLOR_A = EntityDataManager.func_187226_a(SpatialDisorientationMahoujinEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> DISTANCE = EntityDataManager.func_187226_a(SpatialDisorientationMahoujinEntity.class, DataSerializers.field_187193_c);

    Vector3d target;

    /**
     * Caster identity, kept outside the DataParameter slots but saved under TAG_CASTER; a null
     * value makes the update method remove the entity.
     */
    public UUID casterUUID = null;
    public static final String entityName = "spatial_mahoujin_entity";

    /**
     * The packet argument is ignored; the type always comes from
     * ModEntities.SPATIAL_DISORIENTATION, and field_70158_ak is set true as in the World-only
     * constructor.
     */
    public SpatialDisorientationMahoujinEntity(FMLPlayMessages.SpawnEntity packet, World worldIn){
        super(ModEntities.SPATIAL_DISORIENTATION,worldIn);
        field_70158_ak = true;
    }
    /**
     * Unlike the other constructors, this one uses whatever type it is given and leaves
     * field_70158_ak unchanged.
     */
    public SpatialDisorientationMahoujinEntity(EntityType entityEntityType, World world) {
        super(entityEntityType, world);
    }

    public SpatialDisorientationMahoujinEntity(World world) {
        super(ModEntities.SPATIAL_DISORIENTATION, world);
        field_70158_ak = true;
    }

    /**
     * Chains to the World constructor, then stores the caster's func_110124_au value; colour stays
     * at the defaults, white with alpha 0.
     */
    public SpatialDisorientationMahoujinEntity(World world, PlayerEntity caster) {
        this(world);
        this.casterUUID = caster.func_110124_au();
    }

    /**
     * Same as the two-argument caster constructor, then overwrites all four colour slots.
     */
    public SpatialDisorientationMahoujinEntity(World world, PlayerEntity caster, float r, float g, float b, float a) {
        this(world);
        this.casterUUID = caster.func_110124_au();
        setColor(r,g, b, a);
    }

    /**
     * Registers a default for each of the thirteen slots declared above: colour (1, 1, 1, 0),
     * SHOOTING_TICKS -1, and zero for the rest.
     */
    @Override
    protected void func_70088_a() {
        this.field_70180_af.func_187214_a(ROTATION_YAW, 0.0F);
        this.field_70180_af.func_187214_a(ROTATION_ROLL, 0.0F);
        this.field_70180_af.func_187214_a(ROTATION_PITCH, 0.0F);
        this.field_70180_af.func_187214_a(ROTATION_SPEED, 0.0F);
        this.field_70180_af.func_187214_a(CIRCLE_SIZE, 0.0F);
        this.field_70180_af.func_187214_a(LIFE, 0);
        this.field_70180_af.func_187214_a(BEAM_SIZE, 0.0F);
        this.field_70180_af.func_187214_a(COLOR_R, 1.0F);
        this.field_70180_af.func_187214_a(COLOR_G, 1.0F);
        this.field_70180_af.func_187214_a(COLOR_B, 1.0F);
        this.field_70180_af.func_187214_a(COLOR_A, 0.0F);
        this.field_70180_af.func_187214_a(SHOOTING_TICKS, -1);
        this.field_70180_af.func_187214_a(DISTANCE, 0.0F);
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        func_213293_j(0.0, 0.0, 0.0);
        // Life rises by one per call and stops at loadUpTime; starting from 0, it reads 20 after
        // twenty calls and stays there.
        if (getLife() < loadUpTime) {
            setLife(getLife()+1);
        }
        // field_70126_B takes the current field_70177_z before yaw advances; a negative value gets
        // 360 added once, so -30 becomes 330.
        this.field_70126_B = this.field_70177_z;
        if (field_70126_B < 0) {
            field_70126_B+=360;
        }
        // Yaw advances by the rotation speed with no wrap, so speed 5 from 350 gives 355, then
        // 360, then 365; the synced yaw and pitch are then copied into field_70177_z and
        // field_70125_A and passed to func_70101_b.
        setRotationYaw(getRotationYaw()+getRotationSpeed());
        this.field_70177_z = getRotationYaw();
        this.field_70125_A = getRotationPitch();
        this.func_70101_b(field_70177_z, field_70125_A);
        // The caster checks run only when field_70170_p.field_72995_K is false. The entity is
        // removed with func_70106_y if casterUUID is null, if func_217371_b finds no player, if
        // func_70089_S is false, or if the caster's func_184607_cu item is not a
        // SpatialDisorientationStaff.
        if (!field_70170_p.field_72995_K) {
            if (casterUUID == null) {
                this.func_70106_y();
            } else {
                PlayerEntity caster = field_70170_p.func_217371_b(casterUUID);
                if (caster == null || !caster.func_70089_S()) {
                    this.func_70106_y();
                }  else {
                    // caster must be actively using the staff
                    if (!(caster.func_184607_cu().func_77973_b() instanceof SpatialDisorientationStaff)) {
                        this.func_70106_y();
                    }
                }
            }
        }

    }

    @Override
    public AxisAlignedBB func_174813_aQ() {
        return ZERO_AABB;
    }

    /**
     * Writes four separate slots; getColor hands them back in the same R, G, B, A order.
     */
    public void setColor(float r, float g, float b, float a) {
        field_70180_af.func_187227_b(COLOR_R, r);
        field_70180_af.func_187227_b(COLOR_G, g);
        field_70180_af.func_187227_b(COLOR_B, b);
        field_70180_af.func_187227_b(COLOR_A, a);
    }
    /**
     * Builds a new array on every call, with indices 0 to 3 holding R, G, B, A; func_213281_b
     * relies on that order when saving.
     */
    public float[] getColor() {
        return new float[]{(float) field_70180_af.func_187225_a(COLOR_R),
                (float) field_70180_af.func_187225_a(COLOR_G),
                (float) field_70180_af.func_187225_a(COLOR_B),
                (float) field_70180_af.func_187225_a(COLOR_A)};
    }

    /**
     * Places the circle at a given distance from pos. groundDegrees tilts from vertical and
     * circleDegrees turns around the vertical axis; height = distance·cos(ground), and radius is
     * the horizontal leg. For example, distance 10 with ground 60 gives height 5 and radius about
     * 8.66, and circleDegrees 0 then puts the entity at pos + (-8.66, 5, 0) with pitch 60 and roll
     * -90.
     */
    public void angleCircleAroundBlock(float circleDegrees, float groundDegrees, float distance, Vector3d pos) {
        double height = distance * Math.cos(toRad(groundDegrees));
        // For a distance of zero or more, cos never exceeds 1, so this only fires for a negative
        // distance; for example, -10 at 60 degrees gives -5, which is capped to -10.
        if (height > distance) {
            height = distance;
        }
        double radius = Math.sqrt(distance*distance - height*height);
        // Rounding can leave distance² − height² slightly negative, so sqrt returns NaN; radius 0
        // then sets xplus and zplus to zero, and the circle sits directly above or below pos.
        if (Double.isNaN(radius)) {
            radius = 0;
        }
        // circleDegrees 90 gives zplus = radius and xplus ≈ 0 with roll 0; the roll is always
        // circleDegrees minus 90.
        double zplus = radius * Math.sin(toRad(circleDegrees));
        double xplus = -radius * Math.cos(toRad(circleDegrees));
        setRotationPitch(groundDegrees);
        setRotationRoll(circleDegrees-90);
        func_70107_b(pos.field_72450_a+xplus, pos.field_72448_b+height, pos.field_72449_c+zplus);
    }



    /**
     * Converts degrees to radians using π/180 as a float constant, so 180 gives about 3.14159.
     */
    public static float toRad(float degrees) {
        return degrees * 0.017453292F;
    }

    public void setCasterUUID(UUID uuid) {
        this.casterUUID = uuid;
    }

    /**
     * Inverse of toRad using 180/π in double precision, so π gives about 180.
     */
    public static double fromRad(double rad) {
        return rad * 57.2957795131;
    }

    /**
     * Alias for setCircleSize with no other effect.
     */
    public void sizer(float f) {
        this.setCircleSize(f);
    }

    /**
     * Restores every slot and casterUUID from the compound under the same keys that func_213281_b
     * writes; keyed lookups make the differing order harmless.
     */
    @Override
    protected void func_70037_a(CompoundNBT compound) {
        setRotationYaw(compound.func_74760_g(TAG_ROTATION_YAW));
        setRotationRoll(compound.func_74760_g(TAG_ROTATION_ROLL));
        setRotationPitch(compound.func_74760_g(TAG_ROTATION_PITCH));
        setRotationSpeed(compound.func_74760_g(TAG_ROTATION_SPEED));
        setCircleSize(compound.func_74760_g(TAG_CIRCLE_SIZE));
        setLife(compound.func_74762_e(TAG_LIFE));
        setBeamSize(compound.func_74760_g(TAG_BEAM_SIZE));
        // Replaces casterUUID outright, so the loaded caster drives the removal checks from the
        // next update on.
        this.casterUUID = compound.func_186857_a(TAG_CASTER);
        setColor(compound.func_74760_g(TAG_COLOR_R),compound.func_74760_g(TAG_COLOR_G),compound.func_74760_g(TAG_COLOR_B),compound.func_74760_g(TAG_COLOR_A));
        setShootingTicks(compound.func_74762_e(TAG_SHOOTING_TICKS));
        setDistance(compound.func_74760_g(TAG_DISTANCE));
    }

    /**
     * Writes the thirteen slot values plus casterUUID; colour is taken through getColor, so its
     * indices must stay R, G, B, A.
     */
    @Override
    protected void func_213281_b(CompoundNBT compound) {
        compound.func_74776_a(TAG_ROTATION_YAW, getRotationYaw());
        compound.func_74776_a(TAG_ROTATION_ROLL, getRotationRoll());
        compound.func_74776_a(TAG_ROTATION_PITCH, getRotationPitch());
        compound.func_74776_a(TAG_ROTATION_SPEED, getRotationSpeed());
        compound.func_74776_a(TAG_CIRCLE_SIZE, getCircleSize());
        compound.func_74768_a(TAG_LIFE, getLife());
        compound.func_186854_a(TAG_CASTER, casterUUID);
        compound.func_74776_a(TAG_BEAM_SIZE, getBeamSize());
        float[] colors = getColor();
        compound.func_74776_a(TAG_COLOR_R,colors[0]);
        compound.func_74776_a(TAG_COLOR_G,colors[1]);
        compound.func_74776_a(TAG_COLOR_B,colors[2]);
        compound.func_74776_a(TAG_COLOR_A,colors[3]);
        compound.func_74768_a(TAG_SHOOTING_TICKS,getShootingTicks());
        compound.func_74776_a(TAG_DISTANCE, getDistance());
    }

    /**
     * Returns the fixed bb box, not one derived from position or circle size.
     */
    @Override
    public AxisAlignedBB func_184177_bl() {
        return bb;
    }

    /**
     * Each accessor pair below reads or writes one DataParameter slot; these values are what
     * func_213281_b saves and what the update method reads back.
     */
    public float getRotationYaw() {
        return this.field_70180_af.func_187225_a(ROTATION_YAW);
    }
    public void setRotationYaw(float y) {
        this.field_70180_af.func_187227_b(ROTATION_YAW,y);
    }
    public float getRotationRoll() {
        return this.field_70180_af.func_187225_a(ROTATION_ROLL);
    }
    public void setRotationRoll(float y) {
        this.field_70180_af.func_187227_b(ROTATION_ROLL,y);
    }
    public float getRotationPitch() {
        return this.field_70180_af.func_187225_a(ROTATION_PITCH);
    }
    public void setRotationPitch(float p) {
        this.field_70180_af.func_187227_b(ROTATION_PITCH,p);
    }
    public float getRotationSpeed() {
        return this.field_70180_af.func_187225_a(ROTATION_SPEED);
    }
    public void setRotationSpeed(float s) {
        this.field_70180_af.func_187227_b(ROTATION_SPEED,s);
    }
    public float getCircleSize() {
        return this.field_70180_af.func_187225_a(CIRCLE_SIZE);
    }
    public void setCircleSize(float s) {
        this.field_70180_af.func_187227_b(CIRCLE_SIZE,s);
    }
    public int getLife() {
        return this.field_70180_af.func_187225_a(LIFE);
    }
    public void setLife(int l) {
        this.field_70180_af.func_187227_b(LIFE,l);
    }
    public float getBeamSize() {
        return this.field_70180_af.func_187225_a(BEAM_SIZE);
    }
    public void setBeamSize(float b) {
        this.field_70180_af.func_187227_b(BEAM_SIZE,b);
    }
    public int getShootingTicks() {
        return this.field_70180_af.func_187225_a(SHOOTING_TICKS);
    }
    public void setShootingTicks(int t) {
        this.field_70180_af.func_187227_b(SHOOTING_TICKS,t);
    }
    public float getDistance() {
        return this.field_70180_af.func_187225_a(DISTANCE);
    }
    public void setDistance(float d) {
        this.field_70180_af.func_187227_b(DISTANCE,d);
    }

    /**
     * Builds the spawn packet with Forge's NetworkHooks, which Forge provides for modded entity
     * types.
     */
    @Override
    public IPacket<?> func_213297_N() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

}
