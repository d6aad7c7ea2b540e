/*
 * Gives a clairvoyant client the paths of nearby creatures as two parallel lists, where path i
 * belongs to entity id i. The hand-written codec writes a count, then each id with its point count
 * and three ints per point. Decoding reads the same order back into new Path objects. On receipt
 * the client's prediction map is rebuilt from scratch, keyed by the creatures it can resolve by
 * id.
 */
package pelbelia.mahoutsukai.networking;

import java.util.ArrayList;
import java.util.List;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.CreatureEntity;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.pathfinding.Path;
import net.minecraft.resources.Identifier;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import pelbelia.mahoutsukai.potion.ClairvoyanceEyesPotion;

/**
 * Server to a clairvoyant player: the paths the creatures around it are walking, index-aligned with
 * their ids. The client keeps them for the prediction ghosts.
 */
public record EntityPathPacket(List<Integer> entities, List<Path> paths) implements CustomPacketPayload {
    public static final Type<EntityPathPacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("mahoutsukai", "entity_path"));
    /**
     * Wire layout: int n, then n times [int id, int k, k times (x, y, z)]. Example: one entity
     * with a two-point path takes 4 + 4 + 4 + 2*12 = 36 bytes.
     */
    public static final StreamCodec<ByteBuf, EntityPathPacket> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public EntityPathPacket decode(ByteBuf buf) {
            int n = buf.readInt();
            List<Integer> ids = new ArrayList<>();
            List<Path> paths = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                ids.add(buf.readInt());
                List<BlockPos> points = new ArrayList<>();
                // Counts down from the point count that was read, so a count of zero gives an
                // empty path.
                for (int j = buf.readInt(); j > 0; j--) {
                    points.add(new BlockPos(buf.readInt(), buf.readInt(), buf.readInt()));
                }
                paths.add(new Path(points));
            }
            return new EntityPathPacket(ids, paths);
        }

        @Override
        public void encode(ByteBuf buf, EntityPathPacket value) {
            buf.writeInt(value.entities().size());
            // Loops over the size of entities and indexes paths with the same i, so paths needs at
            // least as many entries.
            for (int i = 0; i < value.entities().size(); i++) {
                buf.writeInt(value.entities().get(i));
                Path p = value.paths().get(i);
                buf.writeInt(p.func_75874_d());
                for (int j = 0; j < p.func_75874_d(); j++) {
                    BlockPos point = p.func_75877_a(j);
                    buf.writeInt(point.getX()).writeInt(point.getY()).writeInt(point.getZ());
                }
            }
        }
    };

    public static void handle(EntityPathPacket message, IPayloadContext context) {
        context.enqueueWork(() -> {
            // Cleared first, so creatures whose paths are no longer sent lose their ghosts.
            ClairvoyanceEyesPotion.predictionMap.clear();
            for (int i = 0; i < message.entities().size(); i++) {
                // Ids that no longer resolve, or that resolve to something other than a creature,
                // are skipped.
                Entity e = context.player().level().getEntity(message.entities().get(i));
                if (e instanceof CreatureEntity creature) {
                    ClairvoyanceEyesPotion.predictionMap.put(creature, message.paths().get(i));
                }
            }
        });
    }

    @Override
    public Type<EntityPathPacket> type() {
        return TYPE;
    }
}
