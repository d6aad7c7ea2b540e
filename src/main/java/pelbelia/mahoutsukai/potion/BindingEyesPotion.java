package pelbelia.mahoutsukai.potion;

import java.util.List;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.AxisAlignedBB;

import pelbelia.mahoutsukai.MahouTsukaiServerConfig;
import pelbelia.mahoutsukai.util.EffectUtil;

/**
 * Mystic eyes of binding: whatever living thing the holder looks at is bound. A bound player can
 * neither click nor move (BoundPotion); a bound mob does not update.
 */
public class BindingEyesPotion extends EyesPotion {

	/** Ticks of binding one look gives; the player tick renews it every 10 ticks. */
	public static final int BIND_TICKS = 20;

	protected BindingEyesPotion() {
		super(ModEffects.getColorNumber(225, 190, 20));
	}

	/**
	 * Binds every other living entity within range that the holder is looking at.
	 */
	public static void bindingEyesPlayerTick(PlayerEntity player) {
		if (!EffectUtil.hasBuff(player, ModEffects.BINDING_EYES)) {
			return;
		}
		for (LivingEntity e : lookedAt(player)) {
			EffectUtil.buff(e, ModEffects.BOUND, false, BIND_TICKS);
		}
	}

	/**
	 * True for a bound mob, which cancels its update. Players are held by the input hooks instead.
	 */
	public static boolean bindingEyesLivingUpdate(LivingEntity living) {
		return !(living instanceof PlayerEntity) && EffectUtil.hasBuff(living, ModEffects.BOUND);
	}

	/**
	 * The other living entities within MYSTIC_EYES_RANGE_FROM_USER of the holder that it looks at.
	 */
	static List<LivingEntity> lookedAt(PlayerEntity player) {
		int range = MahouTsukaiServerConfig.MYSTIC_EYES_RANGE_FROM_USER;
		AxisAlignedBB aabb = new AxisAlignedBB(player.func_226277_ct_() - range, player.func_226278_cu_() - range,
				player.func_226281_cx_() - range, player.func_226277_ct_() + range, player.func_226278_cu_() + range,
				player.func_226281_cx_() + range);
		return player.field_70170_p.func_175647_a(LivingEntity.class, aabb,
				e -> e != player && e.func_70089_S() && EffectUtil.isLookingAtMe(e, player));
	}
}
