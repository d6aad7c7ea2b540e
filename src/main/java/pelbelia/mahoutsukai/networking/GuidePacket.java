/*
 * Sends the server's configured spell numbers (mostly mana costs, plus barrier mana cycles and
 * radii) across a Forge network connection as one fixed block of ints. When sending, toBytes
 * ignores the instance fields and writes the current values straight from the static
 * MahouTsukaiServerConfig. When receiving, fromBytes reads them back into this instance's public
 * fields. The two methods share no state and stay in step only by order: the nth writeInt must
 * match the nth readInt. Fields keep their declared initial values until fromBytes runs.
 */
package pelbelia.mahoutsukai.networking;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

import pelbelia.mahoutsukai.MahouTsukaiServerConfig;

/**
 * The decoded message is a flat set of mutable public ints that the receiving side reads after
 * decoding. None is final, because fromBytes overwrites each one in place.
 */
public class GuidePacket  implements IMessage {

    /**
     * Most barrier types have three fields here: a mana cost, a mana cycle and a radius. These
     * initial values remain only on an instance that never runs fromBytes.
     */
    public int ALARM_BARRIER_MANA_COST = 1;
    public int ALARM_BARRIER_MANA_CYCLE = 10;
    public int ALARM_BARRIER_RADIUS = 10;
    public int DISPLACEMENT_BARRIER_MANA_COST = 1;
    public int DISPLACEMENT_BARRIER_MANA_CYCLE = 5;
    public int DISPLACEMENT_BARRIER_RADIUS = 5;
    public int DRAIN_LIFE_BARRIER_MANA_COST = 5;
    public int DRAIN_LIFE_BARRIER_MANA_CYCLE = 1;
    public int DRAIN_LIFE_BARRIER_RADIUS = 1;
    public int GRAVITY_BARRIER_MANA_COST = 1;
    public int GRAVITY_BARRIER_MANA_CYCLE = 2;
    public int GRAVITY_BARRIER_RADIUS = 2;
    /**
     * Enclosure has no mana cycle field, so it takes two wire slots instead of three. That gives
     * the barrier block 17 ints in all.
     */
    public int ENCLOSURE_BARRIER_MANA_COST = 20;
    public int ENCLOSURE_BARRIER_RADIUS = 20;
    public int TANGIBLE_BARRIER_MANA_COST = 1;
    public int TANGIBLE_BARRIER_MANA_CYCLE = 3;
    public int TANGIBLE_BARRIER_RADIUS = 3;

    // displacement
    public int ASCENSION_SCROLL_MANA_COST = 30;
    public int EQUIVALENT_DISPLACEMENT_MANA_COST = 60;
    public int MENTAL_DISPLACEMENT_MANA_COST = 300;
    public int PROJECTILE_DISPLACEMENT_MANA_COST = 50;
    public int ORDERED_DISPLACEMENT_MANA_COST = 40;
    public int PROTECTIVE_DISPLACEMENT_MANA_COST = 50;
    public int SCRYING_MANA_COST = 50;

    //projection
    public int WEAPON_SHOOTER_MANA_COST = 100;
    /**
     * The scroll and gauntlet variants are both written from the single treasuryProjection config
     * section, as two separate slots.
     */
    public int TREASURY_PROJECTION_SCROLL_MANA_COST = 1000;
    public int TREASURY_PROJECTION_GAUNTLET_MANA_COST = 120;
    public int STRENGTHENING_MANA_COST = 50;
    public int MARBLE_MANA_COST = 4000;
    public int PROXIMITY_PROJECTION_MANA_COST = 160;
    public int PROJECTION_MANA_COST = 100;
    public int POWER_CONSOLIDATION_SWORD_MANA_COST = 5000;
    public int POWER_CONSOLIDATION_LAKE_MANA_COST = 30;

    // exchange
    public int ALCHEMICAL_EXCHANGE_MANA_COST = 16;
    public int CATALYST_EXCHANGE_MANA_COST = 50;
    public int DAMAGE_EXCHANGE_MANA_COST = 40;
    public int CONTRACT_MANA_COST = 10;
    public int IMMUNITY_EXCHANGE_MANA_COST = 400;
    /**
     * This name marks a gain or loss amount rather than a cost. It still travels as one plain int
     * in its slot, like its neighbours.
     */
    public int CHRONAL_EXCHANGE_MANA_GAIN_LOSS = 10;
    /**
     * This is a cap on mana gained, not a cost, and it is copied across unchanged.
     */
    public int DURABILITY_EXCHANGE_MANA_GAIN_CAP = 200;

    //mystic
    public int SPATIAL_DISORIENTATION_MANA_COST = 100;
    /**
     * The AOE and ST variants come from the same spatialDisorientation config group as the base
     * cost, and each gets its own slot.
     */
    public int SPATIAL_DISORIENTATION_MANA_COST_AOE = 20;
    public int SPATIAL_DISORIENTATION_MANA_COST_ST = 200;
    public int MYSTIC_STAFF_SUMMON_MANA_COST = 100;
    public int MYSTIC_STAFF_BIG_MANA_COST = 5000;
    public int MYSTIC_STAFF_AOE_MANA_COST = 600;
    /**
     * This field is filled from the config's MYSTIC_STAFF_BEAM_MANA_PER_TICK, so after decoding it
     * holds that per-tick value under this name.
     */
    public int MYSTIC_STAFF_BEAM_MANA_COST = 250;
    public int RHO_AIAS_MANA_COST = 300;

    public int DAMAGE_REPLICATION_MANA_COST = 160;
    public int AUTHORITY_MANA_COST = 900;
    public int HEAVENS_CUP_MANA_COST = 2;

    //eyes
    public int CLAIRVOYANCE_MANA_COST = 220;
    public int MYSTIC_EYES_MANA_COST = 320;
    public int REVERSION_EYES_MANA_COST = 410;
    public int DEATH_COLLECTION_MANA_COST = 400;
    public int BLACK_FLAME_MANA_COST = 300;
    public int FAY_SIGHT_MANA_COST = 100;

    //familiars
    public int POSSESS_ENTITY_MANA_COST = 200;
    public int RECALL_FAMILIAR_MANA_COST = 20;
    public int SUMMON_FAMILIAR_MANA_COST = 200;
    public int SWAP_FAMILIAR_MANA_COST = 40;
    public int FAMILIARS_GARDEN_MANA_COST = 200;

    //secret
    public int RETRIBUTION_MANA_COST = 40;

    /**
     * This field is declared after the familiar and secret fields, but on the wire it sits in the
     * eyes block right after fay sight. Declaration order plays no part in serialization.
     */
    public int INSIGHT_MANA_COST = 320;

    /**
     * Forge's simpleimpl channel builds an incoming message with the no-argument constructor and
     * then calls fromBytes, so this constructor must stay. Senders need no arguments either,
     * because toBytes reads the config directly.
     */
    public GuidePacket() {

    }

    /**
     * Reads 64 ints of 4 bytes each, 256 bytes in total, in exactly the order toBytes writes them.
     * The slots are: barriers 1–17, displacement 18–24, projection 25–33, exchange 34–40, mystic
     * 41–51, eyes plus possess 52–59, familiars 60–63, retribution 64. Netty's readInt throws
     * IndexOutOfBoundsException when fewer than 4 readable bytes remain. A short buffer therefore
     * stops partway, with earlier fields already overwritten and later ones left at their initial
     * values.
     */
    @Override
    public void fromBytes(ByteBuf buf) {
        this.ALARM_BARRIER_MANA_COST = buf.readInt();
        this.ALARM_BARRIER_MANA_CYCLE = buf.readInt();
        this.ALARM_BARRIER_RADIUS = buf.readInt();
        this.DISPLACEMENT_BARRIER_MANA_COST = buf.readInt();
        this.DISPLACEMENT_BARRIER_MANA_CYCLE = buf.readInt();
        this.DISPLACEMENT_BARRIER_RADIUS = buf.readInt();
        this.DRAIN_LIFE_BARRIER_MANA_COST = buf.readInt();
        this.DRAIN_LIFE_BARRIER_MANA_CYCLE = buf.readInt();
        this.DRAIN_LIFE_BARRIER_RADIUS = buf.readInt();
        this.GRAVITY_BARRIER_MANA_COST = buf.readInt();
        this.GRAVITY_BARRIER_MANA_CYCLE = buf.readInt();
        this.GRAVITY_BARRIER_RADIUS = buf.readInt();
        this.ENCLOSURE_BARRIER_MANA_COST = buf.readInt();
        this.ENCLOSURE_BARRIER_RADIUS = buf.readInt();
        this.TANGIBLE_BARRIER_MANA_COST = buf.readInt();
        this.TANGIBLE_BARRIER_MANA_CYCLE = buf.readInt();
        this.TANGIBLE_BARRIER_RADIUS = buf.readInt();

        // Slot 18 starts here. If one read is dropped above this line, ASCENSION_SCROLL_MANA_COST
        // receives the tangible barrier radius instead.
        this.ASCENSION_SCROLL_MANA_COST = buf.readInt();
        this.EQUIVALENT_DISPLACEMENT_MANA_COST = buf.readInt();
        this.MENTAL_DISPLACEMENT_MANA_COST = buf.readInt();
        this.PROJECTILE_DISPLACEMENT_MANA_COST = buf.readInt();
        this.ORDERED_DISPLACEMENT_MANA_COST = buf.readInt();
        this.PROTECTIVE_DISPLACEMENT_MANA_COST = buf.readInt();
        this.SCRYING_MANA_COST = buf.readInt();

        // Projection, slots 25 to 33.
        this.WEAPON_SHOOTER_MANA_COST = buf.readInt();
        this.TREASURY_PROJECTION_SCROLL_MANA_COST = buf.readInt();
        this.TREASURY_PROJECTION_GAUNTLET_MANA_COST = buf.readInt();
        this.STRENGTHENING_MANA_COST = buf.readInt();
        this.MARBLE_MANA_COST = buf.readInt();
        this.PROXIMITY_PROJECTION_MANA_COST = buf.readInt();
        this.PROJECTION_MANA_COST = buf.readInt();
        this.POWER_CONSOLIDATION_SWORD_MANA_COST = buf.readInt();
        this.POWER_CONSOLIDATION_LAKE_MANA_COST = buf.readInt();

        // Exchange, slots 34 to 40.
        this.ALCHEMICAL_EXCHANGE_MANA_COST = buf.readInt();
        this.CATALYST_EXCHANGE_MANA_COST = buf.readInt();
        this.DAMAGE_EXCHANGE_MANA_COST = buf.readInt();
        this.CONTRACT_MANA_COST = buf.readInt();
        this.IMMUNITY_EXCHANGE_MANA_COST = buf.readInt();
        this.CHRONAL_EXCHANGE_MANA_GAIN_LOSS = buf.readInt();
        this.DURABILITY_EXCHANGE_MANA_GAIN_CAP = buf.readInt();

        // Mystic, slots 41 to 51. The staff, Rho Aias, shared pain, authority and cup values come
        // from different config groups but sit in one run here.
        this.SPATIAL_DISORIENTATION_MANA_COST = buf.readInt();
        this.SPATIAL_DISORIENTATION_MANA_COST_AOE = buf.readInt();
        this.SPATIAL_DISORIENTATION_MANA_COST_ST = buf.readInt();
        this.MYSTIC_STAFF_SUMMON_MANA_COST = buf.readInt();
        this.MYSTIC_STAFF_BIG_MANA_COST = buf.readInt();
        this.MYSTIC_STAFF_AOE_MANA_COST = buf.readInt();
        this.MYSTIC_STAFF_BEAM_MANA_COST = buf.readInt();
        this.RHO_AIAS_MANA_COST = buf.readInt();
        this.DAMAGE_REPLICATION_MANA_COST = buf.readInt();
        this.AUTHORITY_MANA_COST = buf.readInt();
        this.HEAVENS_CUP_MANA_COST = buf.readInt();

        // Eyes, slots 52 to 58.
        this.CLAIRVOYANCE_MANA_COST = buf.readInt();
        this.MYSTIC_EYES_MANA_COST = buf.readInt();
        this.REVERSION_EYES_MANA_COST = buf.readInt();
        this.DEATH_COLLECTION_MANA_COST = buf.readInt();
        this.BLACK_FLAME_MANA_COST = buf.readInt();
        this.FAY_SIGHT_MANA_COST = buf.readInt();
        // Insight and possess-entity are read here, between the eyes and familiar groups. This
        // matches where toBytes writes them, not where the fields are declared.
        this.INSIGHT_MANA_COST = buf.readInt();
        this.POSSESS_ENTITY_MANA_COST = buf.readInt();

        // Familiars, slots 60 to 63.
        this.RECALL_FAMILIAR_MANA_COST = buf.readInt();
        this.SUMMON_FAMILIAR_MANA_COST = buf.readInt();
        this.SWAP_FAMILIAR_MANA_COST = buf.readInt();
        this.FAMILIARS_GARDEN_MANA_COST = buf.readInt();

        // Slot 64 is the last read, so a correct buffer is fully consumed here.
        this.RETRIBUTION_MANA_COST = buf.readInt();
    }

    /**
     * Encodes the live static server config at the moment of sending, not this object's fields.
     * Whatever instance is passed in, including one decoded earlier, the payload always reflects
     * the current config. Any new value needs a writeInt here and a readInt at the same position
     * in fromBytes. Otherwise every later slot shifts by one and each value lands in the wrong
     * field.
     */
    @Override
    public void toBytes(ByteBuf buf) {
        // Netty's writeInt appends 4 bytes in big-endian order, which is the same byte order
        // readInt expects on the other side.
        buf.writeInt(MahouTsukaiServerConfig.boundaries.alarm.ALARM_BARRIER_MANA_COST);
        buf.writeInt(MahouTsukaiServerConfig.boundaries.alarm.ALARM_BARRIER_MANA_CYCLE);
        buf.writeInt(MahouTsukaiServerConfig.boundaries.alarm.ALARM_BARRIER_RADIUS);
        buf.writeInt(MahouTsukaiServerConfig.boundaries.displacement.DISPLACEMENT_BARRIER_MANA_COST);
        buf.writeInt(MahouTsukaiServerConfig.boundaries.displacement.DISPLACEMENT_BARRIER_MANA_CYCLE);
        buf.writeInt(MahouTsukaiServerConfig.boundaries.displacement.DISPLACEMENT_BARRIER_RADIUS);
        buf.writeInt(MahouTsukaiServerConfig.boundaries.drainLife.DRAIN_LIFE_BARRIER_MANA_COST);
        buf.writeInt(MahouTsukaiServerConfig.boundaries.drainLife.DRAIN_LIFE_BARRIER_MANA_CYCLE);
        buf.writeInt(MahouTsukaiServerConfig.boundaries.drainLife.DRAIN_LIFE_BARRIER_RADIUS);
        buf.writeInt(MahouTsukaiServerConfig.boundaries.gravity.GRAVITY_BARRIER_MANA_COST);
        buf.writeInt(MahouTsukaiServerConfig.boundaries.gravity.GRAVITY_BARRIER_MANA_CYCLE);
        buf.writeInt(MahouTsukaiServerConfig.boundaries.gravity.GRAVITY_BARRIER_RADIUS);
        buf.writeInt(MahouTsukaiServerConfig.boundaries.enclosure.ENCLOSURE_BARRIER_MANA_COST);
        buf.writeInt(MahouTsukaiServerConfig.boundaries.enclosure.ENCLOSURE_BARRIER_RADIUS);
        buf.writeInt(MahouTsukaiServerConfig.boundaries.tangible.TANGIBLE_BARRIER_MANA_COST);
        buf.writeInt(MahouTsukaiServerConfig.boundaries.tangible.TANGIBLE_BARRIER_MANA_CYCLE);
        buf.writeInt(MahouTsukaiServerConfig.boundaries.tangible.TANGIBLE_BARRIER_RADIUS);

        // Slots 18 to 24 come from the displacement config section, one subsection per value.
        buf.writeInt(MahouTsukaiServerConfig.displacement.ascension.ASCENSION_SCROLL_MANA_COST);
        buf.writeInt(MahouTsukaiServerConfig.displacement.equivalent.EQUIVALENT_DISPLACEMENT_MANA_COST);
        buf.writeInt(MahouTsukaiServerConfig.displacement.mental.MENTAL_DISPLACEMENT_MANA_COST);
        buf.writeInt(MahouTsukaiServerConfig.displacement.projectile.PROJECTILE_DISPLACEMENT_MANA_COST);
        buf.writeInt(MahouTsukaiServerConfig.displacement.ordered.ORDERED_DISPLACEMENT_MANA_COST);
        buf.writeInt(MahouTsukaiServerConfig.displacement.protective.PROTECTIVE_DISPLACEMENT_MANA_COST);
        buf.writeInt(MahouTsukaiServerConfig.displacement.scrying.SCRYING_MANA_COST);

        buf.writeInt(MahouTsukaiServerConfig.projection.weaponProjectiles.WEAPON_SHOOTER_MANA_COST);
        buf.writeInt(MahouTsukaiServerConfig.projection.treasuryProjection.TREASURY_PROJECTION_SCROLL_MANA_COST);
        buf.writeInt(MahouTsukaiServerConfig.projection.treasuryProjection.TREASURY_PROJECTION_GAUNTLET_MANA_COST);
        buf.writeInt(MahouTsukaiServerConfig.projection.strengthening.STRENGTHENING_MANA_COST);
        buf.writeInt(MahouTsukaiServerConfig.projection.realityMarble.MARBLE_MANA_COST);
        buf.writeInt(MahouTsukaiServerConfig.projection.proximityProjection.PROXIMITY_PROJECTION_MANA_COST);
        buf.writeInt(MahouTsukaiServerConfig.projection.projection.PROJECTION_MANA_COST);
        buf.writeInt(MahouTsukaiServerConfig.projection.powerConsolidation.POWER_CONSOLIDATION_SWORD_MANA_COST);
        buf.writeInt(MahouTsukaiServerConfig.projection.powerConsolidation.POWER_CONSOLIDATION_LAKE_MANA_COST);

        // Slots 34 to 40, one value per exchange subsection.
        buf.writeInt(MahouTsukaiServerConfig.exchange.alchemical.ALCHEMICAL_EXCHANGE_MANA_COST);
        buf.writeInt(MahouTsukaiServerConfig.exchange.catalyst.CATALYST_EXCHANGE_MANA_COST);
        buf.writeInt(MahouTsukaiServerConfig.exchange.damage.DAMAGE_EXCHANGE_MANA_COST);
        buf.writeInt(MahouTsukaiServerConfig.exchange.contract.CONTRACT_MANA_COST);
        buf.writeInt(MahouTsukaiServerConfig.exchange.immunity.IMMUNITY_EXCHANGE_MANA_COST);
        buf.writeInt(MahouTsukaiServerConfig.exchange.chronal.CHRONAL_EXCHANGE_MANA_GAIN_LOSS);
        buf.writeInt(MahouTsukaiServerConfig.exchange.durability.DURABILITY_EXCHANGE_MANA_GAIN_CAP);

        buf.writeInt(MahouTsukaiServerConfig.mystic.spatialDisorientation.SPATIAL_DISORIENTATION_MANA_COST);
        buf.writeInt(MahouTsukaiServerConfig.mystic.spatialDisorientation.SPATIAL_DISORIENTATION_MANA_COST_AOE);
        buf.writeInt(MahouTsukaiServerConfig.mystic.spatialDisorientation.SPATIAL_DISORIENTATION_MANA_COST_ST);
        buf.writeInt(MahouTsukaiServerConfig.mystic.mysticExplosion.MYSTIC_STAFF_SUMMON_MANA_COST);
        buf.writeInt(MahouTsukaiServerConfig.mystic.mysticExplosion.MYSTIC_STAFF_BIG_MANA_COST);
        buf.writeInt(MahouTsukaiServerConfig.mystic.mysticExplosion.MYSTIC_STAFF_AOE_MANA_COST);
        // Slot 47 carries the per-tick beam value, which fromBytes stores in
        // MYSTIC_STAFF_BEAM_MANA_COST.
        buf.writeInt(MahouTsukaiServerConfig.mystic.mysticExplosion.MYSTIC_STAFF_BEAM_MANA_PER_TICK);
        buf.writeInt(MahouTsukaiServerConfig.mystic.rhoAias.RHO_AIAS_MANA_COST);
        buf.writeInt(MahouTsukaiServerConfig.mystic.sharedPain.DAMAGE_REPLICATION_MANA_COST);
        buf.writeInt(MahouTsukaiServerConfig.mystic.borrowedAuthority.AUTHORITY_MANA_COST);
        buf.writeInt(MahouTsukaiServerConfig.mystic.cupOfHeaven.HEAVENS_CUP_MANA_COST);

        buf.writeInt(MahouTsukaiServerConfig.eyes.clairvoyance.CLAIRVOYANCE_MANA_COST);
        buf.writeInt(MahouTsukaiServerConfig.eyes.binding.MYSTIC_EYES_MANA_COST);
        buf.writeInt(MahouTsukaiServerConfig.eyes.reversion.REVERSION_EYES_MANA_COST);
        buf.writeInt(MahouTsukaiServerConfig.eyes.deathCollection.DEATH_COLLECTION_MANA_COST);
        buf.writeInt(MahouTsukaiServerConfig.eyes.blackFlame.BLACK_FLAME_MANA_COST);
        buf.writeInt(MahouTsukaiServerConfig.eyes.faySight.FAY_SIGHT_MANA_COST);
        // Insight and then the familiar section's sharedVision value, slots 58 and 59, are written
        // between fay sight and the familiar group. The matching reads sit at the same positions.
        buf.writeInt(MahouTsukaiServerConfig.eyes.insight.INSIGHT_MANA_COST);
        buf.writeInt(MahouTsukaiServerConfig.familiar.sharedVision.POSSESS_ENTITY_MANA_COST);

        // Slots 60 to 63, taken in the same order as fromBytes assigns the four familiar fields.
        buf.writeInt(MahouTsukaiServerConfig.familiar.recallFamiliar.RECALL_FAMILIAR_MANA_COST);
        buf.writeInt(MahouTsukaiServerConfig.familiar.summonFamiliar.SUMMON_FAMILIAR_MANA_COST);
        buf.writeInt(MahouTsukaiServerConfig.familiar.swapFamiliar.SWAP_FAMILIAR_MANA_COST);
        buf.writeInt(MahouTsukaiServerConfig.familiar.familiarsGarden.FAMILIARS_GARDEN_MANA_COST);

        // Slot 64 carries RETRIBUTION_MANA_PER_DIFFERENCE, which the receiver stores in
        // RETRIBUTION_MANA_COST.
        buf.writeInt(MahouTsukaiServerConfig.secret.retribution.RETRIBUTION_MANA_PER_DIFFERENCE);
    }
}
