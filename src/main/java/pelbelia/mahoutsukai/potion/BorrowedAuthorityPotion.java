/*
 * Server-side behaviour of the Borrowed Authority effect: the holder gets a speed modifier and a
 * small jump boost, and a melee hit flings the target away, damages both sides and sets an
 * authority-hit flag in the target's mahou data. While that flag is set, authorityLivingUpdate
 * steers the flung entity each tick. It breaks blocks weak enough along its path through
 * EffectUtil.tryFakeExplosion and clears the flag once the entity's speed falls under 5. Applying
 * or removing the effect sends an AuthorityPacket with the entity id to clients tracking that
 * entity.
 */
package pelbelia.mahoutsukai.potion;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.AttributeModifierManager;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

import pelbelia.mahoutsukai.capability.mahou.IMahou;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.entity.mahoujin.AuthorityMahoujinEntity;
import pelbelia.mahoutsukai.handlers.ServerHandler;
import pelbelia.mahoutsukai.networking.AuthorityAttackPacket;
import pelbelia.mahoutsukai.networking.AuthorityPacket;
import pelbelia.mahoutsukai.networking.PacketHandler;
import pelbelia.mahoutsukai.util.EffectUtil;
import pelbelia.mahoutsukai.util.Utils;

public class BorrowedAuthorityPotion extends ScrollPotion {

	protected BorrowedAuthorityPotion() {
		super(ModEffects.getColorNumber(255, 255, 51));
	}

	/**
	 * Fixed UUID, so the has-modifier check and the removal on later ticks refer to the one
	 * modifier added here.
	 */
	public static final UUID speedauthority = UUID.fromString("91AEAA56-376B-4498-935B-2F7F20090635");
	


	/**
	 * Runs only on the server and keeps at most one speed modifier on the player, removing it when
	 * the effect is gone or when the player check below holds.
	 */
	public static void authorityPlayerTick(PlayerEntity player) {
		World world = player.field_70170_p;
		if (!world.field_72995_K) {
			if (player.func_70644_a(ModEffects.BORROWED_AUTHORITY)) {
				if (!player.func_226273_bm_()) {
					// MULTIPLY_BASE adds base speed times the configured multiplier, so a
					// multiplier of 0.5 on a base of 0.1 gives 0.15 before other modifiers.
					AttributeModifier modifier = new AttributeModifier(speedauthority, "authority_speed",(double)MTConfig.AUTHORITY_SPEED_MULTIPLIER, AttributeModifier.Operation.MULTIPLY_BASE);
					// Checked first so the modifier is added once rather than on every tick.
					if (!player.func_110148_a(Attributes.field_233821_d_).func_180374_a(modifier)) {
						player.func_110148_a(Attributes.field_233821_d_).func_233767_b_(modifier);
					}
				} else {
					player.func_110148_a(Attributes.field_233821_d_)
							.func_188479_b(speedauthority);
				}
			} else {
				player.func_110148_a(Attributes.field_233821_d_)
						.func_188479_b(speedauthority);
			}

		}
	}

	/**
	 * Adds 0.02 to the vertical motion of a jumping player who holds the effect; other living
	 * entities are left unchanged.
	 */
	public static void authorityJump(LivingEntity living) {
		if(living instanceof PlayerEntity) {
			PlayerEntity player = (PlayerEntity) living;
			if (player.func_70644_a(ModEffects.BORROWED_AUTHORITY)) {
				player.func_213293_j(player.func_213322_ci().field_72450_a, player.func_213322_ci().field_72448_b + 0.02, player.func_213322_ci().field_72449_c);
			}
		}
		
	}

	/**
	 * Per-tick motion of an entity launched by an authority hit; does nothing unless its mahou
	 * data carries the authority-hit flag.
	 */
	public static void authorityLivingUpdate(LivingEntity entity) {
		final int offspeed = 5;
		if (entity == null) {
			return;
		}
		IMahou mahou = Utils.getPlayerMahou(entity);
		if (mahou == null) {
			return;
		}
		if (!mahou.getAuthorityHit()) {
			return;
		}
		Vector3d xyz = entity.func_213322_ci();
		if (!entity.field_70170_p.field_72995_K) {
			// Compares squared length against 5 * 5 to avoid a square root: motion (3, 0, 4) has
			// squared length 25, which is not below 25, so flight goes on; (3, 0, 3.9) ends it and
			// turns collision back on.
			if (xyz.func_189985_c() < offspeed * offspeed) {
				mahou.setAuthorityHit(false);
				entity.field_70145_X = false;
			} else {
				// Marks the entity airborne, off the ground and noClip so that it passes through
				// blocks while it is fast.
				entity.field_70160_al = true;
				entity.func_230245_c_(false);
				entity.field_70145_X = true;
				double factor1 = MTConfig.AUTHORITY_NORMAL_SLOW_DOWN_FACTOR;
				// First slowdown, applied every tick of flight; a later break slowdown multiplies
				// onto this already-scaled vector.
				xyz = xyz.func_186678_a(factor1);
				entity.func_213317_d(xyz);
				// The circle entity is spawned on even ticks of the shared server counter, so once
				// every two ticks.
				if (ServerHandler.tickCounter % 2L == 0L) {
					AuthorityMahoujinEntity ame = new AuthorityMahoujinEntity(entity.field_70170_p, entity, 1.0F, 1.0F, 0.2F,
							0.95F, 4.0F);
					ame.setRotationSpeed(0.2F);
					entity.field_70170_p.func_217376_c(ame);
				}
				Vector3d epos = entity.func_213303_ch();
				Vector3d motionV = entity.func_213322_ci();
				int destroyed = 0;
				List<BlockPos> affected = new ArrayList<BlockPos>();
				// Samples one point per whole block of travel along the motion direction: a speed
				// of 7.3 gives i = 0..7, eight points, each with the 3x3x3 cube of blocks around
				// it.
				for (int i = 0; i < motionV.func_72433_c(); i++) {
					BlockPos next_tick = new BlockPos(epos.func_178787_e((motionV.func_72432_b()).func_186678_a(i)));
					Stream<BlockPos> poss = BlockPos.func_218281_b(next_tick.func_177982_a(-1, -1, -1),
																   next_tick.func_177982_a(1, 1, 1));
					poss.forEach(tmp -> {
						// Copies the position, because the positions streamed by getAllInBox are
						// reused between elements and would otherwise all end up equal in the
						// list.
						BlockPos p = new BlockPos(tmp.func_177958_n(), tmp.func_177956_o(), tmp.func_177952_p());
						BlockState bs = entity.field_70170_p.func_180495_p(p);
						// A block is collected only if it is not air, its explosion resistance is
						// at most the configured limit (with 0.01 slack for float rounding) and it
						// holds no tile entity.
						if (!Utils.isBlockAir(entity.field_70170_p, p)
								&& bs.func_177230_c().getExplosionResistance(bs, entity.field_70170_p, p, null) <= (float) MTConfig.AUTHORITY_BLOCK_RESISTANCE_LIMIT
										+ 0.01
								&& entity.field_70170_p.func_175625_s(p) == null) {
							affected.add(p);
						} else if(!Utils.isBlockAir(entity.field_70170_p, p)){
							entity.field_70145_X = false;
						}
					});
					// Overlapping cubes can add the same position more than once; after the last
					// sample this holds the total count.
					destroyed = affected.size();
				}
				EffectUtil.tryFakeExplosion(affected, entity, null, "borrowed_authority", MTConfig.AUTHORITY_DROPS_BLOCKS, new ArrayList<>());
				// Example: speed 10, normal factor 0.9 and break factor 0.5 give 10 → 9 → 4.5 when
				// at least one block was collected.
				if (destroyed > 0) {
					double factor = MTConfig.AUTHORITY_BREAK_SLOW_DOWN_FACTOR;
					xyz = xyz.func_186678_a(factor);
				}
				entity.func_213317_d(xyz);
			}
		}
		
	}

	/**
	 * Runs on the server when a player holding the effect strikes a target; the target is knocked
	 * away before the mahou check, so non-living targets are flung but not damaged or flagged.
	 */
	public static void authorityAttackFromPlayer(PlayerEntity player, Entity target) {
		final double damage =  MTConfig.AUTHORITY_DAMAGE_TO_OTHER;
		final double damageToSelf =  MTConfig.AUTHORITY_DAMAGE_TO_SELF;

		if (player.func_70644_a(ModEffects.BORROWED_AUTHORITY) && player.field_70170_p!=null) {
			if (!player.field_70170_p.field_72995_K && target != null) {
				Vector3d pv = player.func_213303_ch();
				// Points from the target to the player; borrowedAuthorityBoop subtracts it, which
				// pushes the target away from the player.
				Vector3d look = pv.func_178788_d(target.func_213303_ch());
				// Example: player at (0,0,0) and target at (3,0,4) give look (-3,0,-4), distance 5
				// and new target motion (9.6, 0, 12.8), a speed of 16, plus 2 upward if the target
				// is on the ground.
				borrowedAuthorityBoop(target, 16F, look.field_72450_a, look.field_72448_b, look.field_72449_c, 2);
				// A target that is not living (a boat, an item frame) has no mahou data.
				IMahou targetMahou = target instanceof LivingEntity ? Utils.getPlayerMahou((LivingEntity) target) : null;
				if (targetMahou != null) {
					// Sets the flag that makes authorityLivingUpdate take over the target's motion
					// on later ticks.
					targetMahou.setAuthorityHit(true);
					target.func_70097_a(DamageSource.func_76365_a(player), (float)damage);
					player.func_70097_a(DamageSource.func_76365_a(player), (float)damageToSelf);
					AuthorityMahoujinEntity ame = new AuthorityMahoujinEntity(target.field_70170_p, (LivingEntity) target,
							player.func_70040_Z(), player.func_174824_e(1.0F), 1.0F, 1.0F, 0.2F, 0.95F, 4.0F);
					ame.setRotationSpeed(0.2F);
					target.field_70170_p.func_217376_c(ame);
					Vector3d epos = target.func_213303_ch();
					Vector3d motionV = target.func_213322_ci();
					// Uses the motion set by the knock-back, so the hole is cut along the first 16
					// or so blocks of flight; a speed of 16 samples i = 0..15.
					makeHoleWithTarget(target.field_70170_p, target, epos, motionV);
				}

			}
		}
	}
	
	/**
	 * The same block sampling and resistance rule as the per-tick update, without the noClip
	 * changes or the slowdown; the result goes to EffectUtil.tryFakeExplosion.
	 */
	public static void makeHoleWithTarget(World world, Entity target, Vector3d epos, Vector3d motionV) {
		List<BlockPos> affected = new ArrayList<BlockPos>();
		for (int i = 0; i < motionV.func_72433_c(); i++) {
			BlockPos next_tick = new BlockPos(epos.func_178787_e((motionV.func_72432_b()).func_186678_a(i)));
			Stream<BlockPos> poss = BlockPos.func_218281_b(next_tick.func_177982_a(-1, -1, -1),
					next_tick.func_177982_a(1, 1, 1));
			poss.forEach(tmp -> {
				BlockPos p = new BlockPos(tmp.func_177958_n(), tmp.func_177956_o(), tmp.func_177952_p());
				BlockState bs = world.func_180495_p(p);
				if (!Utils.isBlockAir(world, p)
						&& bs.func_177230_c().getExplosionResistance(bs, world, p, null) <= (float) MTConfig.AUTHORITY_BLOCK_RESISTANCE_LIMIT
								+ 0.01
						&& target.field_70170_p.func_175625_s(p) == null) {
					affected.add(p);
				}
			});
		}
		EffectUtil.tryFakeExplosion(affected, target, null, "borrowed_authority", MTConfig.AUTHORITY_DROPS_BLOCKS, new ArrayList<>());
	}

	/**
	 * Replaces the entity's motion with one of the given strength directed opposite to (x, y, z),
	 * and marks the velocity as changed so that it is sent to clients.
	 */
	public static void borrowedAuthorityBoop(Entity entity, float strength, double x, double y, double z, double yboost) {
		entity.field_70160_al = true;
		float dist = MathHelper.func_76133_a(x * x + z * z + y * y);
		Vector3d motion = entity.func_213322_ci();
		double motionX = motion.field_72450_a;
		double motionY = motion.field_72448_b;
		double motionZ = motion.field_72449_c;
		// The current motion is read and then zeroed, so the knock-back does not add to earlier
		// velocity.
		motionX = 0D;
		motionZ = 0D;
		motionY = 0D;
		motionX -= x / dist * strength;
		motionZ -= z / dist * strength;
		motionY -= y / dist * strength;
		entity.field_70133_I = true;
		// The upward boost is given only to an entity standing on the ground.
		if (entity.func_233570_aj_()) {
			motionY += yboost;
		}

		entity.func_213293_j(motionX, motionY, motionZ);
	}


	public static void borrowedAuthorityLeftClickSpace(PlayerEntity player) {
		// A swing at nothing on the client strikes the entity looked at, as far as the attack packet's reach.
		if (player.field_70170_p.field_72995_K && EffectUtil.hasBuff(player, ModEffects.BORROWED_AUTHORITY)) {
			// Only a non-null result is checked before the first entry is sent to the server.
			ArrayList<net.minecraft.world.entity.Entity> target = Utils.selectEntitiesNearCursor(1, player, 10, 10d, player.level(), e -> e.isAlive(), true, true);
			if (target != null) {
				PacketHandler.sendToServer(new AuthorityAttackPacket(target.get(0)));
			}
		}
	}

	public static void borrowedAuthorityLeftClickBlock(PlayerEntity player) {

	}



	/**
	 * Sends the active notice before the superclass applies attribute modifiers.
	 */
	@Override
	public void func_111185_a(LivingEntity entityLivingBaseIn, AttributeModifierManager attributeMapIn, int amplifier) {
		this.notifyIfAuthority(entityLivingBaseIn);
		super.func_111185_a(entityLivingBaseIn, attributeMapIn, amplifier);
	}



	/**
	 * Sends the inactive notice before the superclass removes attribute modifiers.
	 */
	@Override
	public void func_111187_a(LivingEntity entityLivingBaseIn, AttributeModifierManager attributeMapIn, int amplifier) {
		this.notifyNotAuthority(entityLivingBaseIn);
		super.func_111187_a(entityLivingBaseIn, attributeMapIn, amplifier);
	}
	
	/**
	 * Sends only if the effect is present on the entity at the time of the call.
	 */
	public static void notifyIfAuthority(LivingEntity e) {
		ArrayList<LivingEntity> lst = new ArrayList<LivingEntity>();
		lst.add(e);
		if (EffectUtil.hasBuff(e, ModEffects.BORROWED_AUTHORITY)){
			notifyTracking(lst, true, e.field_70170_p);
		}
	}
	/**
	 * Unlike notifyIfAuthority, this sends the inactive notice without checking the effect.
	 */
	public static void notifyNotAuthority(LivingEntity e) {
		ArrayList<LivingEntity> lst = new ArrayList<LivingEntity>();
		lst.add(e);
		notifyTracking(lst, false, e.field_70170_p);
	}
	
	/**
	 * On a client world this does nothing, so the notices are sent only from the server.
	 */
	public static void notifyTracking(ArrayList<LivingEntity> entities, boolean active, World world) {
		if(world instanceof ServerWorld) {
			for(LivingEntity e: entities) {
				PacketHandler.sendTracking(e, new AuthorityPacket(e.func_145782_y(), active));
			}
		}
	}
	
	


}
