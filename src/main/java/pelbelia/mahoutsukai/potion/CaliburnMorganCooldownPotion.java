/*
 * Cooldown marker effect whose icon shows in both the inventory and the HUD only when the
 * SHOW_MORGAN_CALIBURN_COOLDOWN config flag is set.
 */
package pelbelia.mahoutsukai.potion;

import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.EffectType;

import pelbelia.mahoutsukai.config.MTConfig;

public class CaliburnMorganCooldownPotion extends Effect {

	protected CaliburnMorganCooldownPotion() {
		super(EffectType.NEUTRAL, ModEffects.getColorNumber(252, 45, 45));
	}

	public boolean shouldRender(EffectInstance effect) {
		return MTConfig.SHOW_MORGAN_CALIBURN_COOLDOWN;
	}

	@Override
	public boolean shouldRenderHUD(EffectInstance effect) {
		return MTConfig.SHOW_MORGAN_CALIBURN_COOLDOWN;
	}
}
