/*
 * A spell ball that grows while its caster keeps using a Morgan item. When the caster lets go and
 * the ball is large enough, it sends spikes to the living entities around it, splits its damage
 * among them and pushes them, then shrinks away. Every tick moves it along its velocity if the
 * block ahead of its edge is air. The server runs the charge and spike phases and writes size,
 * spike length and target IDs into synced data, and the client rebuilds spike angles and lengths
 * from those IDs. Caster, damage and the phase counters are plain fields that are never written to
 * NBT.
 */
package pelbelia.mahoutsukai.entity;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkHooks;

import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.item.morgan.Morgan;
import pelbelia.mahoutsukai.tile.exchange.ContractMahoujinTileEntity;
import pelbelia.mahoutsukai.util.EffectUtil;

public class MorganBallEntity extends Entity {
	
	private static final String TAG_SPHERE_SIZE = "MAHOUTSUKAI_SPHERE_SIZE";
	private static final String TAG_COLOR_R = "MAHOUTSUKAI_COLOR_R";
	private static final String TAG_COLOR_G = "MAHOUTSUKAI_COLOR_G";
	private static final String TAG_COLOR_B = "MAHOUTSUKAI_COLOR_B";
	private static final String TAG_COLOR_A = "MAHOUTSUKAI_COLOR_A";
	private static final String TAG_COLOR_R2 = "MAHOUTSUKAI_COLOR_R2";
	private static final String TAG_COLOR_G2 = "MAHOUTSUKAI_COLOR_G2";
	private static final String TAG_COLOR_B2 = "MAHOUTSUKAI_COLOR_B2";
	private static final String TAG_DISTANCE = "MAHOUTSUKAI_DISTANCE";
	private static final String TAG_SPIKE_LENGTH = "MAHOUTSUKAI_SPIKE_LENGTH";
	private static final String TAG_TARGETS = "MAHOUTSUKAI_TARGETS";

	/**
	 * Returned as the render box: x and z from -64 to 64 and every y, the same fixed box wherever
	 * the entity is.
	 */
	public static final AxisAlignedBB bb = new AxisAlignedBB(-64.0D, 
			Double.NEGATIVE_INFINITY, -64.0D, 64.0D, Double.POSITIVE_INFINITY, 64.0D);
	
	private static final AxisAlignedBB ZERO_AABB = new AxisAlignedBB(0,0,0,0,0,0);
	/**
	 * Synced values with defaults set in func_70088_a; the server writes size and spike length
	 * each tick and the client reads them.
	 */
	private static final DataParameter<Float> SPHERE_SIZE = 
			EntityDataManager.func_187226_a(MorganBallEntity.class, DataSerializers.field_187193_c);
	private static final DataParameter<Float> COLOR_R = 
			EntityDataManager.func_187226_a(MorganBallEntity.class, DataSerializers.field_187193_c);
	private static final DataParameter<Float> COLOR_G = 
			EntityDataManager.func_187226_a(MorganBallEntity.class, DataSerializers.field_187193_c);
	private static final DataParameter<Float> COLOR_B = 
			EntityDataManager.func_187226_a(MorganBallEntity.class, DataSerializers.field_187193_c);
	private static final DataParameter<Float> COLOR_A = 
			EntityDataManager.func_187226_a(MorganBallEntity.class, DataSerializers.field_187193_c);
	private static final DataParameter<Float> COLOR_R2 = 
			EntityDataManager.func_187226_a(MorganBallEntity.class, DataSerializers.field_187193_c);
	private static final DataParameter<Float> COLOR_G2 = 
			EntityDataManager.func_187226_a(MorganBallEntity.class, DataSerializers.field_187193_c);
	private static final DataParameter<Float> COLOR_B2 = 
			EntityDataManager.func_187226_a(MorganBallEntity.class, DataSerializers.field_187193_c);
	private static final DataParameter<Float> DISTANCE = 
			EntityDataManager.func_187226_a(MorganBallEntity.class, DataSerializers.field_187193_c);
	private static final DataParameter<Float> SPIKE_LENGTH = 
			EntityDataManager.func_187226_a(MorganBallEntity.class, DataSerializers.field_187193_c);
	/**
	 * Target entity IDs under keys target0, target1 and so on, as built by setTargets.
	 */
	private static final DataParameter<CompoundNBT> TARGETS = 
			EntityDataManager.func_187226_a(MorganBallEntity.class, DataSerializers.field_192734_n);
	
	/**
	 * Must hold a Morgan item in the main hand on every server tick or the ball is removed; it is
	 * null after loading from NBT, since it is never read back.
	 */
	public LivingEntity caster;
	/**
	 * Total damage for the whole volley, split evenly among the targets resolved when it fires.
	 */
	public float damage;
	
	/**
	 * Zero while charging; the release tick sets it to 1 and each spike tick adds one, so any
	 * positive value means the spike phase.
	 */
	public int dyingTicks = 0;
	/**
	 * Copied at the end of each tick, so during the next tick they hold the previous tick's
	 * values.
	 */
	public float prev_spike_len;
	public float prev_sphere_size;

	/**
	 * Server-side; null means targets have not been gathered yet, which is how the first spike
	 * tick is detected.
	 */
	ArrayList<LivingEntity> targets;
	/**
	 * Client-side, rebuilt every tick; index i in yaws, pitchs and ds belongs to the same target.
	 */
	public ArrayList<Float> yaws;
	public ArrayList<Float> pitchs;
	public ArrayList<Float> ds;
	
	/**
	 * Counts ticks held at full spike length up to 7, then keeps counting while spikes retract;
	 * damage lands only when it equals 7.
	 */
	public int m = 0;
	
	public int earlydeath = 0; // 0 means not early, otherwise it acts as a counter 
	
	/**
	 * Spike length change per tick both ways: from 0 it goes 0.4, 0.8, 1.2, so full length (at
	 * least 1) comes on the third growth tick.
	 */
	public float rate = 0.4f;

	public static final String entityName = "morgan_ball_entity";
	/**
	 * Growth cap; firing needs a size above 1, which from 0 at 0.02 per tick takes about 51 ticks
	 * of charging.
	 */
	public float maxsize = 1.3f;
	
	public MorganBallEntity(EntityType entityType, World world) { 
		super(entityType, world);
	}
	
	public MorganBallEntity(World world) { 
		super(ModEntities.MORGAN_BALL, world);
	    this.field_70158_ak = true;
	}

	/**
	 * Colours are two RGB tints sharing one alpha; size is the starting sphere size that the tick
	 * logic grows from.
	 */
	public MorganBallEntity(World world, LivingEntity casterEntity,
			float r, float g, float b, float a, float r2, float g2, float b2, 
			float size, float damage) {
		this(world);
		this.setColor(r, g, b, a, r2, g2, b2);
		this.sizer(size);
		this.caster = casterEntity;
		this.damage = damage;
	}
	
	/**
	 * Defaults are zero size and spike length, white tints, full alpha and an empty target
	 * compound.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void func_70088_a() {
		this.field_70180_af.func_187214_a(SPHERE_SIZE, 0.0F);
		this.field_70180_af.func_187214_a(COLOR_R, 1.0F);
		this.field_70180_af.func_187214_a(COLOR_G, 1.0F);
		this.field_70180_af.func_187214_a(COLOR_B, 1.0F);
		this.field_70180_af.func_187214_a(COLOR_R2, 1.0F);
		this.field_70180_af.func_187214_a(COLOR_G2, 1.0F);
		this.field_70180_af.func_187214_a(COLOR_B2, 1.0F);
		this.field_70180_af.func_187214_a(COLOR_A, 1.0F);
		this.field_70180_af.func_187214_a(DISTANCE, 0f);
		this.field_70180_af.func_187214_a(SPIKE_LENGTH, 0f);
		this.field_70180_af.func_187214_a(TARGETS, new CompoundNBT());

	}

	@Override
	public void func_70071_h_() {
		// Records the start-of-tick position before any move below.
		this.field_70169_q = this.func_226277_ct_();
        this.field_70167_r = this.func_226278_cu_();
        this.field_70166_s = this.func_226281_cx_();
        
    	// The probe lies one velocity times the sphere size past the new centre: with velocity 0.5
    	// on z and size 1.3 it checks 0.65 beyond newpos. If that block is solid the ball stays
    	// put, but the server still rescales its velocity.
    	Vector3d newpos = this.func_213303_ch().func_178787_e(this.func_213322_ci());
        BlockPos pos = new BlockPos(newpos.func_178787_e(this.func_213322_ci().func_186678_a(this.getSphereSize())));
        // only move while the leading edge of the sphere is in air
        if (this.field_70170_p.func_180495_p(pos).func_196958_f()) { 
        	this.func_70634_a(newpos.field_72450_a, newpos.field_72448_b, newpos.field_72449_c);
        }
		if(!this.field_70170_p.field_72995_K) { // on server
			// Losing the item or the caster ends the spell at once, in either phase.
			if (this.caster == null || !(this.caster.func_184614_ca().func_77973_b() instanceof Morgan)) {
				
				this.func_70106_y();
				return;
			} else {
				if (this.dyingTicks <= 0) {
					if (this.earlydeath > 0) {
						// Shrinks at twice the growth rate, so a ball of 0.6 is gone after 15
						// ticks.
						this.setSphereSize(this.getSphereSize()-0.04f);
						if (this.getSphereSize() <= 0) { 
							this.func_70106_y();
						}
					} else this.setSphereSize(Math.min(maxsize, this.getSphereSize()+0.02f));
					
					// Compared squared: with a range of 10, a ball 11 blocks away (121 > 100) has
					// its velocity cut to 30% each tick, while inside range it speeds up 2% per
					// tick.
					double distance2 = this.func_213303_ch().func_72436_e(this.caster.func_213303_ch());
					double dist = MTConfig.MORGAN_MAX_BALL_RANGE;
					double squareDist = dist*dist;
					if (distance2 > squareDist) {
						this.func_213317_d(this.func_213322_ci().func_186678_a(0.3f));
					} else {
						this.func_213317_d(this.func_213322_ci().func_186678_a(1.02f));
					}

					// caster released the item: fire if the sphere is big enough, otherwise shrink away
					if (this.caster.func_184614_ca().func_77973_b() instanceof Morgan && !(this.caster.func_184607_cu().func_77973_b() instanceof Morgan)) {
						// A full-size ball that has not begun dying early fires; otherwise each
						// tick without use adds to earlydeath.
						if (this.getSphereSize() > 1f && this.earlydeath <= 0) {
							this.dyingTicks++;
						} else {
							this.earlydeath++;
						}
					}
				} else {
					
					// First spike tick: living entities in a cube of side twice the spike range,
					// caster excluded, become the fixed target set for this volley.
					if (targets == null) {
						int radius = MTConfig.MORGAN_SPIKE_RANGE;
						AxisAlignedBB aabb = new AxisAlignedBB(this.func_226277_ct_() - radius, this.func_226278_cu_() - radius, this.func_226281_cx_() - radius,
								this.func_226277_ct_() + radius, this.func_226278_cu_() + radius, this.func_226281_cx_() + radius);
						List<LivingEntity> ts = this.field_70170_p.func_175647_a(LivingEntity.class, aabb, entity -> (!entity.equals(this.caster)));
						targets = new ArrayList<LivingEntity>();
						for(LivingEntity t : ts) {
							targets.add(t);
						}
						// setTargets keeps only living entities, and the client reads the same
						// IDs.
						this.setDataTargets(this.setTargets(targets));
					} else if (m > 6) {
						// Math.max stops the length at zero so the equality test below can pass;
						// after that the sphere shrinks as in an early death.
						this.setSpikeLength(Math.max(0, this.getSpikeLength()-rate));
						if (this.getSpikeLength() == 0) {
							this.earlydeath++;
						} 
						if (this.earlydeath > 0) {
							this.setSphereSize(this.getSphereSize()-0.04f);
							if (this.getSphereSize() <= 0) { 
								this.func_70106_y();
							}
						}
						// Only the first retract tick deals damage, so each target is hit once.
						if (m == 7) {
							ArrayList<LivingEntity> spikeTargets = this.getTargets(this.getDataTargets());
							for(LivingEntity s : spikeTargets) {
								if (!ContractMahoujinTileEntity.isImmuneToSpell(this.field_70170_p, this.caster.func_110124_au(), s)) {
								// Divides by every resolved target, immune ones included: 12
								// damage over three targets with one immune gives 4 to each of the
								// other two. An empty list never reaches the division.
								EffectUtil.magicAttack(s, this.damage / spikeTargets.size());
								// Vector from ball to the target's eyes; boop uses a quarter of
								// its length as the push strength.
								Vector3d d = s.func_174824_e(1.0f).func_178788_d(this.func_213303_ch());
								MorganBallEntity.boop(s, (float)d.func_72433_c()/4.0f, d.field_72450_a, d.field_72448_b, d.field_72449_c);
								}
							}
						}
						m++;
					} else {
						// Growth phase: the spike lengthens until it reaches 1, then m counts the
						// hold ticks.
						if (this.getSpikeLength() >= 1) {
							this.m++;
						} else {
							this.setSpikeLength(this.getSpikeLength() + rate);
						}
					}
					this.dyingTicks++;
					
				}
			}
		} else { // client
			//get targets
			ArrayList<LivingEntity> spikeTargets = this.getTargets(this.getDataTargets());
			//calculate yaws, pitchs, and ds
			yaws = new ArrayList<Float>();
			pitchs = new ArrayList<Float>();
			ds = new ArrayList<Float>();
			// IDs the client cannot resolve to a living entity are dropped by getTargets, so the
			// lists follow whatever the client currently sees.
			for(LivingEntity e : spikeTargets) {
				this.addYawPitchDist(e);
			}
		}
		this.prev_spike_len = this.getSpikeLength();
		this.prev_sphere_size = this.getSphereSize();
	}
	
	/**
	 * Appends one spike's yaw, pitch and length, aiming from the ball centre to the target's eyes;
	 * null entities add nothing.
	 */
	public void addYawPitchDist(LivingEntity e) {
		if (e != null) {
			Vector3d v = e.func_174824_e(1.0f).func_178788_d(this.func_213303_ch());
			// The spike length is the distance plus 1.5, reaching a bit beyond the eyes.
			float d = (float)v.func_72433_c() + 1.5f;
			v = v.func_72432_b();
			// Pitch comes from the unit vector's y; a target straight above gives asin(-1) = -π/2,
			// which the +90 after conversion turns to 0, and a level target gives 90.
			float pitch = (float)Math.asin(-v.field_72448_b);
			// atan2(x, z) gives 0 for a target along +z and π/2 along +x.
			float yaw = (float)Math.atan2(v.field_72450_a, v.field_72449_c);
			yaws.add(EffectUtil.toDegrees(yaw));
			pitchs.add(EffectUtil.toDegrees(pitch)+90);
			ds.add(d);
		}
	}
	/**
	 * Nothing collides with or targets the ball.
	 */
	public boolean func_70067_L() { // canBeCollidedWith
		return false;
	}

	public void func_70100_b_(PlayerEntity entityIn) {}
	
	public void setColor(float r, float g, float b, float a, float r2, float g2, float b2) {
		this.field_70180_af.func_187227_b(COLOR_R, r);
		this.field_70180_af.func_187227_b(COLOR_G, g);
		this.field_70180_af.func_187227_b(COLOR_B, b);
		this.field_70180_af.func_187227_b(COLOR_R2, r2);
		this.field_70180_af.func_187227_b(COLOR_G2, g2);
		this.field_70180_af.func_187227_b(COLOR_B2, b2);
		this.field_70180_af.func_187227_b(COLOR_A, a);
	}
	
	/**
	 * The order is r, g, b, a, r2, g2, b2, like setColor's parameters; func_213281_b reads these
	 * indices.
	 */
	public float[] getColor() {
		return new float[] { this.field_70180_af.func_187225_a(COLOR_R),this.field_70180_af.func_187225_a(COLOR_G),
				this.field_70180_af.func_187225_a(COLOR_B), this.field_70180_af.func_187225_a(COLOR_A),
				this.field_70180_af.func_187225_a(COLOR_R2),this.field_70180_af.func_187225_a(COLOR_G2),
				this.field_70180_af.func_187225_a(COLOR_B2) };
	}
	
	
	protected void func_145775_I() {}

	/**
	 * Returns an empty collision box so nothing collides with the ball.
	 */
	@Override
	@Nullable
	public AxisAlignedBB func_174813_aQ() {
		return ZERO_AABB;
	}
	
	public void sizer(float s) {
		this.setSphereSize(s);
	}


	/**
	 * Missing float keys read as 0 and a missing compound as empty, so an entry without tags loads
	 * with zero size and black, transparent tints.
	 */
	@Override
	protected void func_70037_a(CompoundNBT compound) {
		this.setSphereSize(compound.func_74760_g(TAG_SPHERE_SIZE));
		this.setSpikeLength(compound.func_74760_g(TAG_SPIKE_LENGTH));
		this.setColor(compound.func_74760_g(TAG_COLOR_R), compound.func_74760_g(TAG_COLOR_G), 
				compound.func_74760_g(TAG_COLOR_B), compound.func_74760_g(TAG_COLOR_A), 
				compound.func_74760_g(TAG_COLOR_R2), compound.func_74760_g(TAG_COLOR_G2), 
				compound.func_74760_g(TAG_COLOR_B2));
		this.setDistance(compound.func_74760_g(TAG_DISTANCE));
		this.setDataTargets(compound.func_74775_l(TAG_TARGETS));
	}

	@Override
	protected void func_213281_b(CompoundNBT compound) {
		compound.func_74776_a(TAG_SPHERE_SIZE, this.getSphereSize());
		compound.func_74776_a(TAG_SPIKE_LENGTH, this.getSpikeLength());
		float[] colors = this.getColor();
		compound.func_74776_a(TAG_COLOR_R, colors[0]);
		compound.func_74776_a(TAG_COLOR_G, colors[1]);
		compound.func_74776_a(TAG_COLOR_B, colors[2]);
		compound.func_74776_a(TAG_COLOR_A, colors[3]);
		compound.func_74776_a(TAG_COLOR_R2, colors[4]);
		compound.func_74776_a(TAG_COLOR_G2, colors[5]);
		compound.func_74776_a(TAG_COLOR_B2, colors[6]);
		compound.func_74776_a(TAG_DISTANCE, this.getDistance());
		compound.func_218657_a(TAG_TARGETS, this.getDataTargets());

	}


	public AxisAlignedBB func_184177_bl() {return bb;}
	/**
	 * Forge's spawning packet lets the client build this mod entity.
	 */
	public IPacket<?> func_213297_N() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}
	
	public float getSphereSize() {
		return this.field_70180_af.func_187225_a(SPHERE_SIZE);
	}
	
	public void setSphereSize(float s) {
		this.field_70180_af.func_187227_b(SPHERE_SIZE, s);
	}
	
	public float getSpikeLength() {
		return this.field_70180_af.func_187225_a(SPIKE_LENGTH);
	}
	public void setSpikeLength(float s) {
		this.field_70180_af.func_187227_b(SPIKE_LENGTH, s);
	}
	
		
	/**
	 * Stops at the first missing key, so keys must run target0, target1 and on with no gaps; IDs
	 * that resolve to nothing or to a non-living entity are skipped.
	 */
	public ArrayList<LivingEntity> getTargets(CompoundNBT nbt) {
		ArrayList<LivingEntity> lst = new ArrayList<LivingEntity>();
		if (nbt != null) {
			for(int k = 0; nbt.func_74764_b("target"+k); k++) { 
				Entity e = this.field_70170_p.func_73045_a(nbt.func_74762_e("target"+k));
				if (e instanceof LivingEntity) {
					lst.add((LivingEntity) e);
				}
			}
		}
		return lst;
	}
	
	/**
	 * Dead entries are skipped without leaving gaps: with targets A, dead B and C, the result is
	 * target0 = A and target1 = C.
	 */
	public CompoundNBT setTargets(ArrayList<LivingEntity> targets) {
		CompoundNBT nbt = new CompoundNBT();
		// keys stay contiguous so getTargets reads every stored target
		int n = 0;
			for(int k = 0; k < targets.size(); k++) {
				if (targets.get(k).func_70089_S()) {
					int s = targets.get(k).func_145782_y();
					nbt.func_74768_a("target"+n, s);
					n++;
				}
			}
		return nbt;
	}
	
	public CompoundNBT getDataTargets() {
		return this.field_70180_af.func_187225_a(TARGETS);
	}
	
	public void setDataTargets(CompoundNBT nbt) {
		 this.field_70180_af.func_187227_b(TARGETS, nbt);
	}
	
	public float getDistance() {
		return this.field_70180_af.func_187225_a(DISTANCE);
	}
	public void setDistance(float d) {
		 this.field_70180_af.func_187227_b(DISTANCE, d);
	}
	
	// knockback along the normalised direction (x, y, z)
	public static void boop(Entity entity, float strength, double x, double y, double z)
    {
		// Replaces the velocity with one opposite to (x, y, z) at speed strength; from the spike
		// tick, where the vector runs from ball to eyes, a target 8 blocks away gets strength 2
		// back toward the ball.
		entity.field_70160_al = true;
        float f = MathHelper.func_76133_a(x * x + z * z + y*y);

        double motionX = 0;
        double motionY = 0;
        double motionZ = 0;
        
        	motionX -= x / (double)f * (double)strength;
			motionZ -= z / (double)f * (double)strength;
        	motionY -= y / (double)f * (double)strength;
        
        entity.field_70133_I = true;
        // On the ground, vertical speed is halved, raised by 0.3 and capped at 0.6: -0.2 becomes
        // 0.2, and 0.8 becomes 0.7, then 0.6.
        if(entity.func_233570_aj_()) {
            motionY /= 2.0D;
            motionY += 0.3D;
            if(motionY > 0.6D) {
                motionY = 0.6D;
            }
        }
        // Sets rather than adds, so any motion the entity already had is discarded.
        entity.func_213317_d(new Vector3d(motionX,motionY,motionZ));
    }
	
}
