package pelbelia.mahoutsukai.potion;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.world.server.ServerWorld;

import pelbelia.mahoutsukai.handlers.ServerHandler;
import pelbelia.mahoutsukai.networking.BlackFlamePacket;
import pelbelia.mahoutsukai.networking.PacketHandler;
import pelbelia.mahoutsukai.util.EffectUtil;

/**
 * Mystic eyes of black flame: what the holder looks at catches black fire, which water does not put
 * out. It burns for BURN_TICKS after the last look and goes out when the holder's eyes close.
 */
public class BlackFlameEyesPotion extends EyesPotion {

	public static final int BURN_TICKS = 100;

	/** Ticks of black fire left on each burning entity. */
	public static final Map<UUID, Integer> burning = new ConcurrentHashMap<>();
	/** Who lit each burning entity. */
	public static final Map<UUID, UUID> litBy = new ConcurrentHashMap<>();

	protected BlackFlameEyesPotion() {
		super(ModEffects.getColorNumber(40, 0, 60));
	}

	/**
	 * Runs every BLACK_FLAME_IGNITION_TICKS: sets alight each living entity the holder looks at.
	 */
	public static void blackFlameEyesPlayerTick(PlayerEntity player) {
		if (!EffectUtil.hasBuff(player, ModEffects.BLACK_FLAME_EYES)) {
			return;
		}
		for (LivingEntity e : BindingEyesPotion.lookedAt(player)) {
			boolean wasBurning = burning.containsKey(e.func_110124_au());
			burning.put(e.func_110124_au(), BURN_TICKS);
			litBy.put(e.func_110124_au(), player.func_110124_au());
			if (!wasBurning) {
				notifyIfBurning(e);
			}
		}
	}

	/**
	 * A burning entity takes fire damage once a second; the fire counts down each update and the
	 * watchers are told when it is out.
	 */
	public static void blackFlameEyesLivingUpdate(LivingEntity living) {
		if (living.field_70170_p.field_72995_K) {
			return;
		}
		Integer ticks = burning.get(living.func_110124_au());
		if (ticks == null) {
			return;
		}
		if (ServerHandler.tickCounter % 20L == 0L) {
			living.func_70097_a(DamageSource.field_76370_b, 1.0F);
		}
		if (ticks <= 1 || !living.func_70089_S()) {
			extinguish(living);
		} else {
			burning.put(living.func_110124_au(), ticks - 1);
		}
	}

	/**
	 * The holder's eyes closed: every fire it lit goes out.
	 */
	public static void blackFlameEyesPotionFinish(LivingEntity holder) {
		if (!(holder.field_70170_p instanceof ServerWorld)) {
			return;
		}
		List<LivingEntity> lit = new ArrayList<>();
		Iterator<Entity> iter = ((ServerWorld) holder.field_70170_p).getEntities().iterator();
		while (iter.hasNext()) {
			Entity e = iter.next();
			if (e instanceof LivingEntity && holder.func_110124_au().equals(litBy.get(e.func_110124_au()))) {
				lit.add((LivingEntity) e);
			}
		}
		lit.forEach(BlackFlameEyesPotion::extinguish);
	}

	private static void extinguish(LivingEntity e) {
		burning.remove(e.func_110124_au());
		litBy.remove(e.func_110124_au());
		notifyIfBurning(e);
	}

	/**
	 * Tells the players that see the entity how many ticks of black fire it has left (0 when none).
	 */
	public static void notifyIfBurning(EntityLivingBase e) {
		if (!e.field_70170_p.field_72995_K) {
			PacketHandler.sendTracking(e, new BlackFlamePacket(e.func_145782_y(), burning.getOrDefault(e.func_110124_au(), 0)));
		}
	}
}
