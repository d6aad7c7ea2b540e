/*
 * Carries the player's whole magic state from server to client as one compound tag. The tag is
 * built from an IMahou through MahouStorage.writeNBT, and handle reads it back into the client's
 * own mahou. The codec only wraps the tag, so MahouStorage alone decides its contents.
 */
package pelbelia.mahoutsukai.networking;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import io.netty.buffer.ByteBuf;

import pelbelia.mahoutsukai.capability.mahou.MahouStorage;
import pelbelia.mahoutsukai.effects.familiar.SummonFamiliarSpellEffect;
import pelbelia.mahoutsukai.dataattachments.mahou.IMahou;
import pelbelia.mahoutsukai.util.Utils;

/**
 * Server to client: the player's whole magic state, as MahouStorage writes it.
 */
public record PlayerMahouPacket(CompoundTag mahou) implements CustomPacketPayload {
    public static final Type<PlayerMahouPacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("mahoutsukai", "player_mahou"));
    public static final StreamCodec<ByteBuf, PlayerMahouPacket> STREAM_CODEC =
            ByteBufCodecs.COMPOUND_TAG.map(PlayerMahouPacket::new, PlayerMahouPacket::mahou);

    public PlayerMahouPacket(IMahou mahou) {
        this((CompoundTag) MahouStorage.writeNBT((pelbelia.mahoutsukai.capability.mahou.IMahou) mahou));
    }

    public static void handle(PlayerMahouPacket message, IPayloadContext context) {
        context.enqueueWork(() -> {
            var mahou = Utils.getPlayerMahou(context.player());
            boolean possessing = mahou.isPossessing();
            // isPossessing is read before the tag overwrites the state. That way the check below
            // fires only on the update that turns possession from off to on, not on every later
            // sync while possession lasts.
            MahouStorage.readNBT(mahou, message.mahou());
            if (!possessing && mahou.isPossessing()) SummonFamiliarSpellEffect.viewThroughFamiliar((EntityPlayer) context.player()); // a possession starts
        });
    }

    @Override
    public Type<PlayerMahouPacket> type() {
        return TYPE;
    }
}
