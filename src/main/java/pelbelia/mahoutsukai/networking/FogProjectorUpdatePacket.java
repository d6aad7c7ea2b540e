/*
 * Sends the settings a player edited for a fog projector from client to server. The server stores
 * them on the tile and re-sends the block to clients. The position travels packed into a long,
 * followed by whatever FogProjectorValues encodes. The long constructor places named settings into
 * the typed arrays of FogProjectorValues by fixed index. The server applies an update only in a
 * server level at a loaded position holding a fog projector tile the player is still close enough
 * to use.
 */
package pelbelia.mahoutsukai.networking;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import pelbelia.mahoutsukai.tile.FogProjectorTileEntity;
import pelbelia.mahoutsukai.util.FogProjectorValues;

/**
 * Client to server: the whole value set the fog projector screen edited for the fog projector at pos.
 */
public record FogProjectorUpdatePacket(BlockPos pos, FogProjectorValues values) implements CustomPacketPayload {
    public static final Type<FogProjectorUpdatePacket> TYPE = new Type<>(
            net.minecraft.resources.Identifier.fromNamespaceAndPath("mahoutsukai", "fog_projector_update"));
    /**
     * Both directions use the same order: position first, then the values, so decode must mirror
     * encode.
     */
    public static final StreamCodec<ByteBuf, FogProjectorUpdatePacket> STREAM_CODEC = new StreamCodec<>() {
        public FogProjectorUpdatePacket decode(ByteBuf buf) {
            BlockPos pos = BlockPos.of(buf.readLong());
            FogProjectorValues values = new FogProjectorValues();
            values.decode(buf);
            return new FogProjectorUpdatePacket(pos, values);
        }

        public void encode(ByteBuf buf, FogProjectorUpdatePacket packet) {
            buf.writeLong(packet.pos.asLong());
            packet.values.encode(buf);
        }
    };

    public FogProjectorUpdatePacket(BlockPos pos, float size, int r, int g, int b, int a, float thickness, float speed,
            boolean randomX, boolean randomY, boolean randomZ, float directionX, float directionY, float directionZ,
            boolean particleFog, int count, int interval, float radius, int cameraR, int cameraG, int cameraB,
            float strength, boolean cameraFog) {
        // Starts from a fresh FogProjectorValues, and the lines below overwrite its slots.
        this(pos, new FogProjectorValues());
        int[] i = values.ints;
        float[] f = values.floats;
        boolean[] o = values.bools;
        // Slot map. Ints: 0-3 fog RGBA, 4 count, 5 interval, 6-8 camera RGB. Floats: 0 size, 1
        // thickness, 2 speed, 3-5 direction, 6 radius, 7 strength. Bools: 0-2 random x/y/z, 3
        // particle fog, 4 camera fog.
        i[0] = r; i[1] = g; i[2] = b; i[3] = a; i[4] = count; i[5] = interval; i[6] = cameraR; i[7] = cameraG; i[8] = cameraB;
        f[0] = size; f[1] = thickness; f[2] = speed; f[3] = directionX; f[4] = directionY; f[5] = directionZ; f[6] = radius; f[7] = strength;
        o[0] = randomX; o[1] = randomY; o[2] = randomZ; o[3] = particleFog; o[4] = cameraFog;
    }

    public static void handle(FogProjectorUpdatePacket message, IPayloadContext context) {
        context.enqueueWork(() -> {
            // The checks short-circuit left to right, so the block entity is looked up only at a
            // loaded position, and the reach test runs only on a real fog projector tile.
            if (context.player().level() instanceof ServerLevel level
                    && level.isLoaded(message.pos)
                    && level.getBlockEntity(message.pos) instanceof FogProjectorTileEntity tile
                    && Container.stillValidBlockEntity(tile, context.player())) {
                // The decoded values object itself becomes the tile's settings.
                tile.fv = message.values;
                // Marks the tile as changed so the new settings are saved.
                tile.setChanged();
                // The clients that have the fog projector's chunk are sent its values, with which their tiles puff the fog.
                level.sendBlockUpdated(message.pos, tile.getBlockState(), tile.getBlockState(), 3);
            }
        });
    }

    @Override
    public Type<FogProjectorUpdatePacket> type() {
        return TYPE;
    }
}
