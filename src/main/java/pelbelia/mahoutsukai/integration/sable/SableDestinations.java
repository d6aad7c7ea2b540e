/*
 * Stores saved teleport destinations as world saved data, keyed by UUID and serialized through a
 * Mojang codec. `get` always reads the overworld's data storage, whichever level is passed in, so
 * every dimension shares one map. Callers in this package change the map directly and must call
 * `setDirty` themselves, or the change is not written on the next save.
 */
package pelbelia.mahoutsukai.integration.sable;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;
import net.minecraft.world.phys.Vec3;

class SableDestinations extends SavedData {
  /**
   * The record keeps a nullable vehicle, but the saved form uses an optional field. A null vehicle
   * is written with no "vehicle" key, and a missing key is read back as null.
   */
  private static final Codec<SableIntegration.Destination> DESTINATION_CODEC =
      RecordCodecBuilder.create(
          instance ->
              instance
                  .group(
                      Identifier.CODEC.fieldOf("dimension").forGetter(SableIntegration.Destination::dimension),
                      Vec3.CODEC.fieldOf("position").forGetter(SableIntegration.Destination::position),
                      BlockPos.CODEC.fieldOf("anchor").forGetter(SableIntegration.Destination::anchor),
                      UUIDUtil.CODEC
                          .optionalFieldOf("vehicle")
                          .forGetter(destination -> Optional.ofNullable(destination.vehicle())))
                  .apply(instance, (dimension, position, anchor, vehicle) ->
                      new SableIntegration.Destination(dimension, position, anchor, vehicle.orElse(null))));
  /**
   * Keys are written as UUID strings, because map keys in this codec are strings. On load, the
   * decoded map goes through the copying constructor.
   */
  private static final Codec<SableDestinations> CODEC =
      Codec.unboundedMap(Codec.STRING.xmap(UUID::fromString, UUID::toString), DESTINATION_CODEC)
          .fieldOf("destinations")
          .codec()
          .xmap(SableDestinations::new, data -> data.destinations);
  /**
   * Ties the storage id to the no-argument constructor, used when nothing is saved yet, and to the
   * codec, used for loading and saving.
   */
  private static final SavedDataType<SableDestinations> TYPE =
          new SavedDataType(
                  Identifier.fromNamespaceAndPath("mahoutsukai", "sable_destinations"),
                  SableDestinations::new,
                  CODEC);

  final Map<UUID, SableIntegration.Destination> destinations;

  private SableDestinations() {
    this.destinations = new HashMap<>();
  }

  private SableDestinations(Map<UUID, SableIntegration.Destination> destinations) {
    // Copying into a `HashMap` keeps the map mutable for `put` and `replaceAll`, whatever map type
    // the codec produced.
    this.destinations = new HashMap<>(destinations);
  }

  static SableDestinations get(ServerLevel level) {
    return level.getServer().overworld().getDataStorage().computeIfAbsent(TYPE);
  }
}
