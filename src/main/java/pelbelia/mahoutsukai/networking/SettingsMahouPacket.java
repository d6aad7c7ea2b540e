/*
 * Copies the player's spell settings from server to client as a compound tag. The settings
 * constructor fills a fresh tag through SettingsMahouStorage.write using a ValueOutput. handle
 * reads that tag back through a ValueInput into the settings held for the receiving player, on the
 * game thread.
 */
package pelbelia.mahoutsukai.networking;

import io.netty.buffer.ByteBuf;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import pelbelia.mahoutsukai.dataattachments.settingsmahou.ISettingsMahou;
import pelbelia.mahoutsukai.dataattachments.settingsmahou.SettingsMahouStorage;
import pelbelia.mahoutsukai.util.Utils;

/**
 * Server to client: the player's spell colours and designs, as SettingsMahouStorage saves them.
 */
public record SettingsMahouPacket(CompoundTag settings) implements CustomPacketPayload {
    public static final Type<SettingsMahouPacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("mahoutsukai", "settings_mahou"));
    public static final StreamCodec<ByteBuf, SettingsMahouPacket> STREAM_CODEC =
            ByteBufCodecs.COMPOUND_TAG.map(SettingsMahouPacket::new, SettingsMahouPacket::settings);

    public SettingsMahouPacket(ISettingsMahou settings) {
        this(write(settings));
    }

    private static CompoundTag write(ISettingsMahou settings) {
        CompoundTag tag = new CompoundTag();
        // The tag starts empty, so the payload holds exactly the keys that write puts into it.
        SettingsMahouStorage.write(settings, new ValueOutput(tag));
        return tag;
    }

    public static void handle(SettingsMahouPacket message, IPayloadContext context) {
        // The target settings are looked up through Utils.getSettingsMahou on the receiving player
        // each time; the packet keeps no reference to them.
        context.enqueueWork(() -> SettingsMahouStorage.read(Utils.getSettingsMahou(context.player()), new ValueInput(message.settings())));
    }

    @Override
    public Type<SettingsMahouPacket> type() {
        return TYPE;
    }
}
