package pelbelia.mahoutsukai.potion;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;

import pelbelia.mahoutsukai.networking.PacketHandler;
import pelbelia.mahoutsukai.networking.ReversionPacket;
import pelbelia.mahoutsukai.util.EffectUtil;

/**
 * Mystic eyes of reversion: what the holder looks at is turned back. A looked-at living thing moves
 * backwards for REVERT_TICKS; a projectile that would hit the holder flies back the way it came.
 */
public class ReversionEyesPotion extends EyesPotion {

	public static final int REVERT_TICKS = 40;

	/** Ticks of reversion left on each reverted entity. */
	public static final Map<UUID, Integer> reverted = new ConcurrentHashMap<>();

	protected ReversionEyesPotion() {
		super(ModEffects.getColorNumber(120, 120, 255));
	}

	public static void reversionEyesPlayerTick(PlayerEntity player) {
		if (!EffectUtil.hasBuff(player, ModEffects.REVERSION_EYES)) {
			return;
		}
		for (LivingEntity e : BindingEyesPotion.lookedAt(player)) {
			boolean was = reverted.containsKey(e.func_110124_au());
			reverted.put(e.func_110124_au(), REVERT_TICKS);
			if (!was) {
				notifyIfReverted(e);
			}
		}
	}

	/**
	 * A reverted entity's horizontal motion is turned around each update until its ticks run out.
	 */
	public static void reversionEyesLivingUpdate(LivingEntity living) {
		if (living.field_70170_p.field_72995_K) {
			return;
		}
		Integer ticks = reverted.get(living.func_110124_au());
		if (ticks == null) {
			return;
		}
		Vector3d m = living.func_213322_ci();
		living.func_213293_j(-m.field_72450_a, m.field_72448_b, -m.field_72449_c);
		if (ticks <= 1) {
			reverted.remove(living.func_110124_au());
			notifyIfReverted(living);
		} else {
			reverted.put(living.func_110124_au(), ticks - 1);
		}
	}

	/**
	 * True (the impact is cancelled) when the projectile would hit a holder of the eyes: it is sent
	 * back with its motion reversed.
	 */
	public static boolean reversionEyesProjectileImpact(Entity projectile, RayTraceResult ray) {
		if (!(ray instanceof EntityRayTraceResult)) {
			return false;
		}
		Entity hit = ((EntityRayTraceResult) ray).func_216348_a();
		if (hit instanceof LivingEntity && EffectUtil.hasBuff((LivingEntity) hit, ModEffects.REVERSION_EYES)) {
			projectile.func_213317_d(projectile.func_213322_ci().func_186678_a(-1.0D));
			return true;
		}
		return false;
	}

	/**
	 * Tells the players that see the entity whether it is reverted.
	 */
	public static void notifyIfReverted(EntityLivingBase e) {
		if (!e.field_70170_p.field_72995_K) {
			PacketHandler.sendTracking(e, new ReversionPacket(e.func_145782_y(), reverted.containsKey(e.func_110124_au())));
		}
	}
}
