/*
 * Sends one spell's colour values from client to server, encoded as a varint ordinal followed by a
 * list of ints. handle stores them in the player's settings and then calls
 * MahouSettings.updateClientMahou with the player.
 */
package pelbelia.mahoutsukai.networking;

import java.util.ArrayList;
import java.util.List;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import pelbelia.mahoutsukai.dataattachments.settingsmahou.ISettingsMahou;
import pelbelia.mahoutsukai.dataattachments.settingsmahou.MahouSettings;
import pelbelia.mahoutsukai.util.Utils;

/**
 * Client to server: the colour values the settings screen chose for one spell (by ordinal). The
 * server keeps them and sends the player's settings back.
 */
public record SettingsUpdatePacket(int spell, List<Integer> values) implements CustomPacketPayload {
    /**
     * The encoder copies values into an ArrayList because the collection codec is typed for
     * ArrayList, while the record may hold any List.
     */
    public static final StreamCodec<ByteBuf, SettingsUpdatePacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, SettingsUpdatePacket::spell,
            ByteBufCodecs.collection(ArrayList::new, ByteBufCodecs.INT), p -> new ArrayList<>(p.values()),
            SettingsUpdatePacket::new);

    public static void handle(SettingsUpdatePacket message, IPayloadContext context) {
        context.enqueueWork(() -> {
            ISettingsMahou settings = Utils.getSettingsMahou(context.player());
            // A player without settings makes the packet do nothing, and no reply is sent. The
            // ServerPlayer cast below relies on this handler running for a server-side player.
            if (settings != null) {
                settings.setIntSettings(message.spell(), message.values());
                MahouSettings.updateClientMahou((ServerPlayer) context.player());
            }
        });
    }

    @Override
    public Type<SettingsUpdatePacket> type() {
        return MahouPackets.SETTINGS_UPDATE_TYPE;
    }
}
