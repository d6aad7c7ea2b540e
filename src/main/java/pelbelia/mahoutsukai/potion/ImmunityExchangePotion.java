package pelbelia.mahoutsukai.potion;

import net.minecraftforge.event.entity.living.LivingHurtEvent;

import pelbelia.mahoutsukai.capability.mahou.IMahou;
import pelbelia.mahoutsukai.util.EffectUtil;
import pelbelia.mahoutsukai.util.Utils;

/**
 * Immunity exchange: while it lasts, its holder takes no hurt of the one damage type stored in its
 * mahou.
 */
public class ImmunityExchangePotion extends ScrollPotion {

	protected ImmunityExchangePotion() {
		super(ModEffects.getColorNumber(180, 180, 180));
	}

	/**
	 * True (the hurt is cancelled) when the holder's stored immunity names the source's type.
	 */
	public static boolean immunityExchangeLivingHurt(LivingHurtEvent event) {
		if (!EffectUtil.hasBuff(event.getEntityLiving(), ModEffects.IMMUNITY_EXCHANGE)) {
			return false;
		}
		IMahou mahou = Utils.getPlayerMahou(event.getEntityLiving());
		return mahou != null && mahou.getImmunityDamageType() != null
				&& mahou.getImmunityDamageType().equals(event.getSource().func_76355_l());
	}
}
