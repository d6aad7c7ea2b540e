/*
 * Tells the server to write a projector's values onto the armour in the player's main hand. The
 * codec packs the position into one long and the action into one byte. handle builds the new value
 * list for the chosen action and stores it in the PROJECTOR_ENCHANT component, or removes the
 * component when the list ends up empty.
 */
package pelbelia.mahoutsukai.networking;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import pelbelia.mahoutsukai.datacomponents.DataComponents;
import pelbelia.mahoutsukai.datacomponents.ProjectorEnchant;
import pelbelia.mahoutsukai.render.enchant.ProjectorValues;
import pelbelia.mahoutsukai.tile.MahoujinProjectorTileEntity;
import pelbelia.mahoutsukai.util.Utils;

/**
 * Client to server: the projector at pos was used with armour in the main hand. As the projector's hint says,
 * its values replace those on the piece, are added to them (the change-mystic-code key held) or are taken off
 * it (the draw key held).
 */
public record ProjectorArmorPacket(BlockPos pos, int action) implements CustomPacketPayload {
    public static final int REPLACE = 0, ADD = 1, REMOVE = 2;
    public static final Type<ProjectorArmorPacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("mahoutsukai", "projector_armor"));
    public static final StreamCodec<ByteBuf, ProjectorArmorPacket> STREAM_CODEC = new StreamCodec<>() {
        public ProjectorArmorPacket decode(ByteBuf buf) {
            // action travels as a single signed byte, so only values from -128 to 127 survive the
            // trip; the three constants fit.
            return new ProjectorArmorPacket(BlockPos.of(buf.readLong()), buf.readByte());
        }

        public void encode(ByteBuf buf, ProjectorArmorPacket p) {
            buf.writeLong(p.pos.asLong()).writeByte(p.action);
        }
    };

    public static void handle(ProjectorArmorPacket message, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            ItemStack armor = player.getMainHandItem();
            // Nothing happens unless a projector block entity sits at pos and the main-hand item
            // counts as armour.
            if (!(player.level().getBlockEntity(message.pos()) instanceof MahoujinProjectorTileEntity projector) || !Utils.isArmor(armor.getItem())) return;
            List<ProjectorValues> values = new ArrayList<>();
            // REPLACE starts from an empty list, so the piece ends up with the projector's values
            // alone. ADD and REMOVE start from the values already on the piece.
            if (message.action() != REPLACE && Utils.hasProjectorEnchant(armor)) values.addAll(Utils.getProjectorEnchant(armor).getPv());
            // remove drops only the first entry equal to projector.pv. For example, with entries
            // [A, B] and pv equal to A, REMOVE leaves [B] and ADD gives [A, B, A]. The add branch
            // stores a value rebuilt through a tag, not the pv field itself.
            if (message.action() == REMOVE) values.remove(projector.pv);
            else values.add(ProjectorValues.readFromTag(ProjectorValues.writeToTag(projector.pv)));
            if (values.isEmpty()) armor.remove(DataComponents.PROJECTOR_ENCHANT.get());
            else armor.set(DataComponents.PROJECTOR_ENCHANT.get(), new ProjectorEnchant(List.copyOf(values)));
        });
    }

    @Override
    public Type<ProjectorArmorPacket> type() {
        return TYPE;
    }
}
