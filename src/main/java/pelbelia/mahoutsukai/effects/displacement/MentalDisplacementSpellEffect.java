package pelbelia.mahoutsukai.effects.displacement;

import net.minecraft.core.BlockPos;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;

import pelbelia.mahoutsukai.capability.mahou.IMahou;
import pelbelia.mahoutsukai.util.Utils;

/**
 * Mental displacement: the caster's mind travels in a remote body while its own body stays where
 * the spell was cast.
 */
public class MentalDisplacementSpellEffect {

	/** The straight distance between two block positions. */
	public static double checkDistance(BlockPos a, BlockPos b) {
		return Math.sqrt(a.distSqr(b));
	}

	/**
	 * While the player's mind is away (its mahou holds the cast position), its body keeps still at
	 * that position.
	 */
	public static void mentalDisplacementLivingUpdate(LivingEntity living) {
		if (!(living instanceof PlayerEntity) || living.field_70170_p.field_72995_K) {
			return;
		}
		IMahou mahou = Utils.getPlayerMahou(living);
		if (mahou == null || mahou.getMentalDisplacementPos() == null) {
			return;
		}
		BlockPos at = mahou.getMentalDisplacementPos();
		living.func_213293_j(0, 0, 0);
		if (checkDistance(at, living.func_233580_cy_()) > 1) {
			living.func_70634_a(at.func_177958_n() + 0.5D, at.func_177956_o(), at.func_177952_p() + 0.5D);
		}
	}
}
