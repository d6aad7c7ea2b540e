package pelbelia.mahoutsukai.effects.displacement;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import pelbelia.mahoutsukai.MahouTsukaiServerConfig;
import pelbelia.mahoutsukai.mana.PlayerManaManager;
import pelbelia.mahoutsukai.util.Utils;

/**
 * Ascension: lifts an entity from a circle to the open air above the circle's column.
 */
public class AscensionSpellEffect {

	/**
	 * Puts the entity on the first spot above y in the column at (x, z) where it has two blocks of
	 * air to stand in under open sky; the entity stays where it is when the column has none.
	 */
	public static void teleportEntityToSurface(int x, int z, Entity entity, int y) {
		World world = entity.field_70170_p;
		for (int h = y + 1; h < 256; h++) {
			BlockPos p = new BlockPos(x, h, z);
			if (Utils.isBlockAir(world, p) && Utils.isBlockAir(world, p.func_177984_a()) && world.func_175678_i(p)) {
				entity.func_70634_a(x + 0.5D, h, z + 0.5D);
				return;
			}
		}
	}

	/**
	 * The same, paid by the circle's batteries first, else by its caster's mana; nothing happens
	 * when neither can pay the whole cost.
	 */
	public static void teleportEntityToSurface(int x, int z, Entity entity, int y, PlayerEntity caster, UUID casterUUID) {
		int cost = MahouTsukaiServerConfig.displacement.ascension.ASCENSION_SCROLL_MANA_COST;
		BlockPos circle = new BlockPos(x, y, z);
		if (PlayerManaManager.getManaFromBatteriesFirst(circle, entity.field_70170_p, casterUUID, cost)
				|| (caster != null && PlayerManaManager.drainMana(caster, cost, false, false) == cost)) {
			teleportEntityToSurface(x, z, entity, y);
		}
	}
}
