/*
 * Effect that holds players in place: the click and attack checks report whether the player is
 * bound, and boundMovement zeroes the strafe and forward input and clears the side-key, jump and
 * sneak flags for as long as the effect lasts.
 */
package pelbelia.mahoutsukai.potion;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectType;
import net.minecraft.util.MovementInput;

import pelbelia.mahoutsukai.util.EffectUtil;

public class BoundPotion extends Effect {

	protected BoundPotion() {
		super(EffectType.NEUTRAL, ModEffects.getColorNumber(252, 45, 225));
	}

	/**
	 * The boolean result is the bound state; what a caller does with true is decided outside this
	 * class.
	 */
	public static boolean boundLeftClickBlock(PlayerEntity player) {
		return EffectUtil.hasBuff(player, ModEffects.BOUND);
	}

	public static boolean boundRightClickBlock(PlayerEntity player) {
		return EffectUtil.hasBuff(player, ModEffects.BOUND);
	}

	public static boolean boundRightClickItem(PlayerEntity player) {
		return EffectUtil.hasBuff(player, ModEffects.BOUND);
	}

	public static boolean boundAttackFromPlayer(PlayerEntity player) {
		return EffectUtil.hasBuff(player, ModEffects.BOUND);
	}

	public static void boundMovement(PlayerEntity player, MovementInput mi) {
		if (EffectUtil.hasBuff(player, ModEffects.BOUND)) {
			mi.field_78902_a = 0f;
			mi.field_187258_f = false;
			mi.field_187257_e = false;
			mi.field_228350_h_ = false;
			mi.field_78901_c = false;
			mi.field_192832_b = 0f;
		}
	}
}
