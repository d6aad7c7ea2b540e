/*
 * Moves an entity to a position in a named dimension. Same-dimension moves happen immediately.
 * Cross-dimension moves are only started on the server and are queued to the server thread. In
 * both cases the target position first goes through SableIntegration.toWorldPosition for the
 * destination level.
 */
package pelbelia.mahoutsukai.util;

import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;

import pelbelia.mahoutsukai.integration.sable.SableIntegration;

public class MahouTsukaiTeleporter {

	public static void teleport(Entity entity, double x, double y, double z, Identifier dim) {
		teleport(entity, dim, new Vec3(x, y, z));
	}

	public static void teleport(Entity entity, Identifier destination, Vec3 pos) {
		if (entity == null)
			return;
		// On the client, a different dimension falls through both branches, and nothing happens.
		if (EffectUtil.compareDimensions(EffectUtil.getDimension(entity.level()), (destination))) {
			final Vec3 worldPos = SableIntegration.toWorldPosition(entity.level(), pos);
			entity.teleportTo(worldPos.x(), worldPos.y(), worldPos.z());
		} else if (!entity.level().isClientSide()) {
			// cross-dimension teleports run on the server thread
			((ServerLevel) entity.level()).getServer().execute(() -> {
				ServerLevel sw = EffectUtil.getNewDimensionByName((ServerLevel) entity.level(), destination);
						// An unknown dimension name makes the teleport a silent no-op.
						if (sw == null) {
							return;
						}
						final Vec3 worldPos = SableIntegration.toWorldPosition(sw, pos);
						// Players keep their current yaw and pitch. An empty relative set means
						// the coordinates are absolute.
						if (entity instanceof ServerPlayer player)
							player.teleportTo(sw, worldPos.x(), worldPos.y(), worldPos.z(), Set.of(),
									entity.getYRot(),
									entity.getXRot(), false);
						else
							entity.teleport(new TeleportTransition(sw, worldPos,
									new Vec3(0, 0, 0), entity.yRot, entity.xRot, Set.of(), e -> {
							}));
			});
		}
	}


}
