/*
 * Soul-collecting eyes effect. When a player dies with at least one stored use, and the cause is
 * not falling out of the world, a use is spent and the death is reported as averted. Any other
 * death is counted as a soul by nearby players who hold the effect and are looking at the dying
 * entity. Their stored total rises by the player or mob value, is capped at the configured maximum
 * and is synced to the client.
 */
package pelbelia.mahoutsukai.potion;

import java.util.List;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;

import pelbelia.mahoutsukai.capability.mahou.IMahou;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.mana.PlayerManaManager;
import pelbelia.mahoutsukai.util.EffectUtil;
import pelbelia.mahoutsukai.util.Utils;

public class DeathCollectionEyesPotion extends EyesPotion {

	protected DeathCollectionEyesPotion() {
		super(ModEffects.getColorNumber(50, 168, 82));

	}

	/**
	 * Returns true only when a use was spent and the player's health was set to 12; it returns
	 * false on the client and in every other case.
	 */
	public static boolean deathCollectionEyesLivingDeath(LivingEntity entity, DamageSource source) {
		boolean ret = false;
		if (!entity.field_70170_p.field_72995_K) {
			if (entity instanceof PlayerEntity) {
				PlayerEntity player = (PlayerEntity) entity;
				IMahou mahou = Utils.getPlayerMahou(player);
				if (mahou != null && mahou.getDeathCollectionUsesLeft() >= 1) {
					// Falling out of the world cannot be survived by spending a use; that death is
					// instead counted for onlookers.
					if (source != DamageSource.field_76380_i) {
						ret = true;
						mahou.setDeathCollectionUsesLeft(mahou.getDeathCollectionUsesLeft() - 1);
						player.func_70606_j(12);
						PlayerManaManager.updateClientMahou((ServerPlayer) player, mahou);
					} else {
						notifyNearby(player);
					}
				} else {
					notifyNearby(player);
				}
			} else {
				notifyNearby(entity);
			}
		}
		return ret;
	}

	/**
	 * An entity that is null or already marked removed yields nothing.
	 */
	public static void notifyNearby(LivingEntity me) {
		if (me == null || me.field_70128_L) {
			return;
		}
		int range = MTConfig.DEATH_COLLECTION_RANGE_FROM_USER;
		AxisAlignedBB aabb = new AxisAlignedBB(me.func_226277_ct_() - range, me.func_226278_cu_() - range,
				me.func_226281_cx_() - range, me.func_226277_ct_() + range, me.func_226278_cu_() + range,
				me.func_226281_cx_() + range);
		List<PlayerEntity> players = me.field_70170_p.func_175647_a(PlayerEntity.class, aabb, null);
		for (PlayerEntity p : players) {
			// The dying entity is skipped by UUID so that it never collects its own soul.
			if (p == null || !p.func_70089_S() || p.func_110124_au().equals(me.func_110124_au())) {
				continue;
			}
			if (EffectUtil.isLookingAtMe(me, p)) {
				IMahou mahou = Utils.getPlayerMahou(p);
				if (mahou != null) {
					if (EffectUtil.hasBuff(p, ModEffects.DEATH_COLLECTION_EYES)) {
						if (me instanceof PlayerEntity) {
							mahou.setDeathCollectionUsesLeft(
									(float) (mahou.getDeathCollectionUsesLeft() + MTConfig.DEATH_COLLECTION_SOUL_VALUE_PLAYER));
						} else {
							mahou.setDeathCollectionUsesLeft((float) (mahou.getDeathCollectionUsesLeft()
									+ MTConfig.DEATH_COLLECTION_SOUL_VALUE_MOB));
						}

						// Caps the total after adding: with 9.5 stored, a soul value of 1 and a
						// maximum of 10, the total becomes 10.5 and is then cut to 10.
						mahou.setDeathCollectionUsesLeft(
								(float) Math.min(mahou.getDeathCollectionUsesLeft(), MTConfig.DEATH_COLLECTION_MAX));
						PlayerManaManager.updateClientMahou((ServerPlayer) p, mahou);
						// The second argument true shows the message on the action bar rather than
						// in chat.
						p.func_146105_b(new StringTextComponent(
								TextFormatting.RED + "Death collected. " + "Total number of souls collected: "
										+ mahou.getDeathCollectionUsesLeft()), true);
					}
				}

			}
		}
	}

}
