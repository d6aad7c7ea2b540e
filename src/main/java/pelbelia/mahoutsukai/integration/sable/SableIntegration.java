/*
 * Saves and resolves teleport destinations and answers placement queries. It delegates to
 * `SableProxy` whenever `sableLoaded()` is true and otherwise falls back to plain world behaviour.
 * Each destination records a dimension, a position, an anchor block and, if the proxy reports one,
 * the id of the vehicle under that anchor. `resolveDestination` drops destinations whose recorded
 * vehicle no longer matches the anchor. `moveDestinations` rewrites destinations whose anchors
 * were relocated.
 */
package pelbelia.mahoutsukai.integration.sable;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SableIntegration {
    private static final SableProxy PROXY = new SableProxy();

    /**
     * A null vehicle means the destination is not tied to any vehicle.
     */
    public record Destination(Identifier dimension, Vec3 position, BlockPos anchor, UUID vehicle) {}

    public static UUID saveDestination(ServerLevel level, Vec3 position, BlockPos anchor, UUID id) {
        // A null id creates a new entry. Passing an existing id overwrites that entry in place.
        UUID resolvedId = id == null ? UUID.randomUUID() : id;
        SableDestinations data = SableDestinations.get(level);
        // The anchor is stored as an immutable copy, since it is later compared and looked up in
        // sets.
        data.destinations.put(resolvedId, new Destination(level.dimension().identifier(), position, anchor.immutable(),
                sableLoaded() ? PROXY.vehicleId(level, anchor) : null));
        // Marks the shared data so the new entry is written on the next save.
        data.setDirty();
        return resolvedId;
    }

    public static UUID saveDestination(Entity entity, UUID id) {
        Vec3 position = sableLoaded() ? PROXY.savedPosition(entity) : entity.position();
        // The anchor is the block just under the position. For example, feet at y 64.0 give y
        // 63.9, which is contained in block y 63.
        return saveDestination((ServerLevel) entity.level(), position, BlockPos.containing(position.add(0.0, -0.1, 0.0)), id);
    }

    /**
     * Returns null when the id is unknown, when the recorded dimension is not a level on the
     * server, or when the vehicle check fails.
     */
    public static Destination resolveDestination(ServerLevel level, UUID id) {
        Destination destination = SableDestinations.get(level).destinations.get(id);
        if (destination == null) return null;
        ServerLevel targetLevel = level.getServer().getLevel(ResourceKey.create(Registries.DIMENSION, destination.dimension()));
        if (targetLevel == null) return null;
        // A vehicle-bound destination is valid only if Sable is loaded and the anchor still
        // reports that same vehicle id. Otherwise the entry is treated as gone, but it is not
        // removed.
        if (destination.vehicle() != null && (!sableLoaded() || !destination.vehicle().equals(PROXY.vehicleId(targetLevel, destination.anchor)))) {
            return null;
        }
        return destination;
    }

    // Updates destinations whose anchor block was relocated to a new position or level.
    public static void moveDestinations(ServerLevel source, ServerLevel target, Iterable<BlockPos> oldPositions,
            UnaryOperator<BlockPos> anchorTransform, UnaryOperator<Vec3> positionTransform) {
        // Nothing is rewritten when Sable is not loaded, so stored anchors keep their old
        // positions.
        if (!sableLoaded()) return;
        SableDestinations data = SableDestinations.get(source);
        if (data.destinations.isEmpty()) return;
        Set<BlockPos> moved = new HashSet<>();
        // Immutable copies keep set membership stable even if the caller later mutates the
        // positions it passed in.
        for (BlockPos pos : oldPositions) moved.add(pos.immutable());
        data.destinations.replaceAll((id, destination) -> {
            // Only entries in the source dimension whose anchor is among the moved positions are
            // rewritten. All other entries are returned unchanged.
            if (!destination.dimension().equals(source.dimension().identifier()) || !moved.contains(destination.anchor())) {
                return destination;
            }
            BlockPos anchor = anchorTransform.apply(destination.anchor());
            // The data is marked dirty only when at least one entry is actually rewritten.
            data.setDirty();
            // The vehicle id is queried again at the new anchor in the target level, so
            // `resolveDestination` later checks against the new vehicle.
            return new Destination(target.dimension().identifier(), positionTransform.apply(destination.position()), anchor,
                    PROXY.vehicleId(target, anchor));
        });
    }

    public record Surface(BlockPos blockPos, Vec3 destination) {}

    public static boolean canTeleportTo(Entity entity, Vec3 destination) {
        // Shifts the entity's current box by the offset to the destination, testing a box of the
        // same size placed there.
        AABB body = entity.getBoundingBox().move(destination.subtract(entity.position()));
        return entity.level().noCollision(entity, body)
                && !entity.level().containsAnyLiquid(body)
                && (!sableLoaded() || PROXY.hasVehicleClearance(entity, body));
    }

    public static Set<BlockPos> nearbyBlockEntities(Level level, BlockPos center, int radius, Class<? extends BlockEntity> blockEntityClass) {
        if (sableLoaded()) return PROXY.nearbyBlockEntities(level, center, radius, blockEntityClass);
        Set<BlockPos> positions = new HashSet<>();
        // Scans every chunk that overlaps the horizontal square of the given radius, with no
        // height limit and no distance check inside those chunks. For example, center x 0 with
        // radius 20 spans blocks -20..20, which are chunks -2..1.
        ChunkPos min = ChunkPos.containing(center.offset(-radius, 0, -radius));
        ChunkPos max = ChunkPos.containing(center.offset(radius, 0, radius));
        for (int x = min.x(); x <= max.x(); x++) {
            for (int z = min.z(); z <= max.z(); z++) {
                level.getChunk(x, z).getBlockEntities().forEach((pos, blockEntity) -> {
                    if (blockEntityClass.isInstance(blockEntity)) positions.add(pos);
                });
            }
        }
        return positions;
    }

    public static Surface findSurface(Entity entity, Vec3 center, Vec3 preferredLook, Predicate<BlockPos> canStand) {
        // Without Sable there is no surface search, and callers get null.
        return sableLoaded() ? PROXY.findSurface(entity, center, preferredLook, canStand) : null;
    }

    public static boolean sableLoaded() {
        return PROXY.isLoaded();
    }

    /**
     * Without Sable, positions are not on any vehicle and local and world coordinates coincide, so
     * each conversion returns its input.
     */
    public static boolean isOnVehicle(Level level, BlockPos anchor) { return sableLoaded() && PROXY.isOnVehicle(level, anchor); }
    public static Vec3 toWorldPosition(Level level, Vec3 anchor) { return sableLoaded() ? PROXY.toWorldPosition(level, anchor) : anchor; }
    public static Vec3 toLocalPosition(Level level, BlockPos anchor, Vec3 world) { return sableLoaded() ? PROXY.toLocalPosition(level, anchor, world) : world; }
    public static Vec3 toLocalDirection(Level level, BlockPos anchor, Vec3 world, Vec3 direction) {
        return sableLoaded() ? PROXY.toLocalDirection(level, anchor, world, direction) : direction;
    }
}
