package pelbelia.mahoutsukai.effects.familiar;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import pelbelia.mahoutsukai.entity.familiar.FamiliarEntity;

/**
 * Summon familiar: each owner has one familiar, kept here by owner id.
 */
public class SummonFamiliarSpellEffect {

	public static final Map<UUID, FamiliarEntity> familiarMap = new ConcurrentHashMap<>();

	/** The owner's right click on its familiar toggles the familiar's holiday mode. */
	public static void familiarRightClick(PlayerInteractEvent.EntityInteract event) {
		if (event.getTarget() instanceof FamiliarEntity && !event.getTarget().field_70170_p.field_72995_K) {
			FamiliarEntity fe = (FamiliarEntity) event.getTarget();
			if (event.getPlayer().func_110124_au().equals(fe.func_184753_b())) {
				fe.toggleHoliday();
			}
		}
	}
}
