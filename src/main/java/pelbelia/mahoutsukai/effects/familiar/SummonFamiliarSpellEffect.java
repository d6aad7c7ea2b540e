package pelbelia.mahoutsukai.effects.familiar;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.World;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import pelbelia.mahoutsukai.dataattachments.mahou.Mahou;
import pelbelia.mahoutsukai.entity.familiar.FamiliarEntity;
import pelbelia.mahoutsukai.mana.PlayerManaManager;
import pelbelia.mahoutsukai.util.Utils;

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

	/** The owner's familiar, while it lives in the owner's level; null otherwise. */
	public static FamiliarEntity familiarOf(Player owner) {
		FamiliarEntity familiar = familiarMap.get(owner.func_110124_au());
		return familiar == null || familiar.field_70128_L || familiar.field_70170_p != owner.level() ? null : familiar;
	}

	/** The recall familiar scroll's spell: the familiar comes back beside its owner, where a summon puts it. */
	public static void recallFamiliar(Player owner, FamiliarEntity familiar) {
		familiar.func_70012_b(owner.field_70165_t, owner.field_70163_u + 1, owner.field_70161_v, owner.field_70177_z, 0);
		familiar.acknowledge();
	}

	/** The swap familiar scroll's spell: owner and familiar trade places. */
	public static void swapFamiliar(Player owner, FamiliarEntity familiar) {
		double x = owner.getX(), y = owner.getY(), z = owner.getZ();
		owner.teleportTo(familiar.getX(), familiar.getY(), familiar.getZ());
		familiar.teleportTo(x, y, z);
		familiar.acknowledge();
	}

	/**
	 * The possess entity scroll's spell: the owner is possessing; its client, told by the state it is sent,
	 * looks through the familiar (viewThroughFamiliar) until a click sends DonePossessingPacket.
	 */
	public static void possessFamiliar(Player owner) {
		Mahou mahou = Utils.getPlayerMahou(owner);
		mahou.setPossessing(true);
		PlayerManaManager.updateClientMahou((ServerPlayer) owner, mahou);
	}

	/** On the owner's client, when it starts possessing: the view follows the familiar it owns. */
	public static void viewThroughFamiliar(EntityPlayer player) {
		for (Entity entity : player.field_70170_p.field_72996_f) {
			if (entity instanceof FamiliarEntity && player.func_110124_au().equals(((FamiliarEntity) entity).func_184753_b())) {
				Minecraft.func_71410_x().func_175607_a(entity);
			}
		}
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
