/*
 * Sends an insight-eyes holder its set of contract partners and, when there is one, a snapshot of
 * an inspected creature, all inside one compound tag. Partners go under "contracts" as a list of
 * compounds, each holding one UUID under "id". The snapshot goes under "snapshot". On the client
 * the handler unpacks both into static fields of RenderInsightOverlay, replacing everything the
 * previous packet set: target id, inventory, main-hand item, effects, mana values and statistics.
 */
package pelbelia.mahoutsukai.networking;

import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import io.netty.buffer.ByteBuf;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListNBT;
import net.minecraft.nbt.Tag;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.potion.EffectInstance;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import pelbelia.mahoutsukai.potion.InsightEyesPotion;
import pelbelia.mahoutsukai.render.overlay.RenderInsightOverlay;

/**
 * Server to client, for a holder of the insight eyes: its contract partners (out of the eyes' reach)
 * and the snapshot of the creature it inspects (none when there is none), which the overlay shows.
 */
public record InsightSnapshotPacket(CompoundTag data) implements CustomPacketPayload {
    public static final Type<InsightSnapshotPacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("mahoutsukai", "insight_snapshot"));
    /**
     * The tag is the whole payload, so the codec maps the compound-tag codec onto the record's one
     * field.
     */
    public static final StreamCodec<ByteBuf, InsightSnapshotPacket> STREAM_CODEC = ByteBufCodecs.COMPOUND_TAG.map(InsightSnapshotPacket::new, InsightSnapshotPacket::data);

    /**
     * An empty partner set still writes an empty list. A null snapshot leaves the "snapshot" key
     * out, which the handler reads as no target.
     */
    public InsightSnapshotPacket(Set<UUID> partners, CompoundTag snapshot) {
        this(new CompoundNBT());
        ListNBT contracts = new ListNBT();
        for (UUID id : partners) {
            CompoundNBT partner = new CompoundNBT();
            partner.putUUID("id", id);
            contracts.add(partner);
        }
        data.put("contracts", contracts);
        if (snapshot != null) data.put("snapshot", snapshot);
    }

    public static void handle(InsightSnapshotPacket message, IPayloadContext context) {
        context.enqueueWork(() -> {
            RenderInsightOverlay.setContracts(context.player().level(), message.data.getList("contracts", Tag.TAG_COMPOUND).stream()
                    .map(t -> ((CompoundTag) t).getUUID("id")).collect(Collectors.toSet()));
            // With no "snapshot" key this is an empty compound, so the reads below find no
            // inventory, effects or mana and fall to their defaults.
            CompoundTag snapshot = message.data.getCompound("snapshot");
            // Whether there is a target comes from the key being present, not from what the
            // compound holds.
            RenderInsightOverlay.hasTarget = message.data.contains("snapshot");
            RenderInsightOverlay.block = false;
            // -1 marks that no entity is being inspected.
            RenderInsightOverlay.entityId = RenderInsightOverlay.hasTarget ? snapshot.getInt("id") : -1;
            RenderInsightOverlay.inventory.clear();
            // Reset before the loop, so a snapshot with no main-hand entry shows no main-hand item
            // and index -1.
            RenderInsightOverlay.mainhandStack = net.minecraft.item.ItemStack.field_190927_a;
            RenderInsightOverlay.mainhandindex = -1;
            for (Tag t : snapshot.getList("inventory", Tag.TAG_COMPOUND)) {
                CompoundNBT entry = (CompoundNBT) t;
                net.minecraft.item.ItemStack stack = net.minecraft.item.ItemStack.func_199557_a(entry);
                // Each entry's role is stored as an ordinal of EquipmentRole.
                InsightEyesPotion.EquipmentRole role = InsightEyesPotion.EquipmentRole.values()[entry.getInt("role")];
                if (role == InsightEyesPotion.EquipmentRole.MAIN_HAND) {
                    RenderInsightOverlay.mainhandStack = stack;
                    // Taken before the add below, so it is the index the main-hand entry is about
                    // to get. Example: after two earlier entries it is 2.
                    RenderInsightOverlay.mainhandindex = RenderInsightOverlay.inventory.size();
                }
                RenderInsightOverlay.inventory.add(new InsightEyesPotion.InventoryEntry(stack, stack.getCount(), role));
            }
            RenderInsightOverlay.effects.clear();
            for (Tag t : snapshot.getList("effects", Tag.TAG_COMPOUND)) {
                // Entries the reader returns as null are skipped instead of being added.
                EffectInstance effect = EffectInstance.func_82722_b((CompoundNBT) t);
                if (effect != null) RenderInsightOverlay.effects.add(effect);
            }
            // -1 stands for a value the snapshot did not include.
            RenderInsightOverlay.storedMahou = snapshot.contains("stored_mahou") ? snapshot.getInt("stored_mahou") : -1;
            RenderInsightOverlay.maxMahou = snapshot.contains("max_mahou") ? snapshot.getInt("max_mahou") : -1;
            RenderInsightOverlay.statistics = snapshot.getCompound("statistics");
        });
    }

    @Override
    public Type<InsightSnapshotPacket> type() {
        return TYPE;
    }
}
