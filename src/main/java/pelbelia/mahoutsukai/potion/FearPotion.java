package pelbelia.mahoutsukai.potion;

import net.minecraft.entity.CreatureEntity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.AxisAlignedBB;

import pelbelia.mahoutsukai.util.EffectUtil;

/**
 * Fear: mobs near a player who holds it are frightened (they get the effect too); a frightened mob
 * drops its target and runs from the nearest player.
 */
public class FearPotion extends ScrollPotion {

	public static final int FEAR_RANGE = 8;
	public static final int FEAR_TICKS = 40;

	protected FearPotion() {
		super(ModEffects.getColorNumber(70, 0, 90));
	}

	public static void fearPlayerTick(PlayerEntity player) {
		if (!EffectUtil.hasBuff(player, ModEffects.FEAR)) {
			return;
		}
		AxisAlignedBB aabb = new AxisAlignedBB(player.func_226277_ct_() - FEAR_RANGE, player.func_226278_cu_() - FEAR_RANGE,
				player.func_226281_cx_() - FEAR_RANGE, player.func_226277_ct_() + FEAR_RANGE, player.func_226278_cu_() + FEAR_RANGE,
				player.func_226281_cx_() + FEAR_RANGE);
		for (MobEntity mob : player.field_70170_p.func_217357_a(MobEntity.class, aabb)) {
			EffectUtil.buff(mob, ModEffects.FEAR, false, FEAR_TICKS);
		}
	}

	public static void fearLivingUpdate(LivingEntity living) {
		if (living.field_70170_p.field_72995_K || living instanceof PlayerEntity || !EffectUtil.hasBuff(living, ModEffects.FEAR)) {
			return;
		}
		if (living instanceof MobEntity) {
			((MobEntity) living).func_70624_b((LivingEntity) null);
		}
		PlayerEntity from = living.field_70170_p.func_217370_a(living.func_226277_ct_(), living.func_226278_cu_(), living.func_226281_cx_(), 16.0D, false);
		if (from != null && living instanceof CreatureEntity) {
			// Runs to the point twice as far away on the line from the player through the mob.
			((CreatureEntity) living).func_70661_as().func_75492_a(2 * living.func_226277_ct_() - from.func_226277_ct_(),
					living.func_226278_cu_(), 2 * living.func_226281_cx_() - from.func_226281_cx_(), 1.5D);
		}
	}
}
