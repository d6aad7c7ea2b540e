package pelbelia.mahoutsukai.potion;

import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectType;

/**
 * Neutral base of the effects a spell scroll or a spell leaves on its target; they differ only in
 * colour and in the hooks their subclasses add.
 */
public class ScrollPotion extends Effect {

	protected ScrollPotion(int liquidColorIn) {
		super(EffectType.NEUTRAL, liquidColorIn);
	}
}
