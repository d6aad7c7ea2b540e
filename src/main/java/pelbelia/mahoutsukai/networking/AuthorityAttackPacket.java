/*
 * Carries a single entity id, written as a plain int. On handling, it resolves that id in the
 * handling player's level and has the player attack the entity once range, effect and cooldown
 * checks pass.
 */
package pelbelia.mahoutsukai.networking;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.util.EffectUtil;

public class AuthorityAttackPacket implements CustomPacketPayload {

	public int entityId;
	public AuthorityAttackPacket(Entity e) {
		this.entityId = e.getId();
	}
	public AuthorityAttackPacket(int id) {
		this.entityId = id;
	}
	public static final StreamCodec<ByteBuf, AuthorityAttackPacket> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.INT, p -> p.entityId,
			AuthorityAttackPacket::new
	);
	/**
	 * getEntity gives null for an unknown id, and doAttack then does nothing.
	 */
	public static void handle(AuthorityAttackPacket message, IPayloadContext context) {
		Player player = context.player();
		Level world = player.level();
		Entity e = world.getEntity(message.entityId);
		doAttack(player, e);
	}
	public static void doAttack(Player player, Entity entity) {
		if(entity != null && player != null) {
			// authority only deals damage to things within reasonable range
			if(!player.getBoundingBox().inflate(10).intersects(entity.getBoundingBox())) {
				return;
			}
			// The target must not be the player and must be living. The player must hold
			// BORROWED_AUTHORITY, and the target must not have BA_COOLDOWN.
			if(entity != player && entity instanceof LivingEntity && EffectUtil.hasBuff(player, ModEffects.BORROWED_AUTHORITY) && !EffectUtil.hasBuff((LivingEntity)entity, ModEffects.BA_COOLDOWN)) {
				if(entity.isAlive()) {
					player.attack(entity);
				}
			}
		}
	}
	@Override
	public Type<AuthorityAttackPacket> type() {
		return MahouPackets.AUTHORITY_ATTACK_TYPE;
	}
}
