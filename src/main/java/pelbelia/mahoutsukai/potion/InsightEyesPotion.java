package pelbelia.mahoutsukai.potion;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListNBT;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import pelbelia.mahoutsukai.capability.worldsave.MahouSavedData;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.dataattachments.mahou.Mahou;
import pelbelia.mahoutsukai.handlers.ServerHandler;
import pelbelia.mahoutsukai.networking.InsightSnapshotPacket;
import pelbelia.mahoutsukai.networking.PacketHandler;
import pelbelia.mahoutsukai.util.EffectUtil;
import pelbelia.mahoutsukai.util.Utils;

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

	/** Ticks between the snapshots a holder's client gets. */
	public static final int SNAPSHOT_TICKS = 5;

	/**
	 * Every SNAPSHOT_TICKS on the server, a holder of the eyes gets its contract partners and a snapshot
	 * of the inspectable creature nearest its look: what it carries, its effects and its statistics.
	 */
	public static void insightEyesPlayerTick(Player player) {
		if (!(player instanceof ServerPlayer sp) || ServerHandler.tickCounter % SNAPSHOT_TICKS != 0 || !EffectUtil.hasBuff(player, ModEffects.INSIGHT)) {
			return;
		}
		var contracts = new MahouSavedData(player.level()).playerContracts;
		Set<UUID> partners = contracts == null ? new HashSet<>() : new HashSet<>(contracts.get(player.getUUID()));
		ArrayList<Entity> near = Utils.selectEntitiesNearCursor(1, player, MTConfig.GLOBAL_LOOK_RANGE, 45d, player.level(),
				e -> canInspect(player, e, partners) && e.isAlive(), true, true);
		PacketHandler.sendTo(sp, new InsightSnapshotPacket(partners, near == null ? null : snapshot((LivingEntity) near.get(0))));
	}

	/** A non-empty stack as an inventory entry: the stack's tag with its role. */
	private static void entry(ListNBT inventory, ItemStack stack, EquipmentRole role) {
		if (!stack.isEmpty()) {
			CompoundNBT entry = net.minecraft.world.entity.player.Inventory.old(stack).func_77955_b(new CompoundNBT());
			entry.putInt("role", role.ordinal());
			inventory.add(entry);
		}
	}

	/** The snapshot of a creature: id, inventory entries (stack, amount, role), main hand, effects, mahou and statistics. */
	public static CompoundTag snapshot(LivingEntity target) {
		CompoundTag tag = new CompoundNBT();
		tag.putInt("id", target.getId());
		ListNBT inventory = new ListNBT();
		if (target instanceof Player p) {
			net.minecraft.world.entity.player.Inventory inv = p.getInventory();
			for (int i = 0; i < inv.items.size(); i++) {
				entry(inventory, inv.items.get(i), i == inv.field_70461_c ? EquipmentRole.MAIN_HAND : EquipmentRole.NONE);
			}
			inv.armor.forEach(stack -> entry(inventory, stack, EquipmentRole.ARMOR));
			entry(inventory, inv.offhand.get(0), EquipmentRole.OFF_HAND);
		} else {
			entry(inventory, target.getItemInHand(InteractionHand.MAIN_HAND), EquipmentRole.MAIN_HAND);
			entry(inventory, target.getItemInHand(InteractionHand.OFF_HAND), EquipmentRole.OFF_HAND);
		}
		tag.put("inventory", inventory);
		ListNBT effects = new ListNBT();
		for (MobEffectInstance e : target.getActiveEffects()) {
			if (e.getEffect().value() instanceof Effect effect) {
				effects.add(new EffectInstance(effect, e.getDuration(), e.getAmplifier(), e.isAmbient(), e.isVisible()).func_82719_a(new CompoundNBT()));
			}
		}
		tag.put("effects", effects);
		CompoundTag statistics = new CompoundNBT();
		statistics.putDouble("health", target.getHealth());
		statistics.putDouble("max_health", target.getMaxHealth());
		statistics.putDouble("absorption", target.getAbsorptionAmount());
		statistics.putDouble("attack", target.getAttributeValue(Attributes.ATTACK_DAMAGE));
		statistics.putDouble("attack_speed", target.getAttributeValue(Attributes.ATTACK_SPEED));
		statistics.putDouble("movement_speed", target.getAttributeValue(Attributes.MOVEMENT_SPEED));
		Mahou mahou = target instanceof Player ? Utils.getPlayerMahou(target) : null;
		if (mahou != null) {
			tag.putInt("stored_mahou", mahou.getStoredMana());
			tag.putInt("max_mahou", mahou.getMaxMana());
			statistics.putDouble("souls", mahou.getDeathCollectionUsesLeft());
		}
		tag.put("statistics", statistics);
		return tag;
	}
}
