/*
 * Registers the mod's data attachment types under the "mahoutsukai" namespace through one deferred
 * register, and exposes each one as a supplier that resolves once registration has run. Two
 * helpers build a type from a default-value factory and a save serializer. The second helper also
 * adds a stream codec so the value is synced to clients. All but one field go through these
 * helpers: the projector times type is built inline with sync and no serializer. The world type
 * passes an anonymous serializer that stores its whole state as one compound tag.
 */
package pelbelia.mahoutsukai.dataattachments;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.attachment.IAttachmentHolder;
import net.neoforged.neoforge.attachment.IAttachmentSerializer;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import pelbelia.mahoutsukai.capability.worldsave.WorldMahou;
import pelbelia.mahoutsukai.capability.worldsave.WorldMahouStorage;
import pelbelia.mahoutsukai.dataattachments.chunks.ChunkMahou;
import pelbelia.mahoutsukai.dataattachments.chunks.ChunkMahouProvider;
import pelbelia.mahoutsukai.dataattachments.livingmahou.LivingMahou;
import pelbelia.mahoutsukai.dataattachments.livingmahou.LivingMahouProvider;
import pelbelia.mahoutsukai.dataattachments.mahou.Mahou;
import pelbelia.mahoutsukai.dataattachments.mahou.MahouProvider;
import pelbelia.mahoutsukai.dataattachments.mahoujinentity.MahoujinData;
import pelbelia.mahoutsukai.dataattachments.mahoujinentity.MahoujinDataProvider;
import pelbelia.mahoutsukai.dataattachments.settingsmahou.SettingsMahou;
import pelbelia.mahoutsukai.dataattachments.settingsmahou.SettingsMahouProvider;

public class DataAttachments {
    /**
     * Declared before every field that calls register or registerSynced. Static initializers run
     * top to bottom, so those helpers would otherwise see a null register.
     */
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "mahoutsukai");

    /**
     * The builder runs inside the supplier, so the type is only built when the deferred register
     * creates its entries. The default factory supplies the value for a holder that has none yet.
     */
    public static <T> Supplier<AttachmentType<T>> register(String name, Supplier<T> def, IAttachmentSerializer<T> provider){
        return ATTACHMENT_TYPES.register(name, () -> AttachmentType.builder(def).serialize(provider).build());
    }

    /**
     * Same as register, but the stream codec also makes the attachment sync to clients. The
     * codec's encode and decode order defines what is sent over the wire.
     */
    public static <T> Supplier<AttachmentType<T>> registerSynced(
            String name,
            Supplier<T> def,
            IAttachmentSerializer<T> provider,
            StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) {
        return ATTACHMENT_TYPES.register(
                name,
                () -> AttachmentType.builder(def)
                        .serialize(provider)
                        .sync(streamCodec)
                        .build()
        );
    }

    public static final Supplier<AttachmentType<ChunkMahou>> CHUNK_ATTACHMENTS = register("chunk_mahou",ChunkMahou::new,new ChunkMahouProvider());
    public static final Supplier<AttachmentType<LivingMahou>> LIVING_ATTACHMENTS = register("living_mahou",LivingMahou::new,new LivingMahouProvider());
   public static final Supplier<AttachmentType<Mahou>> PLAYER_ATTACHMENTS = register("player_mahou", Mahou::new,new MahouProvider());
    public static final Supplier<AttachmentType<MahoujinData>> MAHOUJIN_ENTITY_ATTACHMENTS =
            registerSynced("mahoujin_entity", MahoujinData::new, new MahoujinDataProvider(), MahoujinData.STREAM_CODEC);
    public static final Supplier<AttachmentType<SettingsMahou>> SETTINGS_ATTACHMENTS = register("settings_mahou",SettingsMahou::new,new SettingsMahouProvider());
    public static final Supplier<AttachmentType<RhoAiasDeployment>> RHO_AIAS_DEPLOYMENT = register("rho_aias_deployment", RhoAiasDeployment::new, new RhoAiasDeployment.Serializer());
    /**
     * There is no serialize step, so this compound tag is synced to clients but never written to
     * disk. It starts as an empty tag after each load.
     */
    public static final Supplier<AttachmentType<CompoundTag>> PROJECTOR_EQUIP_TIMES = ATTACHMENT_TYPES.register("projector_equip_times",
            () -> AttachmentType.builder(() -> new CompoundTag())
                    .sync(ByteBufCodecs.COMPOUND_TAG)
                    .build());
    /** Reality-marble spawns and player contracts, kept on the overworld (MahouSavedData reads them). */
    public static final Supplier<AttachmentType<WorldMahou>> WORLD_ATTACHMENTS = register("world_mahou", WorldMahou::new, new IAttachmentSerializer<>() {
        @Override
        public WorldMahou read(IAttachmentHolder holder, ValueInput input) {
            WorldMahou mahou = new WorldMahou();
            // A missing "mahou" key leaves the fresh WorldMahou untouched, so an empty input loads
            // as its default state.
            input.read("mahou", CompoundTag.CODEC).ifPresent(tag -> WorldMahouStorage.readNBT(mahou, tag));
            return mahou;
        }

        @Override
        public boolean write(WorldMahou mahou, ValueOutput output) {
            // The cast assumes writeNBT returns a compound tag; any other tag type throws
            // ClassCastException here. The method returns true on every call.
            output.store("mahou", CompoundTag.CODEC, (CompoundTag) WorldMahouStorage.writeNBT(mahou));
            return true;
        }
    });
}
