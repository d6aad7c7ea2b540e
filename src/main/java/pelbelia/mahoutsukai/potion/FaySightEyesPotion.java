/*
 * Elytra boost along ley lines for players in a valid dimension, optionally limited by config to
 * those holding the Fay Sight effect.
 */
package pelbelia.mahoutsukai.potion;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.vector.Vector3d;

import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.effects.Leylines;
import pelbelia.mahoutsukai.util.EffectUtil;

public class FaySightEyesPotion extends EyesPotion{

	protected FaySightEyesPotion() {
		super(ModEffects.getColorNumber(116, 232, 0));
	}
	
	/**
	 * All four conditions must hold: the player is flying with an elytra, the dimension allows ley
	 * lines, the player's block is on a ley line, and either the config does not limit the boost
	 * or the effect is present.
	 */
	public static void faySightEyesPlayerTick(PlayerEntity player) {
		if (player.func_184613_cA() && Leylines.leyDimensionValid(EffectUtil.getDimension(player.field_70170_p).toString())
				&& Leylines.leyOrientation(player.func_233580_cy_()) != Leylines.LeyLineShape.NONE && 
				(!MTConfig.LEY_ELYTRA_LIMITED_TO_FAY_SIGHT || EffectUtil.hasBuff(player, ModEffects.FAY_SIGHT_EYES)))
		{
			Vector3d look = player.func_70040_Z();
			Vector3d mot = player.func_213322_ci();
			double motionX = mot.field_72450_a;
			double motionY = mot.field_72448_b;
			double motionZ = mot.field_72449_c;
			// Each axis becomes 0.5 * motion + 0.85 * look; with look 1 and motion 0 this gives
			// 0.85, and on repeated ticks the motion settles at 1.7, where 0.5 * 1.7 + 0.85 = 1.7.
			motionX += look.field_72450_a * 0.1D + (look.field_72450_a * 1.5D - motionX) * 0.5D;
            motionY += look.field_72448_b * 0.1D + (look.field_72448_b * 1.5D - motionY) * 0.5D;
            motionZ += look.field_72449_c * 0.1D + (look.field_72449_c * 1.5D - motionZ) * 0.5D;
			
			player.func_213293_j(motionX, motionY, motionZ);
			// Marks the velocity as changed so that the new motion is sent to the client.
			player.field_70133_I=true;
		}
	}

}
