/*
 * On the server, spends one damage exchange charge of a hurt player to cancel the whole hurt and
 * add mana for it. It then sends the new mana state to the player's client.
 */
package pelbelia.mahoutsukai.effects.exchange;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import pelbelia.mahoutsukai.MahouTsukaiServerConfig;
import pelbelia.mahoutsukai.capability.mahou.IMahou;
import pelbelia.mahoutsukai.mana.PlayerManaManager;
import pelbelia.mahoutsukai.util.Utils;

/**
 * Damage exchange: each charge turns one hurt of its caster into mana, DAMAGE_EXCHANGE_MANA_GAIN
 * per point of damage, up to the caster's maximum.
 */
public class DamageExchangeSpellEffect {

	public static void damageExchangeLivingHurt(LivingHurtEvent event) {
		if (!(event.getEntityLiving() instanceof PlayerEntity) || event.getEntityLiving().field_70170_p.field_72995_K || event.getAmount() <= 0) {
			return;
		}
		IMahou mahou = Utils.getPlayerMahou(event.getEntityLiving());
		if (mahou == null || mahou.getDamageExchangeUses() <= 0) {
			return;
		}
		mahou.setDamageExchangeUses(mahou.getDamageExchangeUses() - 1);
		// The cast truncates toward zero: with a gain of 10 per point, a 2.55 hurt gives 25 mana.
		// Stored mana is then capped at the maximum, so any surplus is lost.
		int gain = (int) (event.getAmount() * MahouTsukaiServerConfig.exchange.damage.DAMAGE_EXCHANGE_MANA_GAIN);
		mahou.setStoredMana(Math.min(mahou.getMaxMana(), mahou.getStoredMana() + gain));
		event.setAmount(0);
		PlayerManaManager.updateClientMahou((ServerPlayer) event.getEntityLiving(), mahou);
	}
}
