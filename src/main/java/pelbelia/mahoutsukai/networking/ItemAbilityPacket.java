/*
 * Runs a held item's ability on the server at the client's request. The packet names one of three
 * abilities. The handler does nothing while the shared cooldown effect is active. Otherwise it
 * calls the ability whose item matches: Morgan or Caliburn in the main hand, or a Replica
 * currently in use. The cooldown starts only when that call reports success.
 */
package pelbelia.mahoutsukai.networking;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import pelbelia.mahoutsukai.item.caliburn.Caliburn;
import pelbelia.mahoutsukai.item.morgan.Morgan;
import pelbelia.mahoutsukai.item.replica.Replica;
import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.util.EffectUtil;

/**
 * Client to server: the ability key was pressed with Caliburn or Morgan in the main hand (or with the replica
 * in use); the held item does its ability, and the shared cooldown starts.
 */
public record ItemAbilityPacket(ABILITY ability) implements CustomPacketPayload {
    public enum ABILITY { CALIBURN, MORGAN, REPLICA }

    public static final Type<ItemAbilityPacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("mahoutsukai", "item_ability"));
    /**
     * The enum travels as its ordinal in a VarInt, so the constant order must be the same on both
     * ends.
     */
    public static final StreamCodec<ByteBuf, ItemAbilityPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, p -> p.ability().ordinal(), i -> new ItemAbilityPacket(ABILITY.values()[i]));
    /** Ticks of the shared Caliburn and Morgan cooldown (no config names one). */
    public static final int COOLDOWN = 100;

    public static void handle(ItemAbilityPacket message, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            ItemStack held = player.getMainHandItem();
            // Checked first, so repeated packets during the cooldown have no effect.
            if (EffectUtil.hasBuff(player, ModEffects.CM_COOLDOWN)) {
                return;
            }
            // Each branch tests a different ability, so at most one runs. Its item check means a
            // packet naming an item the player is not holding or using does nothing.
            boolean done = false;
            if (message.ability() == ABILITY.MORGAN && held.getItem() instanceof Morgan) {
                done = Morgan.ability(player, held);
            }
            if (message.ability() == ABILITY.CALIBURN && held.getItem() instanceof Caliburn) {
                done = Caliburn.ability(player);
            }
            if (message.ability() == ABILITY.REPLICA && player.getUseItem().getItem() instanceof Replica) {
                done = Replica.ability(player);
            }
            // A failed or unmatched ability starts no cooldown. COOLDOWN is 100 ticks, 5 seconds
            // at 20 ticks per second.
            if (done) {
                EffectUtil.buff(player, ModEffects.CM_COOLDOWN, false, COOLDOWN);
            }
        });
    }

    @Override
    public Type<ItemAbilityPacket> type() {
        return TYPE;
    }
}
