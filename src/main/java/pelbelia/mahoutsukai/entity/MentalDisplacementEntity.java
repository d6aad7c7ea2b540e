/*
 * An entity steered by six direction flags that updateInputs sets. Each tick, func_70071_h_ first
 * decides whether to remove the entity. It then saves the last position, adds the motion fields to
 * the position and eases toward the targets stored by func_180426_a. Last, it calls playerControl,
 * which recomputes motion from the flags and field_70177_z for the next tick. The owner UUID is
 * carried by the data manager, while NBT keeps only the used flag.
 */
package pelbelia.mahoutsukai.entity;

import com.google.common.base.Optional;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import pelbelia.mahoutsukai.MahouTsukaiConfig;
import pelbelia.mahoutsukai.effects.displacement.MentalDisplacementSpellEffect;

public class MentalDisplacementEntity extends Entity {
	AxisAlignedBB aabb = new AxisAlignedBB(0, 0, 0, 0, 0, 0);
	public static final String entityName = "mahoutsukai:mental_displacement";
	public static final ResourceLocation location = new ResourceLocation(
			entityName);
	/**
	 * Registered on this class; func_70088_a gives it an absent default, and getOwnerId turns
	 * absent into null.
	 */
	protected static final DataParameter<Optional<UUID>> OWNER_UNIQUE_ID = EntityDataManager
			.<Optional<UUID>> func_187226_a(MentalDisplacementEntity.class,
					DataSerializers.field_187203_m);
	/**
	 * Both stay null unless the three-argument constructor is used; on the server a null player
	 * removes the entity on its next tick.
	 */
	public BlockPos origPos;
	public EntityPlayer player;
	private int lerpSteps;

	/**
	 * Counts client ticks spent while this is not the current view entity; compared against 20 in
	 * func_70071_h_.
	 */
	private int lifeWOP = 0;

	/**
	 * Interpolation targets written by func_180426_a and approached by tickLerp, one step of
	 * lerpSteps per tick.
	 */
	private double lerpX;
	private double lerpY;
	private double lerpZ;
	private double lerpYaw;
	private double lerpPitch;

	/**
	 * Copied in by updateInputs and read by playerControl; they keep their last values until the
	 * next call.
	 */
	private boolean backInputDown;
	private boolean forwardInputDown;
	private boolean leftInputDown;
	private boolean rightInputDown;
	private boolean upInputDown;
	private boolean downInputDown;

	public boolean used = false;

	public MentalDisplacementEntity(World worldIn) {
		this(pelbelia.mahoutsukai.entity.ModEntities.MENTAL_DISPLACEMENT, worldIn);
	}

	public MentalDisplacementEntity(net.minecraft.world.entity.EntityType<?> type, World worldIn) {
		super(type, worldIn);
		this.origPos = null;
		this.player = null;
	}

	/**
	 * pos and player are both dereferenced here, so neither may be null; the entity starts on the
	 * block's corner coordinates with zero motion and the player's field_70177_z and
	 * field_70125_A.
	 */
	public MentalDisplacementEntity(World worldIn, BlockPos pos,
			EntityPlayer player) {
		this(worldIn);

		this.origPos = pos;
		this.player = player;

		this.field_70165_t = (double) origPos.func_177958_n();
		this.field_70163_u = (double) origPos.func_177956_o();
		this.field_70161_v = (double) origPos.func_177952_p();

		this.field_70159_w = 0;
		this.field_70181_x = 0;
		this.field_70179_y = 0;
		this.field_70177_z = player.field_70177_z;
		this.field_70125_A = player.field_70125_A;
	}

	private void tickLerp() {
		// Moves 1/lerpSteps of the remaining distance per call, so the target is reached exactly
		// when lerpSteps hits zero. Example: field_70165_t 0, lerpX 6, lerpSteps 3 gives 2, then
		// 4, then 6.
		if (this.lerpSteps > 0) {
			double newX = this.field_70165_t
					+ (this.lerpX - this.field_70165_t) / (double) this.lerpSteps;
			double newY = this.field_70163_u
					+ (this.lerpY - this.field_70163_u) / (double) this.lerpSteps;
			double newZ = this.field_70161_v
					+ (this.lerpZ - this.field_70161_v) / (double) this.lerpSteps;
			// The yaw difference goes through MathHelper.func_76138_g before dividing, while pitch
			// uses the raw difference.
			double yawDelta = MathHelper
					.func_76138_g(this.lerpYaw - (double) this.field_70177_z);
			this.field_70177_z = (float) ((double) this.field_70177_z + yawDelta
					/ (double) this.lerpSteps);
			this.field_70125_A = (float) ((double) this.field_70125_A
					+ (this.lerpPitch - (double) this.field_70125_A)
					/ (double) this.lerpSteps);
			--this.lerpSteps;
			this.func_70107_b(newX, newY, newZ);
			this.func_70101_b(this.field_70177_z, this.field_70125_A);
		}
	}

	public boolean func_184186_bw() {
		return false;
	}

	/**
	 * Stores the position and rotation sent by the server as interpolation
	 * targets.
	 */
	@SideOnly(Side.CLIENT)
	public void func_180426_a(double x, double y, double z,
			float yaw, float pitch, int posRotationIncrements,
			boolean teleport) {
		this.lerpX = x;
		this.lerpY = y;
		this.lerpZ = z;
		this.lerpYaw = (double) yaw;
		this.lerpPitch = (double) pitch;
		// A value of zero or less leaves tickLerp idle, so the entity keeps its own position.
		this.lerpSteps = posRotationIncrements;
	}

	@Override
	public void func_70071_h_() {
		super.func_70071_h_();
		// client copies that are not the current view entity expire after 20 ticks
		if (this.field_70170_p.field_72995_K
				&& !(Minecraft.func_71410_x().func_175606_aa() == this)) {
			lifeWOP++;
			if (lifeWOP > 20) {
				this.func_70106_y();
			}
		}
		// func_70037_a does not restore player, so a server copy loaded from NBT, or one built
		// with only a World, is removed on its first tick.
		if (!this.field_70170_p.field_72995_K && this.player == null) {
			this.func_70106_y();
			return;
		}
		if (this.player != null && this.player.field_70128_L) {
			this.func_70106_y();
			return;
		}
		// Removed when checkDistance between the player and this entity exceeds
		// MahouTsukaiConfig.MENTAL_DISPLACEMENT_RANGE; a distance equal to the range is kept.
		if (this.player != null
				&& MentalDisplacementSpellEffect.checkDistance(
						this.player.func_180425_c(), this.func_180425_c()) > MahouTsukaiConfig.MENTAL_DISPLACEMENT_RANGE) {
			this.func_70106_y();
			return;
		}
		this.func_70101_b(this.field_70177_z, this.field_70125_A);
		// The previous coordinates are saved before motion is added, so they hold last tick's
		// position; motion set by playerControl below takes effect on the next tick.
		this.field_70169_q = this.field_70165_t;
		this.field_70167_r = this.field_70163_u;
		this.field_70166_s = this.field_70161_v;
		this.field_70165_t += this.field_70159_w;
		this.field_70163_u += this.field_70181_x;
		this.field_70161_v += this.field_70179_y;
		this.tickLerp();
		playerControl();
	}

	public void playerControl() {
		float speed = 0.01F;
		float brake = 0.1F;
		float a = 1.0E-8F; // acceleration (front)
		float b = 1.0E-8F; // acceleration (sideways)
		float c = 0.0F;    // acceleration (up/down)
		float d = 0.0F;
		float e = 0.0F;
		float f = 1.0F;

		// Opposite keys cancel: forward and back together leave a at 1.0E-8F, and d stays 0 so no
		// forward motion is stripped either.
		if (this.backInputDown) {
			a += -speed;
		}
		if (this.forwardInputDown) {
			a += speed;
		}
		if (this.leftInputDown) {
			b += speed;
		}
		if (this.rightInputDown) {
			b += -speed;
		}
		if (this.upInputDown) {
			c += speed;
		}
		if (this.downInputDown) {
			c += -speed;
		}
		// d and e become 1 to strip the whole forward or sideways part of the horizontal motion; f
		// becomes brake, so vertical motion shrinks to a tenth each tick while neither up nor down
		// is held.
		if (!this.forwardInputDown && !this.backInputDown) {
			d = 1.0F;
		}
		if (!this.leftInputDown && !this.rightInputDown) {
			e = 1.0F;
		}
		if (!this.upInputDown && !this.downInputDown) {
			f = brake;
		}

		// field_70177_z is in degrees, and 0.017453292 turns it into radians; forward pushes along
		// (-sin, cos) on x and z, sideways along (cos, sin).
		this.field_70159_w += (double) (-(MathHelper
				.func_76126_a(this.field_70177_z * 0.017453292F) * a));
		this.field_70179_y += (double) (MathHelper
				.func_76134_b(this.field_70177_z * 0.017453292F) * a);
		this.field_70159_w += (double) (MathHelper
				.func_76134_b(this.field_70177_z * 0.017453292F) * b);
		this.field_70179_y += (double) (MathHelper
				.func_76126_a(this.field_70177_z * 0.017453292F) * b);

		// split the horizontal motion into sideways and forward parts so that
		// released directions can be cancelled
		double totalmotion = Math.sqrt(
				this.field_70159_w * this.field_70159_w
						+ this.field_70179_y * this.field_70179_y);
		// Direction of travel in degrees. Projecting the motion on the facing gives the forward
		// part, and on the facing plus 90 the sideways part. Example: field_70177_z 0 and motion
		// (0, 0.02) on x and z give yawAngle 0, frontmotion 0.02 and sidemotion about 0, so with d
		// 1 the z motion drops to about 0.
		float yawAngle = (float) -Math.atan2(this.field_70159_w, this.field_70179_y) * 57.2958F;
		double sidemotion = totalmotion * MathHelper
				.func_76134_b((yawAngle - this.field_70177_z + 90.0F) * 0.017453292F);
		double sidemotionx = sidemotion
				* MathHelper.func_76134_b(this.field_70177_z * 0.017453292F);
		double sidemotionz = sidemotion
				* MathHelper.func_76126_a(this.field_70177_z * 0.017453292F);
		double frontmotion = totalmotion * MathHelper
				.func_76134_b((yawAngle - this.field_70177_z) * 0.017453292F);
		double frontmotionx = -frontmotion
				* MathHelper.func_76126_a(this.field_70177_z * 0.017453292F);
		double frontmotionz = frontmotion
				* MathHelper.func_76134_b(this.field_70177_z * 0.017453292F);

		this.field_70159_w -= e * sidemotionx;
		this.field_70179_y -= e * sidemotionz;
		this.field_70159_w -= d * frontmotionx;
		this.field_70179_y -= d * frontmotionz;
		// Vertical input is added before scaling, so while up is held f is 1 and speed grows by
		// 0.01 per tick with no damping.
		this.field_70181_x += (double) c;
		this.field_70181_x *= (double) f;
	}

	public void updateInputs(boolean back, boolean forward, boolean left,
			boolean right, boolean up, boolean down) {
		this.backInputDown = back;
		this.forwardInputDown = forward;
		this.leftInputDown = left;
		this.rightInputDown = right;
		this.upInputDown = up;
		this.downInputDown = down;
	}

	protected void func_70088_a() {
		this.field_70180_af.func_187214_a(OWNER_UNIQUE_ID,
				Optional.<UUID> absent());
	}

	@Nullable
	public UUID getOwnerId() {
		// Null when no owner was set or setOwnerId was given null.
		return (UUID) ((Optional) this.field_70180_af
				.func_187225_a(OWNER_UNIQUE_ID)).orNull();
	}

	public void setOwnerId(@Nullable UUID uuid) {
		this.field_70180_af.func_187227_b(OWNER_UNIQUE_ID,
				Optional.fromNullable(uuid));
	}

	/**
	 * Reads this entity's data from NBT.
	 */
	public void func_70037_a(NBTTagCompound compound) {
		// Only used is read back; player, origPos and the owner id are not restored.
		this.used = compound.func_74767_n("mahoutsukai_used");
	}

	/**
	 * Writes this entity's data to NBT.
	 */
	protected void func_70014_b(NBTTagCompound compound) {
		compound.func_74757_a("mahoutsukai_used", this.used);

	}

}
