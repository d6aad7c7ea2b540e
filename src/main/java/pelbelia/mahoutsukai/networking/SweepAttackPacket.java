/*
 * Names one entity, by its network id as a plain int, for the server to hit as part of a Caliburn
 * or Morgan sweep. Before calling player.attack, handle checks again on the server that the target
 * is another living, alive entity within the sweep cube and that a Caliburn or Morgan is held. A
 * packet that fails any of these checks does nothing.
 */
package pelbelia.mahoutsukai.networking;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.item.caliburn.Caliburn;
import pelbelia.mahoutsukai.item.morgan.Morgan;

/**
 * Client to server: one target of a Caliburn or Morgan sweep; the server hits it with the held sword.
 */
public class SweepAttackPacket implements CustomPacketPayload {
	public static final Type<SweepAttackPacket> TYPE = new Type<>(net.minecraft.resources.Identifier.fromNamespaceAndPath("mahoutsukai", "sweep_attack"));

	public int entityId;
	public SweepAttackPacket(LivingEntity e) {
		this.entityId = e.getId();
	}
	public SweepAttackPacket(int id) {
		this.entityId = id;
	}
	public static final StreamCodec<ByteBuf, SweepAttackPacket> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.INT, p -> p.entityId,
			SweepAttackPacket::new
	);
	public static void handle(SweepAttackPacket message, IPayloadContext context) {
		context.enqueueWork(() -> {
			Player player = context.player();
			Entity e = player.level().getEntity(message.entityId);
			Item held = player.getMainHandItem().getItem();
			// For example, with a radius of 4 and the player at (10, 64, 10), the cube runs from
			// (6, 60, 6) to (14, 68, 14). Any overlap with the target's bounding box counts, so
			// the target's centre may lie outside the cube.
			int r = MTConfig.POWER_CONSOLIDATION_SWEEP_RADIUS;
			// The same cube the client picked its targets from.
			if (e instanceof LivingEntity && e != player && e.isAlive() && (held instanceof Caliburn || held instanceof Morgan)
					&& new AABB(player.position().add(-r, -r, -r), player.position().add(r, r, r)).intersects(e.getBoundingBox())) {
				player.attack(e);
			}
		});
	}
	@Override
	public Type<SweepAttackPacket> type() {
		return TYPE;
	}
}
