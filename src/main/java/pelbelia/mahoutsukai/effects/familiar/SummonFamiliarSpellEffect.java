package pelbelia.mahoutsukai.effects.familiar;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.World;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import pelbelia.mahoutsukai.entity.familiar.FamiliarEntity;

/**
 * Summon familiar: each owner has one familiar, kept here by owner id.
 */
public class SummonFamiliarSpellEffect {

	public static final Map<UUID, FamiliarEntity> familiarMap = new ConcurrentHashMap<>();

	/**
	 * The summon familiar scroll's spell: a new familiar for the caster beside it, the one in the map.
	 * A familiar the caster had before no longer matches the map and leaves on its next tick.
	 */
	public static FamiliarEntity summonFamiliar(World world, Player caster) {
		FamiliarEntity familiar = new FamiliarEntity(world);
		familiar.func_184754_b(caster.func_110124_au());
		familiar.setFamiliarId(UUID.randomUUID());
		familiar.func_70012_b(caster.field_70165_t, caster.field_70163_u + 1, caster.field_70161_v, caster.field_70177_z, 0);
		familiarMap.put(caster.func_110124_au(), familiar);
		world.func_72838_d(familiar);
		return familiar;
	}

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
