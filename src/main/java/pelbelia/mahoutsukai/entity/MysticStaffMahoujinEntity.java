/*
 * Keeps a spinning magic circle in the world tied to one casting player, and, once a shot starts,
 * animates a beam toward a target and then sets off an explosion there. Its state (rotations,
 * size, color, life, beam values, shooting ticks, distance) lives in DataParameter entries read
 * and written through small getter/setter pairs. Those entries are registered with defaults in
 * func_70088_a and saved to and loaded from NBT under the TAG_ keys. A shot needs the distance set
 * and startShoot called with a target. After that, the per-update method func_70071_h_ spins the
 * circle, checks the caster and runs the shot timeline.
 */
package pelbelia.mahoutsukai.entity;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

import pelbelia.mahoutsukai.items.spells.mystic.MysticStaff.Bakuretsu;
import pelbelia.mahoutsukai.items.spells.mystic.MysticStaff.MysticStaff;
import pelbelia.mahoutsukai.networking.BakuretsuPacket;
import pelbelia.mahoutsukai.networking.PacketHandler;

public class MysticStaffMahoujinEntity extends Entity {

	private static final String TAG_ROTATION_YAW = "MAHOUTSUKAI_ROTATION_YAW";
	private static final String TAG_ROTATION_ROLL = "MAHOUTSUKAI_ROTATION_ROLL";
	private static final String TAG_ROTATION_PITCH = "MAHOUTSUKAI_ROTATION_PITCH";
	private static final String TAG_ROTATION_SPEED = "MAHOUTSUKAI_ROTATION_SPEED";
	private static final String TAG_CIRCLE_SIZE = "MAHOUTSUKAI_CIRCLE_SIZE";
	private static final String TAG_LIFE = "MAHOUTSUKAI_LIFE";
	private static final String TAG_CASTER = "MAHOUTSUKAI_CASTER";
	private static final String TAG_BEAM = "MAHOUTSUKAI_BEAM";
	private static final String TAG_BEAM_SIZE = "MAHOUTSUKAI_BEAM_SIZE";
	private static final String TAG_BEAM_LENGTH = "MAHOUTSUKAI_BEAM_LENGTH";
	private static final String TAG_BEAM_OFFSET = "MAHOUTSUKAI_BEAM_OFFSET";
	private static final String TAG_SHOOTING_TICKS = "MAHOUTSUKAI_SHOOTING_TICKS";
	private static final String TAG_COLOR_R = "MAHOUTSUKAI_COLOR_R";
	private static final String TAG_COLOR_G = "MAHOUTSUKAI_COLOR_G";
	private static final String TAG_COLOR_B = "MAHOUTSUKAI_COLOR_B";
	private static final String TAG_COLOR_A = "MAHOUTSUKAI_COLOR_A";
	private static final String TAG_DISTANCE = "MAHOUTSUKAI_DISTANCE";


	/**
	 * Life is raised by one per update until it reaches this value and then stays at 20; nothing
	 * in this class reads it beyond that cap.
	 */
	public static final int loadUpTime = 20;

	/**
	 * One shared, fixed box spanning -64 to 64 on x and z and unbounded on y; it is not shifted by
	 * the entity's position, and both box overrides below return this same instance.
	 */
	public static final AxisAlignedBB bb = new AxisAlignedBB(-64.0,Double.NEGATIVE_INFINITY, -64.0, 64.0, Double.POSITIVE_INFINITY, 64.0);
	/**
	 * Each DataParameter here holds one piece of synced state; the defaults registered in
	 * func_70088_a apply until a setter or an NBT load changes them.
	 */
	private static final DataParameter<Float> ROTATION_YAW = EntityDataManager.func_187226_a(MysticStaffMahoujinEntity.class, DataSerializers.field_187193_c);
	private static final DataParameter<Float> ROTATION_ROLL = EntityDataManager.func_187226_a(MysticStaffMahoujinEntity.class, DataSerializers.field_187193_c);
	private static final DataParameter<Float> ROTATION_PITCH = EntityDataManager.func_187226_a(MysticStaffMahoujinEntity.class, DataSerializers.field_187193_c);
	private static final DataParameter<Float> ROTATION_SPEED = EntityDataManager.func_187226_a(MysticStaffMahoujinEntity.class, DataSerializers.field_187193_c);
	private static final DataParameter<Float> CIRCLE_SIZE = EntityDataManager.func_187226_a(MysticStaffMahoujinEntity.class, DataSerializers.field_187193_c);
	private static final DataParameter<Float> BEAM_SIZE = EntityDataManager.func_187226_a(MysticStaffMahoujinEntity.class, DataSerializers.field_187193_c);
	private static final DataParameter<Integer> LIFE = EntityDataManager.func_187226_a(MysticStaffMahoujinEntity.class, DataSerializers.field_187192_b);
	private static final DataParameter<Boolean> BEAM = EntityDataManager.func_187226_a(MysticStaffMahoujinEntity.class, DataSerializers.field_187198_h);
	private static final DataParameter<Float> BEAM_LENGTH = EntityDataManager.func_187226_a(MysticStaffMahoujinEntity.class, DataSerializers.field_187193_c);
	private static final DataParameter<Float> BEAM_OFFSET = EntityDataManager.func_187226_a(MysticStaffMahoujinEntity.class, DataSerializers.field_187193_c);
	private static final DataParameter<Integer> SHOOTING_TICKS = EntityDataManager.func_187226_a(MysticStaffMahoujinEntity.class, DataSerializers.field_187192_b);
	private static final DataParameter<Float> COLOR_R = EntityDataManager.func_187226_a(MysticStaffMahoujinEntity.class, DataSerializers.field_187193_c);
	private static final DataParameter<Float> COLOR_G = EntityDataManager.func_187226_a(MysticStaffMahoujinEntity.class, DataSerializers.field_187193_c);
	private static final DataParameter<Float> COLOR_B = EntityDataManager.func_187226_a(MysticStaffMahoujinEntity.class, DataSerializers.field_187193_c);
	private static final DataParameter<Float> COLOR_A = EntityDataManager.func_187226_a(MysticStaffMahoujinEntity.class, DataSerializers.field_187193_c);
	private static final DataParameter<Float> DISTANCE = EntityDataManager.func_187226_a(MysticStaffMahoujinEntity.class, DataSerializers.field_187193_c);
	/**
	 * Beam destination set by startShoot; it is not written to NBT, so after a reload it is null,
	 * and a shot in progress (shooting ticks of 0 or more) makes the next update remove the
	 * entity.
	 */
	Vec3d target;
	/**
	 * Stays null with the one-argument constructor until setCasterUUID or an NBT load fills it; an
	 * update that finds it null removes the entity.
	 */
	public UUID casterUUID = null;
	public static final String entityName = "mahoutsukai:mahoujin_entity";
	public static final ResourceLocation location = new ResourceLocation(entityName);
	public MysticStaffMahoujinEntity(World worldIn) {
		super(worldIn);
		field_70158_ak = true;
	}
	/**
	 * Stores only the caster's UUID from func_110124_au, not the player object, so the player is
	 * looked up again by UUID on each update.
	 */
	public MysticStaffMahoujinEntity(World world, EntityPlayer caster) {
		this(world);
		casterUUID = caster.func_110124_au();
	}
	/**
	 * The beam flag and color go straight into the data parameters; with the other constructors
	 * the color stays at the defaults 1, 1, 1, 0.
	 */
	public MysticStaffMahoujinEntity(World world, EntityPlayer caster, boolean hasBeam, float r, float g, float b, float a) {
		this(world);
		casterUUID = caster.func_110124_au();
		this.setHasBeam(hasBeam);
		setColor(r,g,b,a);
	}
	/**
	 * Registers every data parameter with its starting value; SHOOTING_TICKS starts at -1 because
	 * the shot timeline only runs for values of 0 and above.
	 */
	@Override
	protected void func_70088_a() {
		func_70105_a(1F, 1F);
		field_70180_af.func_187214_a(ROTATION_YAW, 0F);
		field_70180_af.func_187214_a(ROTATION_ROLL, 0F);
		field_70180_af.func_187214_a(ROTATION_PITCH, 0F);
		field_70180_af.func_187214_a(ROTATION_SPEED, 0F);
		field_70180_af.func_187214_a(CIRCLE_SIZE, 0F);
		field_70180_af.func_187214_a(LIFE, 0);
		field_70180_af.func_187214_a(BEAM, false);
		field_70180_af.func_187214_a(BEAM_SIZE, 0F);
		field_70180_af.func_187214_a(BEAM_LENGTH, 0F);
		field_70180_af.func_187214_a(BEAM_OFFSET, 0F);
		field_70180_af.func_187214_a(COLOR_R, 1F);
		field_70180_af.func_187214_a(COLOR_G, 1F);
		field_70180_af.func_187214_a(COLOR_B, 1F);
		field_70180_af.func_187214_a(COLOR_A, 0F);
		field_70180_af.func_187214_a(SHOOTING_TICKS, -1);
		field_70180_af.func_187214_a(DISTANCE, 0F);
	}

	@Override
	public void func_70071_h_() {
		super.func_70071_h_();
		// actual entity position/motion updating
			this.field_70159_w = 0;
			this.field_70181_x = 0;
			this.field_70179_y = 0;

		if(getLife() < loadUpTime) {
			setLife(getLife()+1);
		}

		//(unsigned degree of yaw)
		this.field_70126_B = this.field_70177_z;
		// field_70126_B takes the previous field_70177_z and is raised by 360 once if negative, so
		// values from -360 up to 0 end up between 0 and 360.
		if (this.field_70126_B < 0f)
			this.field_70126_B += 360f;
		// Yaw is accumulated in the data parameter without wrapping, so with a speed of 5 it reads
		// 5, 10, 15 and keeps growing past 360; it is then copied into field_70177_z and
		// field_70125_A and passed to func_70101_b.
		this.setRotationYaw(this.getRotationYaw()+this.getRotationSpeed());
		this.field_70177_z = this.getRotationYaw();
		this.field_70125_A = this.getRotationPitch();
		this.func_70101_b(this.field_70177_z, this.field_70125_A);

		// The caster and shot logic runs only when the world's field_72995_K flag is false; this
		// is also the branch that casts players to EntityPlayerMP and sends them packets.
		if (!field_70170_p.field_72995_K) {
			if (casterUUID == null) {
				//no caster -> no particle for you
				func_70106_y();
			} else {
				EntityPlayer caster = field_70170_p.func_152378_a(casterUUID);
				// A caster who is absent from the world or whose field_70128_L is set makes the
				// entity remove itself through the else branch below.
				if (caster != null && !caster.field_70128_L) {
					//if the caster stopped using the mystic staff (or a shot has no target) then we should go away
					if((!(caster.func_184607_cu().func_77973_b() instanceof MysticStaff) || getShootingTicks() >= 0) && target == null) {
						func_70106_y();
					}
					if(target != null) {
						int shooting = getShootingTicks();
						//timings of the beam animation
						int shootFinish = 12;
						int maxBeamLength = 6;
						// Timeline for a distance d, with step d/12: ticks 0 to 17 animate. The
						// offset drops by one step each tick, ending 1.5d below its start, and
						// size gains 0.03 per tick, 0.54 in all. Length grows on ticks 0-5 and
						// shrinks on ticks 12-17, so for d = 24 it climbs by 2 to 12, holds, then
						// returns to its start.
						if(shooting >= 0 && shooting < shootFinish+maxBeamLength) {
							//still shooting animation, do animation
							//first: offset, moved by a speed based on distance
							setBeamOffset(getBeamOffset()-(getDistance()/shootFinish));
							setBeamSize(getBeamSize()+0.03f);
							//for the first N tics increase beam length every tic by (distance/shootFinish)
							if(shooting < maxBeamLength) {
								setBeamLength(getBeamLength()+(getDistance()/shootFinish));
							}
							//for the last N tics decrease beam length every tic by (distance/shootFinish)
							if(shooting >= shootFinish) {
								setBeamLength(getBeamLength()-(getDistance()/shootFinish));
							}
							setShootingTicks(getShootingTicks()+1);
						} else if (shooting >= shootFinish+maxBeamLength) {
							//end of beam animation, so do the explosion and destroy the entity
							double x = target.field_72450_a, y = target.field_72448_b, z = target.field_72449_c;
							// At shooting tick 18 both explosion passes run at the target with the
							// caster, and the entity is removed afterwards; a distance of 0 still
							// reaches this tick, just with a beam that never moves.
							Bakuretsu explosion = new Bakuretsu(3,(float)x,(float)y,(float)z);
							explosion.explosionA(field_70170_p, caster);
							explosion.explosionB(field_70170_p, caster);
							//tell every nearby player about the explosion along with their knockback
							for (EntityPlayer entityplayer : field_70170_p.field_73010_i)
							{
								// Only players whose func_70092_e result for the blast point is
								// below 16384 get a packet.
								if (entityplayer.func_70092_e(x, y, z) < 16384.0D)
								{
									Vec3d vec = null;
									// A player missing from the explosion's knockback map, or
									// mapped to null, is sent a zero knockback vector.
									if(explosion.knockback.containsKey(entityplayer))
										vec = explosion.knockback.get(entityplayer);
									if(vec == null)
										PacketHandler.sendTo((EntityPlayerMP)entityplayer, new BakuretsuPacket(x,y,z,3,0,0,0));
									else
										PacketHandler.sendTo((EntityPlayerMP)entityplayer, new BakuretsuPacket(x,y,z,3,(float)vec.field_72450_a,(float)vec.field_72448_b,(float)vec.field_72449_c));
								}
							}
							func_70106_y();
						}

					}
				} else {
					func_70106_y();
				}
			}
		}
	}
	/**
	 * Sets shooting ticks to 0 and stores the target; a null target with ticks at 0 makes the next
	 * update remove the entity. The beam steps read getDistance() on every update, so a distance
	 * left at 0 keeps the beam still.
	 */
	public void startShoot(Vec3d target) {
		setShootingTicks(0);
		this.target = target;
	}
	@Override
	public AxisAlignedBB func_174813_aQ() {
		return bb;
	}
	public void setColor(float r, float g, float b, float a) {
		field_70180_af.func_187227_b(COLOR_R, r);
		field_70180_af.func_187227_b(COLOR_G, g);
		field_70180_af.func_187227_b(COLOR_B, b);
		field_70180_af.func_187227_b(COLOR_A, a);
	}
	/**
	 * Builds a new array in R, G, B, A order on each call, which func_70014_b indexes as 0 to 3.
	 */
	public float[] getColor() {
		return new float[] {field_70180_af.func_187225_a(COLOR_R), field_70180_af.func_187225_a(COLOR_G), field_70180_af.func_187225_a(COLOR_B), field_70180_af.func_187225_a(COLOR_A)};
	}
	/**
	 * Places the entity on a sphere of radius distance around pos: groundDegrees tilts away from
	 * straight up, and circleDegrees turns around the vertical. For distance 2, ground 60 and
	 * circle 90: height = 2·cos 60 = 1, radius = sqrt(4 − 1) ≈ 1.73, zplus ≈ 1.73, xplus ≈ 0. It
	 * then sits at pos + (0, 1, 1.73) with pitch 60 and roll 0.
	 */
	public void angleCircleAroundBlock(float circleDegrees, float groundDegrees, float distance, Vec3d pos) {
		//get necessary fields
		double height = distance * Math.cos(toRad(groundDegrees));
		double radius = Math.sqrt(distance*distance - height*height);
		double zplus = radius * Math.sin(toRad(circleDegrees));
		double xplus = -radius * Math.cos(toRad(circleDegrees));

		//now assign this data to the entity
		this.setRotationPitch(groundDegrees);
		// Roll is offset by -90, so a circleDegrees of 90 gives a roll of 0.
		this.setRotationRoll(circleDegrees-90);

		this.func_70107_b(pos.field_72450_a + xplus, pos.field_72448_b + height, pos.field_72449_c + zplus);
	}
	/**
	 * Multiplies by pi/180 in float precision, so 180 becomes about 3.14159.
	 */
	public static float toRad(float degrees) {
		return degrees * 0.017453292F;
	}
	public void setCasterUUID(UUID uuid) {
		casterUUID = uuid;
	}
	/**
	 * Forwards straight to setCircleSize.
	 */
	public void sizer(float f) {
		setCircleSize(f);
	}
	/**
	 * Restores each value that func_70014_b saves under the same TAG_ key, going through the
	 * setters so the data parameters are updated; the target vector is not among them.
	 */
	@Override
	protected void func_70037_a(NBTTagCompound compound) {
		this.setRotationYaw(compound.func_74760_g(TAG_ROTATION_YAW));
		this.setRotationRoll(compound.func_74760_g(TAG_ROTATION_ROLL));
		this.setRotationPitch(compound.func_74760_g(TAG_ROTATION_PITCH));
		this.setRotationSpeed(compound.func_74760_g(TAG_ROTATION_SPEED));
		this.setCircleSize(compound.func_74760_g(TAG_CIRCLE_SIZE));
		this.setLife(compound.func_74762_e(TAG_LIFE));
		this.setHasBeam(compound.func_74767_n(TAG_BEAM));
		this.setBeamSize(compound.func_74760_g(TAG_BEAM_SIZE));
		this.setBeamLength(compound.func_74760_g(TAG_BEAM_LENGTH));
		this.setBeamOffset(compound.func_74760_g(TAG_BEAM_OFFSET));
		this.casterUUID = compound.func_186857_a(TAG_CASTER);
		this.setColor(compound.func_74760_g(TAG_COLOR_R), compound.func_74760_g(TAG_COLOR_G), compound.func_74760_g(TAG_COLOR_B), compound.func_74760_g(TAG_COLOR_A));
		this.setShootingTicks(compound.func_74762_e(TAG_SHOOTING_TICKS));
		this.setDistance(compound.func_74760_g(TAG_DISTANCE));
	}

	/**
	 * Writes the same keys that func_70037_a reads; the beam and color keys come in a different
	 * order than on read, which does not matter because they are looked up by name.
	 */
	@Override
	protected void func_70014_b(NBTTagCompound compound) {
		compound.func_74776_a(TAG_ROTATION_YAW, this.getRotationYaw());
		compound.func_74776_a(TAG_ROTATION_ROLL, this.getRotationRoll());
		compound.func_74776_a(TAG_ROTATION_PITCH, this.getRotationPitch());
		compound.func_74776_a(TAG_ROTATION_SPEED, this.getRotationSpeed());
		compound.func_74776_a(TAG_CIRCLE_SIZE, this.getCircleSize());
		compound.func_74768_a(TAG_LIFE, this.getLife());
		compound.func_186854_a(TAG_CASTER, this.casterUUID);
		compound.func_74776_a(TAG_BEAM_OFFSET, getBeamOffset());
		compound.func_74776_a(TAG_BEAM_LENGTH, getBeamLength());
		compound.func_74757_a(TAG_BEAM, hasBeam());
		compound.func_74776_a(TAG_BEAM_SIZE, getBeamSize());
		float[] colors = this.getColor();
		compound.func_74776_a(TAG_COLOR_R, colors[0]);
		compound.func_74776_a(TAG_COLOR_G, colors[1]);
		compound.func_74776_a(TAG_COLOR_B, colors[2]);
		compound.func_74776_a(TAG_COLOR_A, colors[3]);
		compound.func_74768_a(TAG_SHOOTING_TICKS, this.getShootingTicks());
		compound.func_74776_a(TAG_DISTANCE, this.getDistance());
	}

	/**
	 * Returns the same shared bb as func_174813_aQ.
	 */
	@Override
	public AxisAlignedBB func_184177_bl()
	{
		return bb;
	}

	//enables entity to render from any distance
	public boolean func_70112_a(double distance)
	{
		return true;
	}

	/**
	 * Returns true for any coordinates, like func_70112_a above.
	 */
	public boolean func_145770_h(double x, double y, double z)
	{
		return true;
	}

	/**
	 * The update loop adds the speed to yaw on every call, while pitch and roll change only
	 * through setters such as those in angleCircleAroundBlock and the NBT load.
	 */
	public float getRotationYaw(){ return this.field_70180_af.func_187225_a(ROTATION_YAW); }
	public void setRotationYaw(float yaw) { this.field_70180_af.func_187227_b(ROTATION_YAW, yaw); }

	public float getRotationRoll(){ return this.field_70180_af.func_187225_a(ROTATION_ROLL); }
	public void setRotationRoll(float roll) { this.field_70180_af.func_187227_b(ROTATION_ROLL, roll); }

	public float getRotationPitch() { return this.field_70180_af.func_187225_a(ROTATION_PITCH); }
	public void setRotationPitch(float pitch) { this.field_70180_af.func_187227_b(ROTATION_PITCH, pitch); }

	public float getRotationSpeed() { return this.field_70180_af.func_187225_a(ROTATION_SPEED); }
	public void setRotationSpeed(float speed) { this.field_70180_af.func_187227_b(ROTATION_SPEED, speed); }

	public float getCircleSize() { return this.field_70180_af.func_187225_a(CIRCLE_SIZE); }
	public void setCircleSize(float size) { this.field_70180_af.func_187227_b(CIRCLE_SIZE, size); }

	public int getLife() { return this.field_70180_af.func_187225_a(LIFE); }
	public void setLife(int life) { this.field_70180_af.func_187227_b(LIFE, life); }

	public boolean hasBeam() { return this.field_70180_af.func_187225_a(BEAM); }
	public void setHasBeam(boolean b) { this.field_70180_af.func_187227_b(BEAM, b); }
	public float getBeamSize() { return this.field_70180_af.func_187225_a(BEAM_SIZE); }
	public void setBeamSize(float f) { this.field_70180_af.func_187227_b(BEAM_SIZE, f); }
	public float getBeamLength() { return this.field_70180_af.func_187225_a(BEAM_LENGTH); }
	public void setBeamLength(float f) { this.field_70180_af.func_187227_b(BEAM_LENGTH, f); }
	public float getBeamOffset() { return this.field_70180_af.func_187225_a(BEAM_OFFSET); }
	public void setBeamOffset(float f) { this.field_70180_af.func_187227_b(BEAM_OFFSET, f); }

	/**
	 * Holds -1 before startShoot, 0 to 17 during the beam animation, and 18 when the explosion
	 * fires.
	 */
	public int getShootingTicks() { return this.field_70180_af.func_187225_a(SHOOTING_TICKS); }
	public void setShootingTicks(int ticks) { this.field_70180_af.func_187227_b(SHOOTING_TICKS, ticks); }

	/**
	 * Read on each shot tick to size the beam steps as distance/12; only setDistance and the NBT
	 * load change it.
	 */
	public float getDistance() { return this.field_70180_af.func_187225_a(DISTANCE); }
	public void setDistance(float distance) { this.field_70180_af.func_187227_b(DISTANCE, distance); }


}
