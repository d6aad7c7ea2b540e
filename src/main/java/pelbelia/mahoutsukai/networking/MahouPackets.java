/*
 * Registers the mod's network payloads with NeoForge. register adds two listeners to the mod bus.
 * One answers the payload registration event by binding each payload type to its stream codec and
 * handler. The other runs PacketHandler.init at common setup. Each payload is registered for one
 * direction only, to client or to server, and that decides which side runs its handler. Three of
 * the payload types are built here with the mod's namespace.
 */
package pelbelia.mahoutsukai.networking;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import pelbelia.mahoutsukai.MahouTsukaiMod;

/**
 * The mod's payload types, registered with their codecs and handlers when the loader asks for them.
 */
public class MahouPackets {
    /**
     * Each id is the mod id plus this name, and both sides must register under the same id.
     */
    public static final CustomPacketPayload.Type<SettingsUpdatePacket> SETTINGS_UPDATE_TYPE = type("settings_update");
    public static final CustomPacketPayload.Type<BeamContactPacket> BEAM_CONTACT_TYPE = type("beam_contact");
    public static final CustomPacketPayload.Type<AuthorityAttackPacket> AUTHORITY_ATTACK_TYPE = type("authority_attack");

    /**
     * Builds an id in the mod's namespace. The payload type T is inferred from the field the
     * result is assigned to.
     */
    private static <T extends CustomPacketPayload> CustomPacketPayload.Type<T> type(String name) {
        return new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath(MahouTsukaiMod.MODID, name));
    }

    /** Called by the main class with the mod bus: payloads at registration, the message channel at common setup. */
    public static void register(IEventBus modBus) {
        // A method reference, so the bus takes the event type from the parameter of
        // registerPayloads.
        modBus.addListener(MahouPackets::registerPayloads);
        // The event class is given explicitly because the lambda's parameter carries no type for
        // the bus to infer.
        modBus.addListener(FMLCommonSetupEvent.class, event -> PacketHandler.init());
    }

    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // "1" is the network version that NeoForge compares between the two sides when they
        // connect. Changing it makes installs with different values incompatible.
        PayloadRegistrar registrar = event.registrar("1");
        // playToClient means the server sends the payload and the client runs the handler.
        registrar.playToClient(PlayerMahouPacket.TYPE, PlayerMahouPacket.STREAM_CODEC, PlayerMahouPacket::handle);
        registrar.playToClient(SettingsMahouPacket.TYPE, SettingsMahouPacket.STREAM_CODEC, SettingsMahouPacket::handle);
        registrar.playToClient(BEAM_CONTACT_TYPE, BeamContactPacket.STREAM_CODEC, BeamContactPacket::handle);
        registrar.playToClient(BeamPacket.TYPE, BeamPacket.STREAM_CODEC, BeamPacket::handle);
        registrar.playToClient(FaeNoisePacket.TYPE, FaeNoisePacket.STREAM_CODEC, FaeNoisePacket::handle);
        // playToServer handlers run on the server, with the sending player available from the
        // context.
        registrar.playToServer(SETTINGS_UPDATE_TYPE, SettingsUpdatePacket.STREAM_CODEC, SettingsUpdatePacket::handle);
        registrar.playToClient(AuthorityPacket.TYPE, AuthorityPacket.STREAM_CODEC, AuthorityPacket::handle);
        registrar.playToClient(BlackFlamePacket.TYPE, BlackFlamePacket.STREAM_CODEC, BlackFlamePacket::handle);
        registrar.playToClient(ReversionPacket.TYPE, ReversionPacket.STREAM_CODEC, ReversionPacket::handle);
        registrar.playToClient(EntityPathPacket.TYPE, EntityPathPacket.STREAM_CODEC, EntityPathPacket::handle);
        registrar.playToClient(ChunkMahouPacket.TYPE, ChunkMahouPacket.STREAM_CODEC, ChunkMahouPacket::handle);
        registrar.playToServer(ChunkMahouRequestPacket.TYPE, ChunkMahouRequestPacket.STREAM_CODEC, ChunkMahouRequestPacket::handle);
        registrar.playToServer(SweepAttackPacket.TYPE, SweepAttackPacket.STREAM_CODEC, SweepAttackPacket::handle);
        registrar.playToServer(AUTHORITY_ATTACK_TYPE, AuthorityAttackPacket.STREAM_CODEC, AuthorityAttackPacket::handle);
        registrar.playToServer(DonePossessingPacket.TYPE, DonePossessingPacket.STREAM_CODEC, DonePossessingPacket::handle);
        registrar.playToClient(BakuretsuPacket.TYPE, BakuretsuPacket.STREAM_CODEC, BakuretsuPacket::handle);
        registrar.playToServer(ItemAbilityPacket.TYPE, ItemAbilityPacket.STREAM_CODEC, ItemAbilityPacket::handle);
        registrar.playToServer(ReplicaSwitchPacket.TYPE, ReplicaSwitchPacket.STREAM_CODEC, ReplicaSwitchPacket::handle);
        registrar.playToServer(MysticCodeSlotPacket.TYPE, MysticCodeSlotPacket.STREAM_CODEC, MysticCodeSlotPacket::handle);
        registrar.playToServer(ButterflyHitPacket.TYPE, ButterflyHitPacket.STREAM_CODEC, ButterflyHitPacket::handle);
        registrar.playToClient(InsightSnapshotPacket.TYPE, InsightSnapshotPacket.STREAM_CODEC, InsightSnapshotPacket::handle);
        registrar.playToServer(ProjectorArmorPacket.TYPE, ProjectorArmorPacket.STREAM_CODEC, ProjectorArmorPacket::handle);
    }
}
