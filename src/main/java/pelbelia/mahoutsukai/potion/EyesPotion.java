/*
 * Neutral effect base shared by the eye effects, taking only the colour.
 */
package pelbelia.mahoutsukai.potion;

import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectType;

public class EyesPotion extends Effect {

	protected EyesPotion(int liquidColorIn) {
		super(EffectType.NEUTRAL, liquidColorIn);
	}

	
	
}
