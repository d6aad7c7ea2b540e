/*
 * Packs the server's spell settings (mana costs, cycles, radii, ranges and times) into one network
 * message so the other side receives the same numbers. The constructor copies every value from
 * MahouTsukaiServerConfig into the instance fields, toBytes writes those fields as 72 consecutive
 * ints, and fromBytes reads them back into the fields in exactly the same sequence. The wire
 * format has no tags or lengths, so the statement order in toBytes and fromBytes is the only thing
 * that maps each int to its field. Any field added, removed or reordered must be changed in the
 * constructor, toBytes and fromBytes together.
 */
package pelbelia.mahoutsukai.networking;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

import pelbelia.mahoutsukai.MahouTsukaiServerConfig;

/**
 * Every field is a public mutable int, so code holding a packet reads the settings straight from
 * the fields after fromBytes has run. The literal initializers below are overwritten by the
 * constructor before any caller can see the object, so changing a literal here alters nothing that
 * is sent or received.
 */
public class ConfigPacket implements IMessage {
    /**
     * The alarm barrier group is declared as MANA_COST, MANA_CYCLE, RADIUS, CYCLE, but the
     * constructor and both byte methods handle ALARM_BARRIER_CYCLE first. Declaration order here
     * has no effect on the wire layout.
     */
    public int ALARM_BARRIER_MANA_COST = 1;
    public int ALARM_BARRIER_MANA_CYCLE = 10;
    public int ALARM_BARRIER_RADIUS = 10;
    public int ALARM_BARRIER_CYCLE = 20;

    /**
     * Same four-value shape as the alarm group; on the wire these four ints occupy byte offsets 16
     * to 31, right after the alarm group's 16 bytes.
     */
    public int DISPLACEMENT_BARRIER_MANA_COST = 1;
    public int DISPLACEMENT_BARRIER_MANA_CYCLE = 5;
    public int DISPLACEMENT_BARRIER_RADIUS = 11;
    public int DISPLACEMENT_BARRIER_CYCLE = 4;

    /**
     * The drain life group follows the same four-value pattern; these values appear as ints 9 to
     * 12 of the 72 in the stream.
     */
    public int DRAIN_LIFE_BARRIER_MANA_COST = 5;
    public int DRAIN_LIFE_BARRIER_MANA_CYCLE = 1;
    public int DRAIN_LIFE_BARRIER_RADIUS = 10;
    public int DRAIN_LIFE_BARRIER_CYCLE = 20;

    /**
     * Gravity barrier values, sent as ints 13 to 16 in the order MANA_COST, MANA_CYCLE, CYCLE,
     * RADIUS.
     */
    public int GRAVITY_BARRIER_MANA_COST = 1;
    public int GRAVITY_BARRIER_MANA_CYCLE = 2;
    public int GRAVITY_BARRIER_RADIUS = 10;
    public int GRAVITY_BARRIER_CYCLE = 1;

    /**
     * The enclosure group has only three values and no MANA_CYCLE, so it takes 12 bytes on the
     * wire rather than 16; an extra field here shifts the offset of every value after it.
     */
    public int ENCLOSURE_BARRIER_MANA_COST = 20;
    public int ENCLOSURE_BARRIER_CYCLE = 20;
    public int ENCLOSURE_BARRIER_RADIUS = 5;

    /**
     * Tangible barrier values close the barrier section; with the enclosure group's three ints,
     * the barriers together take 23 ints, 92 bytes.
     */
    public int TANGIBLE_BARRIER_MANA_COST = 1;
    public int TANGIBLE_BARRIER_MANA_CYCLE = 3;
    public int TANGIBLE_BARRIER_RADIUS = 10;
    public int TANGIBLE_BARRIER_CYCLE = 20;

    /**
     * Ascension and the displacement values below are single settings rather than fixed four-value
     * groups; each still costs exactly 4 bytes on the wire.
     */
    public int ASCENSION_BLOCK_CYCLE = 4;
    public int ASCENSION_SCROLL_MANA_COST = 30;

    /**
     * The equivalent and ordered displacement groups each carry a RECEIVE_COOLDOWN alongside their
     * block cycle and mana cost, and the code keeps those three in the same relative order in all
     * three copy sites.
     */
    public int EQUIVALENT_DISPLACEMENT_BLOCK_CYCLE = 4;
    public int EQUIVALENT_DISPLACEMENT_RECEIVE_COOLDOWN = 15;
    public int EQUIVALENT_DISPLACEMENT_MANA_COST = 60;
    public int MENTAL_DISPLACEMENT_MANA_COST = 300;
    public int MENTAL_DISPLACEMENT_RANGE = 20;
    public int PROJECTILE_DISPLACEMENT_MANA_COST = 50;
    public int ORDERED_DISPLACEMENT_BLOCK_CYCLE = 4;
    public int ORDERED_DISPLACEMENT_RECEIVE_COOLDOWN = 15;
    public int ORDERED_DISPLACEMENT_MANA_COST = 40;
    public int ORDERED_DISPLACEMENT_RADIUS = 20;
    public int PROTECTIVE_DISPLACEMENT_MANA_COST = 50;

    /**
     * These six projection-related values are sent straight after
     * PROTECTIVE_DISPLACEMENT_MANA_COST, starting with GLOBAL_LOOK_RANGE at int index 36, byte
     * offset 144.
     */
    public int GLOBAL_LOOK_RANGE = 100;
    public int WEAPON_SHOOTER_MANA_COST = 100;
    public int STRENGTHENING_MANA_COST = 50;
    public int MARBLE_MANA_COST = 4000;
    public int PROXIMITY_PROJECTION_MANA_COST = 160;
    public int PROJECTION_MANA_COST = 100;

    /**
     * The exchange section mixes costs, gains, caps, a height and block cycles; all are sent as
     * plain 32-bit ints with no sign or range check, so a negative or very large config value
     * travels unchanged.
     */
    public int ALCHEMICAL_EXCHANGE_BLOCK_CYCLE = 20;
    public int ALCHEMICAL_EXCHANGE_HEIGHT = 5;
    public int ALCHEMICAL_EXCHANGE_MANA_COST = 16;
    public int CATALYST_EXCHANGE_BLOCK_CYCLE = 4;
    public int CATALYST_EXCHANGE_MANA_COST = 50;
    public int CHRONAL_EXCHANGE_BLOCK_CYCLE = 20;
    public int CHRONAL_EXCHANGE_MANA_GAIN_LOSS = 10;
    public int DURABILITY_EXCHANGE_BLOCK_CYCLE = 20;
    public int DURABILITY_EXCHANGE_MANA_GAIN_CAP = 200;
    public int DAMAGE_EXCHANGE_MANA_COST = 40;
    public int DAMAGE_EXCHANGE_MANA_GAIN = 20;
    public int SPATIAL_DISORIENTATION_MANA_COST = 100;
    public int SPATIAL_DISORIENTATION_MANA_COST_AOE = 20;
    public int SPATIAL_DISORIENTATION_MANA_COST_ST = 200;

    /**
     * RHO_AIAS_MANA_COST is the 57th int sent, at byte offset 224, and starts the block that the
     * constructor and byte methods set off after the spatial disorientation values.
     */
    public int RHO_AIAS_MANA_COST = 300;
    public int CLAIRVOYANCE_MANA_COST = 220;
    public int CLAIRVOYANCE_TIME = 1200;
    public int CLAIRVOYANCE_RANGE = 30;
    public int MYSTIC_EYES_MANA_COST = 320;
    public int MYSTIC_EYES_TIME = 600;
    public int MYSTIC_EYES_RANGE_FROM_USER = 5;
    public int MYSTIC_EYES_RANGE_FROM_LOOK_VEC = 4;

    /**
     * The mystic staff values are declared SUMMON, BIG, AOE, but every copy site handles AOE
     * before BIG, so the wire order again differs from declaration order.
     */
    public int MYSTIC_STAFF_SUMMON_MANA_COST = 100;
    public int MYSTIC_STAFF_BIG_MANA_COST = 5000;
    public int MYSTIC_STAFF_AOE_MANA_COST = 600;

    public int DAMAGE_REPLICATION_MANA_COST = 160;

    /**
     * The familiar group is last on the wire; SWAP_FAMILIAR_MANA_COST is the 72nd int, at byte
     * offset 284, so the full payload is 288 bytes.
     */
    public int POSSESS_ENTITY_MANA_COST = 200;
    public int RECALL_FAMILIAR_MANA_COST = 20;
    public int SUMMON_FAMILIAR_MANA_COST = 200;
    public int SWAP_FAMILIAR_MANA_COST = 40;

    /**
     * Forge's message decoding needs a public no-argument constructor, so this constructor also
     * runs on the receiving side before fromBytes. There it first loads that side's own
     * MahouTsukaiServerConfig values, then fromBytes replaces all 72 of them with the received
     * ones. The fields are read when the packet is built, so a config change made after
     * construction is not reflected in an existing packet.
     */
    public ConfigPacket() {
        // Assignments follow the same sequence as toBytes and fromBytes, which makes a missing or
        // extra field easy to spot by comparing the three blocks line by line.
        ALARM_BARRIER_CYCLE = MahouTsukaiServerConfig.ALARM_BARRIER_CYCLE;
        ALARM_BARRIER_MANA_COST = MahouTsukaiServerConfig.ALARM_BARRIER_MANA_COST;
        ALARM_BARRIER_MANA_CYCLE = MahouTsukaiServerConfig.ALARM_BARRIER_MANA_CYCLE;
        ALARM_BARRIER_RADIUS = MahouTsukaiServerConfig.ALARM_BARRIER_RADIUS;
        DISPLACEMENT_BARRIER_CYCLE = MahouTsukaiServerConfig.DISPLACEMENT_BARRIER_CYCLE;
        DISPLACEMENT_BARRIER_MANA_COST = MahouTsukaiServerConfig.DISPLACEMENT_BARRIER_MANA_COST;
        DISPLACEMENT_BARRIER_RADIUS = MahouTsukaiServerConfig.DISPLACEMENT_BARRIER_RADIUS;
        DISPLACEMENT_BARRIER_MANA_CYCLE = MahouTsukaiServerConfig.DISPLACEMENT_BARRIER_MANA_CYCLE;
        // The drain life group is copied as MANA_COST, MANA_CYCLE, CYCLE, RADIUS, matching the
        // byte methods rather than the declaration order above.
        DRAIN_LIFE_BARRIER_MANA_COST = MahouTsukaiServerConfig.DRAIN_LIFE_BARRIER_MANA_COST;
        DRAIN_LIFE_BARRIER_MANA_CYCLE = MahouTsukaiServerConfig.DRAIN_LIFE_BARRIER_MANA_CYCLE;
        DRAIN_LIFE_BARRIER_CYCLE = MahouTsukaiServerConfig.DRAIN_LIFE_BARRIER_CYCLE;
        DRAIN_LIFE_BARRIER_RADIUS = MahouTsukaiServerConfig.DRAIN_LIFE_BARRIER_RADIUS;
        GRAVITY_BARRIER_MANA_COST = MahouTsukaiServerConfig.GRAVITY_BARRIER_MANA_COST;
        GRAVITY_BARRIER_MANA_CYCLE = MahouTsukaiServerConfig.GRAVITY_BARRIER_MANA_CYCLE;
        GRAVITY_BARRIER_CYCLE = MahouTsukaiServerConfig.GRAVITY_BARRIER_CYCLE;
        GRAVITY_BARRIER_RADIUS = MahouTsukaiServerConfig.GRAVITY_BARRIER_RADIUS;
        // Only three enclosure values are copied, matching the three enclosure fields and the
        // three ints sent for them.
        ENCLOSURE_BARRIER_MANA_COST = MahouTsukaiServerConfig.ENCLOSURE_BARRIER_MANA_COST;
        ENCLOSURE_BARRIER_CYCLE = MahouTsukaiServerConfig.ENCLOSURE_BARRIER_CYCLE;
        ENCLOSURE_BARRIER_RADIUS = MahouTsukaiServerConfig.ENCLOSURE_BARRIER_RADIUS;
        TANGIBLE_BARRIER_MANA_COST = MahouTsukaiServerConfig.TANGIBLE_BARRIER_MANA_COST;
        TANGIBLE_BARRIER_MANA_CYCLE = MahouTsukaiServerConfig.TANGIBLE_BARRIER_MANA_CYCLE;
        TANGIBLE_BARRIER_CYCLE = MahouTsukaiServerConfig.TANGIBLE_BARRIER_CYCLE;
        TANGIBLE_BARRIER_RADIUS = MahouTsukaiServerConfig.TANGIBLE_BARRIER_RADIUS;
        ASCENSION_BLOCK_CYCLE = MahouTsukaiServerConfig.ASCENSION_BLOCK_CYCLE;
        ASCENSION_SCROLL_MANA_COST = MahouTsukaiServerConfig.ASCENSION_SCROLL_MANA_COST;
        EQUIVALENT_DISPLACEMENT_BLOCK_CYCLE = MahouTsukaiServerConfig.EQUIVALENT_DISPLACEMENT_BLOCK_CYCLE;
        EQUIVALENT_DISPLACEMENT_MANA_COST = MahouTsukaiServerConfig.EQUIVALENT_DISPLACEMENT_MANA_COST;
        EQUIVALENT_DISPLACEMENT_RECEIVE_COOLDOWN = MahouTsukaiServerConfig.EQUIVALENT_DISPLACEMENT_RECEIVE_COOLDOWN;
        MENTAL_DISPLACEMENT_MANA_COST = MahouTsukaiServerConfig.MENTAL_DISPLACEMENT_MANA_COST;
        MENTAL_DISPLACEMENT_RANGE = MahouTsukaiServerConfig.MENTAL_DISPLACEMENT_RANGE;
        PROJECTILE_DISPLACEMENT_MANA_COST = MahouTsukaiServerConfig.PROJECTILE_DISPLACEMENT_MANA_COST;
        ORDERED_DISPLACEMENT_BLOCK_CYCLE = MahouTsukaiServerConfig.ORDERED_DISPLACEMENT_BLOCK_CYCLE;
        ORDERED_DISPLACEMENT_MANA_COST = MahouTsukaiServerConfig.ORDERED_DISPLACEMENT_MANA_COST;
        ORDERED_DISPLACEMENT_RADIUS = MahouTsukaiServerConfig.ORDERED_DISPLACEMENT_RADIUS;
        ORDERED_DISPLACEMENT_RECEIVE_COOLDOWN = MahouTsukaiServerConfig.ORDERED_DISPLACEMENT_RECEIVE_COOLDOWN;
        PROTECTIVE_DISPLACEMENT_MANA_COST = MahouTsukaiServerConfig.PROTECTIVE_DISPLACEMENT_MANA_COST;
        GLOBAL_LOOK_RANGE = MahouTsukaiServerConfig.GLOBAL_LOOK_RANGE;
        WEAPON_SHOOTER_MANA_COST = MahouTsukaiServerConfig.WEAPON_SHOOTER_MANA_COST;
        STRENGTHENING_MANA_COST = MahouTsukaiServerConfig.STRENGTHENING_MANA_COST;
        MARBLE_MANA_COST = MahouTsukaiServerConfig.MARBLE_MANA_COST;
        PROXIMITY_PROJECTION_MANA_COST = MahouTsukaiServerConfig.PROXIMITY_PROJECTION_MANA_COST;
        PROJECTION_MANA_COST = MahouTsukaiServerConfig.PROJECTION_MANA_COST;
        ALCHEMICAL_EXCHANGE_BLOCK_CYCLE = MahouTsukaiServerConfig.ALCHEMICAL_EXCHANGE_BLOCK_CYCLE;
        ALCHEMICAL_EXCHANGE_HEIGHT = MahouTsukaiServerConfig.ALCHEMICAL_EXCHANGE_HEIGHT;
        ALCHEMICAL_EXCHANGE_MANA_COST = MahouTsukaiServerConfig.ALCHEMICAL_EXCHANGE_MANA_COST;
        CATALYST_EXCHANGE_BLOCK_CYCLE = MahouTsukaiServerConfig.CATALYST_EXCHANGE_BLOCK_CYCLE;
        CATALYST_EXCHANGE_MANA_COST = MahouTsukaiServerConfig.CATALYST_EXCHANGE_MANA_COST;
        CHRONAL_EXCHANGE_BLOCK_CYCLE = MahouTsukaiServerConfig.CHRONAL_EXCHANGE_BLOCK_CYCLE;
        CHRONAL_EXCHANGE_MANA_GAIN_LOSS = MahouTsukaiServerConfig.CHRONAL_EXCHANGE_MANA_GAIN_LOSS;
        DURABILITY_EXCHANGE_BLOCK_CYCLE = MahouTsukaiServerConfig.DURABILITY_EXCHANGE_BLOCK_CYCLE;
        DURABILITY_EXCHANGE_MANA_GAIN_CAP = MahouTsukaiServerConfig.DURABILITY_EXCHANGE_MANA_GAIN_CAP;
        DAMAGE_EXCHANGE_MANA_COST = MahouTsukaiServerConfig.DAMAGE_EXCHANGE_MANA_COST;
        DAMAGE_EXCHANGE_MANA_GAIN = MahouTsukaiServerConfig.DAMAGE_EXCHANGE_MANA_GAIN;
        SPATIAL_DISORIENTATION_MANA_COST = MahouTsukaiServerConfig.SPATIAL_DISORIENTATION_MANA_COST;
        SPATIAL_DISORIENTATION_MANA_COST_AOE = MahouTsukaiServerConfig.SPATIAL_DISORIENTATION_MANA_COST_AOE;
        SPATIAL_DISORIENTATION_MANA_COST_ST = MahouTsukaiServerConfig.SPATIAL_DISORIENTATION_MANA_COST_ST;

        // From here on the constructor copies the block of values that ends the packet; their
        // order below is the order they are serialized.
        RHO_AIAS_MANA_COST = MahouTsukaiServerConfig.RHO_AIAS_MANA_COST;
        CLAIRVOYANCE_MANA_COST = MahouTsukaiServerConfig.CLAIRVOYANCE_MANA_COST;
        CLAIRVOYANCE_RANGE = MahouTsukaiServerConfig.CLAIRVOYANCE_RANGE;
        CLAIRVOYANCE_TIME = MahouTsukaiServerConfig.CLAIRVOYANCE_TIME;
        MYSTIC_EYES_MANA_COST = MahouTsukaiServerConfig.MYSTIC_EYES_MANA_COST;
        MYSTIC_EYES_RANGE_FROM_LOOK_VEC = MahouTsukaiServerConfig.MYSTIC_EYES_RANGE_FROM_LOOK_VEC;
        MYSTIC_EYES_RANGE_FROM_USER = MahouTsukaiServerConfig.MYSTIC_EYES_RANGE_FROM_USER;
        MYSTIC_EYES_TIME = MahouTsukaiServerConfig.MYSTIC_EYES_TIME;
        MYSTIC_STAFF_SUMMON_MANA_COST = MahouTsukaiServerConfig.MYSTIC_STAFF_SUMMON_MANA_COST;
        // AOE is copied before BIG, the same swap the byte methods make relative to the field
        // declarations.
        MYSTIC_STAFF_AOE_MANA_COST = MahouTsukaiServerConfig.MYSTIC_STAFF_AOE_MANA_COST;
        MYSTIC_STAFF_BIG_MANA_COST = MahouTsukaiServerConfig.MYSTIC_STAFF_BIG_MANA_COST;
        DAMAGE_REPLICATION_MANA_COST = MahouTsukaiServerConfig.DAMAGE_REPLICATION_MANA_COST;
        POSSESS_ENTITY_MANA_COST = MahouTsukaiServerConfig.POSSESS_ENTITY_MANA_COST;
        RECALL_FAMILIAR_MANA_COST = MahouTsukaiServerConfig.RECALL_FAMILIAR_MANA_COST;
        SUMMON_FAMILIAR_MANA_COST = MahouTsukaiServerConfig.SUMMON_FAMILIAR_MANA_COST;
        SWAP_FAMILIAR_MANA_COST = MahouTsukaiServerConfig.SWAP_FAMILIAR_MANA_COST;
    }

    /**
     * Reads 72 ints in the exact order toBytes wrote them; each readInt consumes 4 bytes in
     * Netty's default big-endian order. If the buffer holds fewer than 288 readable bytes, readInt
     * throws an IndexOutOfBoundsException partway through, leaving the fields before that point
     * updated and the rest still at this side's own config values. A sender and receiver built
     * from different field lists would assign each int to the wrong field without any error, as
     * long as the lengths matched.
     */
    @Override
    public void fromBytes(ByteBuf buf) {
        // The first int read, at offset 0, is ALARM_BARRIER_CYCLE, not ALARM_BARRIER_MANA_COST,
        // because toBytes writes the cycle first.
        ALARM_BARRIER_CYCLE = buf.readInt();
        ALARM_BARRIER_MANA_COST = buf.readInt();
        ALARM_BARRIER_MANA_CYCLE = buf.readInt();
        ALARM_BARRIER_RADIUS = buf.readInt();
        DISPLACEMENT_BARRIER_CYCLE = buf.readInt();
        DISPLACEMENT_BARRIER_MANA_COST = buf.readInt();
        DISPLACEMENT_BARRIER_RADIUS = buf.readInt();
        DISPLACEMENT_BARRIER_MANA_CYCLE = buf.readInt();
        DRAIN_LIFE_BARRIER_MANA_COST = buf.readInt();
        DRAIN_LIFE_BARRIER_MANA_CYCLE = buf.readInt();
        DRAIN_LIFE_BARRIER_CYCLE = buf.readInt();
        DRAIN_LIFE_BARRIER_RADIUS = buf.readInt();
        GRAVITY_BARRIER_MANA_COST = buf.readInt();
        GRAVITY_BARRIER_MANA_CYCLE = buf.readInt();
        GRAVITY_BARRIER_CYCLE = buf.readInt();
        GRAVITY_BARRIER_RADIUS = buf.readInt();
        // Three reads for the enclosure group; if toBytes ever sent a fourth enclosure value,
        // every read from here onward would shift by one int.
        ENCLOSURE_BARRIER_MANA_COST = buf.readInt();
        ENCLOSURE_BARRIER_CYCLE = buf.readInt();
        ENCLOSURE_BARRIER_RADIUS = buf.readInt();
        TANGIBLE_BARRIER_MANA_COST = buf.readInt();
        TANGIBLE_BARRIER_MANA_CYCLE = buf.readInt();
        TANGIBLE_BARRIER_CYCLE = buf.readInt();
        TANGIBLE_BARRIER_RADIUS = buf.readInt();
        ASCENSION_BLOCK_CYCLE = buf.readInt();
        ASCENSION_SCROLL_MANA_COST = buf.readInt();
        // Reads 26 to 28 form the equivalent displacement group, in the order BLOCK_CYCLE,
        // MANA_COST, RECEIVE_COOLDOWN.
        EQUIVALENT_DISPLACEMENT_BLOCK_CYCLE = buf.readInt();
        EQUIVALENT_DISPLACEMENT_MANA_COST = buf.readInt();
        EQUIVALENT_DISPLACEMENT_RECEIVE_COOLDOWN = buf.readInt();
        MENTAL_DISPLACEMENT_MANA_COST = buf.readInt();
        MENTAL_DISPLACEMENT_RANGE = buf.readInt();
        PROJECTILE_DISPLACEMENT_MANA_COST = buf.readInt();
        ORDERED_DISPLACEMENT_BLOCK_CYCLE = buf.readInt();
        ORDERED_DISPLACEMENT_MANA_COST = buf.readInt();
        ORDERED_DISPLACEMENT_RADIUS = buf.readInt();
        ORDERED_DISPLACEMENT_RECEIVE_COOLDOWN = buf.readInt();
        PROTECTIVE_DISPLACEMENT_MANA_COST = buf.readInt();
        GLOBAL_LOOK_RANGE = buf.readInt();
        WEAPON_SHOOTER_MANA_COST = buf.readInt();
        STRENGTHENING_MANA_COST = buf.readInt();
        MARBLE_MANA_COST = buf.readInt();
        PROXIMITY_PROJECTION_MANA_COST = buf.readInt();
        PROJECTION_MANA_COST = buf.readInt();
        ALCHEMICAL_EXCHANGE_BLOCK_CYCLE = buf.readInt();
        ALCHEMICAL_EXCHANGE_HEIGHT = buf.readInt();
        ALCHEMICAL_EXCHANGE_MANA_COST = buf.readInt();
        CATALYST_EXCHANGE_BLOCK_CYCLE = buf.readInt();
        CATALYST_EXCHANGE_MANA_COST = buf.readInt();
        CHRONAL_EXCHANGE_BLOCK_CYCLE = buf.readInt();
        CHRONAL_EXCHANGE_MANA_GAIN_LOSS = buf.readInt();
        DURABILITY_EXCHANGE_BLOCK_CYCLE = buf.readInt();
        DURABILITY_EXCHANGE_MANA_GAIN_CAP = buf.readInt();
        DAMAGE_EXCHANGE_MANA_COST = buf.readInt();
        DAMAGE_EXCHANGE_MANA_GAIN = buf.readInt();
        SPATIAL_DISORIENTATION_MANA_COST = buf.readInt();
        SPATIAL_DISORIENTATION_MANA_COST_AOE = buf.readInt();
        SPATIAL_DISORIENTATION_MANA_COST_ST = buf.readInt();
        // This is read number 57, taken from byte offset 224 when the buffer starts at the packet
        // payload.
        RHO_AIAS_MANA_COST = buf.readInt();
        CLAIRVOYANCE_MANA_COST = buf.readInt();
        CLAIRVOYANCE_RANGE = buf.readInt();
        CLAIRVOYANCE_TIME = buf.readInt();
        MYSTIC_EYES_MANA_COST = buf.readInt();
        MYSTIC_EYES_RANGE_FROM_LOOK_VEC = buf.readInt();
        MYSTIC_EYES_RANGE_FROM_USER = buf.readInt();
        MYSTIC_EYES_TIME = buf.readInt();
        MYSTIC_STAFF_SUMMON_MANA_COST = buf.readInt();
        // AOE is read before BIG, matching the write sequence in toBytes.
        MYSTIC_STAFF_AOE_MANA_COST = buf.readInt();
        MYSTIC_STAFF_BIG_MANA_COST = buf.readInt();
        DAMAGE_REPLICATION_MANA_COST = buf.readInt();
        POSSESS_ENTITY_MANA_COST = buf.readInt();
        RECALL_FAMILIAR_MANA_COST = buf.readInt();
        SUMMON_FAMILIAR_MANA_COST = buf.readInt();
        // The last read ends at byte 288; any bytes left after this point are not consumed by this
        // method.
        SWAP_FAMILIAR_MANA_COST = buf.readInt();
    }

    /**
     * Writes every field as a 4-byte int in a fixed order, 288 bytes in total, and fromBytes must
     * read them back in exactly this order. For example, with the constructor's defaults left in
     * the server config, the stream would begin with 20, 1, 10, 10 for the alarm barrier's cycle,
     * mana cost, mana cycle and radius.
     */
    @Override
    public void toBytes(ByteBuf buf) {
        // Written first, so the receiver's first readInt lands in ALARM_BARRIER_CYCLE.
        buf.writeInt(ALARM_BARRIER_CYCLE);
        buf.writeInt(ALARM_BARRIER_MANA_COST);
        buf.writeInt(ALARM_BARRIER_MANA_CYCLE);
        buf.writeInt(ALARM_BARRIER_RADIUS);
        buf.writeInt(DISPLACEMENT_BARRIER_CYCLE);
        buf.writeInt(DISPLACEMENT_BARRIER_MANA_COST);
        buf.writeInt(DISPLACEMENT_BARRIER_RADIUS);
        buf.writeInt(DISPLACEMENT_BARRIER_MANA_CYCLE);
        buf.writeInt(DRAIN_LIFE_BARRIER_MANA_COST);
        buf.writeInt(DRAIN_LIFE_BARRIER_MANA_CYCLE);
        buf.writeInt(DRAIN_LIFE_BARRIER_CYCLE);
        buf.writeInt(DRAIN_LIFE_BARRIER_RADIUS);
        buf.writeInt(GRAVITY_BARRIER_MANA_COST);
        buf.writeInt(GRAVITY_BARRIER_MANA_CYCLE);
        buf.writeInt(GRAVITY_BARRIER_CYCLE);
        buf.writeInt(GRAVITY_BARRIER_RADIUS);
        // The enclosure group takes ints 17 to 19 of the stream; there is no MANA_CYCLE slot for
        // it.
        buf.writeInt(ENCLOSURE_BARRIER_MANA_COST);
        buf.writeInt(ENCLOSURE_BARRIER_CYCLE);
        buf.writeInt(ENCLOSURE_BARRIER_RADIUS);
        buf.writeInt(TANGIBLE_BARRIER_MANA_COST);
        buf.writeInt(TANGIBLE_BARRIER_MANA_CYCLE);
        buf.writeInt(TANGIBLE_BARRIER_CYCLE);
        buf.writeInt(TANGIBLE_BARRIER_RADIUS);
        buf.writeInt(ASCENSION_BLOCK_CYCLE);
        buf.writeInt(ASCENSION_SCROLL_MANA_COST);
        buf.writeInt(EQUIVALENT_DISPLACEMENT_BLOCK_CYCLE);
        buf.writeInt(EQUIVALENT_DISPLACEMENT_MANA_COST);
        buf.writeInt(EQUIVALENT_DISPLACEMENT_RECEIVE_COOLDOWN);
        buf.writeInt(MENTAL_DISPLACEMENT_MANA_COST);
        buf.writeInt(MENTAL_DISPLACEMENT_RANGE);
        buf.writeInt(PROJECTILE_DISPLACEMENT_MANA_COST);
        buf.writeInt(ORDERED_DISPLACEMENT_BLOCK_CYCLE);
        buf.writeInt(ORDERED_DISPLACEMENT_MANA_COST);
        buf.writeInt(ORDERED_DISPLACEMENT_RADIUS);
        buf.writeInt(ORDERED_DISPLACEMENT_RECEIVE_COOLDOWN);
        buf.writeInt(PROTECTIVE_DISPLACEMENT_MANA_COST);
        // GLOBAL_LOOK_RANGE is written as int index 36, at byte offset 144, directly after the
        // displacement values.
        buf.writeInt(GLOBAL_LOOK_RANGE);
        buf.writeInt(WEAPON_SHOOTER_MANA_COST);
        buf.writeInt(STRENGTHENING_MANA_COST);
        buf.writeInt(MARBLE_MANA_COST);
        buf.writeInt(PROXIMITY_PROJECTION_MANA_COST);
        buf.writeInt(PROJECTION_MANA_COST);
        buf.writeInt(ALCHEMICAL_EXCHANGE_BLOCK_CYCLE);
        buf.writeInt(ALCHEMICAL_EXCHANGE_HEIGHT);
        buf.writeInt(ALCHEMICAL_EXCHANGE_MANA_COST);
        buf.writeInt(CATALYST_EXCHANGE_BLOCK_CYCLE);
        buf.writeInt(CATALYST_EXCHANGE_MANA_COST);
        buf.writeInt(CHRONAL_EXCHANGE_BLOCK_CYCLE);
        buf.writeInt(CHRONAL_EXCHANGE_MANA_GAIN_LOSS);
        buf.writeInt(DURABILITY_EXCHANGE_BLOCK_CYCLE);
        buf.writeInt(DURABILITY_EXCHANGE_MANA_GAIN_CAP);
        buf.writeInt(DAMAGE_EXCHANGE_MANA_COST);
        buf.writeInt(DAMAGE_EXCHANGE_MANA_GAIN);
        // The three spatial disorientation costs go out together as base, AOE, then ST, and
        // fromBytes reads them back in that order.
        buf.writeInt(SPATIAL_DISORIENTATION_MANA_COST);
        buf.writeInt(SPATIAL_DISORIENTATION_MANA_COST_AOE);
        buf.writeInt(SPATIAL_DISORIENTATION_MANA_COST_ST);
        buf.writeInt(RHO_AIAS_MANA_COST);
        buf.writeInt(CLAIRVOYANCE_MANA_COST);
        buf.writeInt(CLAIRVOYANCE_RANGE);
        buf.writeInt(CLAIRVOYANCE_TIME);
        buf.writeInt(MYSTIC_EYES_MANA_COST);
        buf.writeInt(MYSTIC_EYES_RANGE_FROM_LOOK_VEC);
        buf.writeInt(MYSTIC_EYES_RANGE_FROM_USER);
        buf.writeInt(MYSTIC_EYES_TIME);
        buf.writeInt(MYSTIC_STAFF_SUMMON_MANA_COST);
        // AOE before BIG, the same order the constructor and fromBytes use.
        buf.writeInt(MYSTIC_STAFF_AOE_MANA_COST);
        buf.writeInt(MYSTIC_STAFF_BIG_MANA_COST);
        buf.writeInt(DAMAGE_REPLICATION_MANA_COST);
        buf.writeInt(POSSESS_ENTITY_MANA_COST);
        buf.writeInt(RECALL_FAMILIAR_MANA_COST);
        buf.writeInt(SUMMON_FAMILIAR_MANA_COST);
        // Written last, at byte offset 284; anything appended after this line must also be read
        // after the final read in fromBytes.
        buf.writeInt(SWAP_FAMILIAR_MANA_COST);
    }
}
