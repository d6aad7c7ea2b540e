/*
 * Carries the settings a player edited for a magic-circle projector from client to server. The
 * position is packed into a long, followed by the ProjectorValues encoding. The long constructor
 * copies named settings into a fresh ProjectorValues and raises draw ticks to at least one. The
 * server checks the level and tile type, blanks an animation id its catalog lacks, and keeps the
 * tile's running rotation, orbit and frame. It then swaps in the new values and sends the block
 * update to clients.
 */
package pelbelia.mahoutsukai.networking;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import pelbelia.mahoutsukai.render.circle.ProjectorCatalog;
import pelbelia.mahoutsukai.render.enchant.ProjectorValues;
import pelbelia.mahoutsukai.tile.MahoujinProjectorTileEntity;

/**
 * Client to server: the whole value set the projector screen edited for the projector at pos. An
 * animation id the server's catalog does not hold is stored as "", a static circle.
 */
public record MahoujinProjectorUpdatePacket(BlockPos pos, ProjectorValues values) implements CustomPacketPayload {
    public static final Type<MahoujinProjectorUpdatePacket> TYPE = new Type<>(
            net.minecraft.resources.Identifier.fromNamespaceAndPath("mahoutsukai", "projector_update"));
    /**
     * Position first as a long, then the values, and decode reads them back in that order.
     */
    public static final StreamCodec<ByteBuf, MahoujinProjectorUpdatePacket> STREAM_CODEC = new StreamCodec<>() {
        public MahoujinProjectorUpdatePacket decode(ByteBuf buf) {
            BlockPos pos = BlockPos.of(buf.readLong());
            ProjectorValues values = new ProjectorValues();
            values.decode(buf);
            return new MahoujinProjectorUpdatePacket(pos, values);
        }

        public void encode(ByteBuf buf, MahoujinProjectorUpdatePacket packet) {
            buf.writeLong(packet.pos.asLong());
            packet.values.encode(buf);
        }
    };

    public MahoujinProjectorUpdatePacket(int cr, int cg, int cb, int ca, float cx, float cy, float cz, float csize,
            float cspeed, float cyaw, float cpitch, float cringangle, boolean showCircle, boolean showRing, BlockPos pos,
            int image, int runes, float height, float cyawspeed, float cpitspeed, float rotationoffset, float cprepitch,
            float cpreyaw, float corbitspeed, float gif_speed, boolean gif_layer, String animationId, int drawTicks) {
        // Rotation, orbit and frame are not parameters; the server copies them from the tile
        // instead.
        this(pos, new ProjectorValues());
        ProjectorValues v = values;
        v.cr = cr; v.cg = cg; v.cb = cb; v.ca = ca;
        v.cx = cx; v.cy = cy; v.cz = cz; v.csize = csize;
        v.cspeed = cspeed; v.cyaw = cyaw; v.cpitch = cpitch; v.cringangle = cringangle;
        v.showCircle = showCircle; v.showRing = showRing; v.image = image; v.runes = runes; v.height = height;
        v.cyawspeed = cyawspeed; v.cpitspeed = cpitspeed; v.rotationoffset = rotationoffset;
        v.cprepitch = cprepitch; v.cpreyaw = cpreyaw; v.corbitspeed = corbitspeed;
        // Math.max keeps draw ticks at 1 or more; for example 0 or -5 becomes 1.
        v.gif_speed = gif_speed; v.gif_layer = gif_layer; v.animationId = animationId; v.drawTicks = Math.max(1, drawTicks);
    }

    public static void handle(MahoujinProjectorUpdatePacket message, IPayloadContext context) {
        context.enqueueWork(() -> {
            // Returns without effect outside a server level, or when no projector tile sits at
            // pos.
            if (!(context.player().level() instanceof ServerLevel level)
                    || !(level.getBlockEntity(message.pos) instanceof MahoujinProjectorTileEntity tile)) return;
            ProjectorValues v = message.values;
            // An empty id already means a static circle and is left as is. An unknown id is turned
            // into it, and the rest of the update still applies.
            if (!v.animationId.isEmpty() && !ProjectorCatalog.get(level.getServer()).contains(v.animationId)) v.animationId = "";
            // The running rotations stay with the tile; only the settings are replaced.
            v.crotation = tile.pv.crotation;
            v.corbit = tile.pv.corbit;
            v.gif_frame = tile.pv.gif_frame;
            // The packet's values object itself becomes the tile's settings.
            tile.pv = v;
            // Marks the tile as changed so the new settings are saved.
            tile.setChanged();
            // The clients that have the projector's chunk are sent its values, which their tiles draw.
            level.sendBlockUpdated(message.pos, tile.getBlockState(), tile.getBlockState(), 3);
        });
    }

    @Override
    public Type<MahoujinProjectorUpdatePacket> type() {
        return TYPE;
    }
}
