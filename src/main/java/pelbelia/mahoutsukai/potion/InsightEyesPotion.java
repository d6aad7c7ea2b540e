package pelbelia.mahoutsukai.potion;

import java.util.Set;
import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Mystic eyes of insight: the holder sees what a living thing carries and what effects it has.
 * Contract partners are out of the spell's reach.
 */
public class InsightEyesPotion extends EyesPotion {

	/** Where an inspected stack sits on its owner. */
	public enum EquipmentRole {
		MAIN_HAND, OFF_HAND, ARMOR, NONE
	}

	/** One inspected stack, how many of it, and where it sits. */
	public record InventoryEntry(ItemStack stack, int amount, EquipmentRole equipmentRole) {
	}

	protected InsightEyesPotion() {
		super(ModEffects.getColorNumber(0, 160, 160));
	}

	/**
	 * Any other living entity can be inspected unless it is one of the player's contract partners.
	 */
	public static boolean canInspect(Player player, Entity entity, Set<UUID> contractPartners) {
		return entity != player && entity instanceof LivingEntity && !contractPartners.contains(entity.getUUID());
	}
}
