/*
 * Holds the server-side spell settings as public mutable fields arranged in a tree. Nine static
 * final section objects are built once when the class loads, and most of them own nested per-spell
 * objects whose int, float, double, boolean and String[] fields carry the default values. Beside
 * the tree sit flat static ints marked @Config.Ignore, each named after a field somewhere in the
 * tree. The class holds no logic, so the flat ints and the tree only agree when other code copies
 * values from one into the other.
 */
package pelbelia.mahoutsukai;

import net.minecraftforge.common.config.Config;

/**
 * The server's settings, in sections (mahoutsukai.cfg). The flat fields are no entries of the file:
 * they are the copy ConfigPacket carries, and MahouTsukaiConfig.updateFromServer sets each one to
 * the section entry of the same name.
 */
@Config(modid = "mahoutsukai")
public class MahouTsukaiServerConfig {
    /**
     * Static ints with no initializer start at 0, not at the section defaults below, so reading
     * one before anything assigns it gives 0. The annotation covers every variable in this single
     * declaration. Each name matches one section field, e.g. GLOBAL_LOOK_RANGE matches
     * Other.GLOBAL_LOOK_RANGE. Many section entries have no flat twin here, such as
     * SCRYING_MANA_COST, the TREASURY_PROJECTION_* values and MYSTIC_STAFF_BEAM_MANA_PER_TICK.
     */
    @Config.Ignore
    public static int ALARM_BARRIER_MANA_COST, ALARM_BARRIER_MANA_CYCLE, ALARM_BARRIER_RADIUS, ALARM_BARRIER_CYCLE,
            DISPLACEMENT_BARRIER_MANA_COST, DISPLACEMENT_BARRIER_MANA_CYCLE, DISPLACEMENT_BARRIER_RADIUS, DISPLACEMENT_BARRIER_CYCLE,
            DRAIN_LIFE_BARRIER_MANA_COST, DRAIN_LIFE_BARRIER_MANA_CYCLE, DRAIN_LIFE_BARRIER_RADIUS, DRAIN_LIFE_BARRIER_CYCLE,
            GRAVITY_BARRIER_MANA_COST, GRAVITY_BARRIER_MANA_CYCLE, GRAVITY_BARRIER_RADIUS, GRAVITY_BARRIER_CYCLE,
            ENCLOSURE_BARRIER_MANA_COST, ENCLOSURE_BARRIER_CYCLE, ENCLOSURE_BARRIER_RADIUS,
            TANGIBLE_BARRIER_MANA_COST, TANGIBLE_BARRIER_MANA_CYCLE, TANGIBLE_BARRIER_RADIUS, TANGIBLE_BARRIER_CYCLE,
            ASCENSION_BLOCK_CYCLE, ASCENSION_SCROLL_MANA_COST,
            EQUIVALENT_DISPLACEMENT_BLOCK_CYCLE, EQUIVALENT_DISPLACEMENT_RECEIVE_COOLDOWN, EQUIVALENT_DISPLACEMENT_MANA_COST,
            MENTAL_DISPLACEMENT_MANA_COST, MENTAL_DISPLACEMENT_RANGE, PROJECTILE_DISPLACEMENT_MANA_COST,
            ORDERED_DISPLACEMENT_BLOCK_CYCLE, ORDERED_DISPLACEMENT_RECEIVE_COOLDOWN, ORDERED_DISPLACEMENT_MANA_COST,
            ORDERED_DISPLACEMENT_RADIUS, PROTECTIVE_DISPLACEMENT_MANA_COST,
            GLOBAL_LOOK_RANGE, WEAPON_SHOOTER_MANA_COST, STRENGTHENING_MANA_COST, MARBLE_MANA_COST,
            PROXIMITY_PROJECTION_MANA_COST, PROJECTION_MANA_COST,
            ALCHEMICAL_EXCHANGE_BLOCK_CYCLE, ALCHEMICAL_EXCHANGE_HEIGHT, ALCHEMICAL_EXCHANGE_MANA_COST,
            CATALYST_EXCHANGE_BLOCK_CYCLE, CATALYST_EXCHANGE_MANA_COST, CHRONAL_EXCHANGE_BLOCK_CYCLE, CHRONAL_EXCHANGE_MANA_GAIN_LOSS,
            DURABILITY_EXCHANGE_BLOCK_CYCLE, DURABILITY_EXCHANGE_MANA_GAIN_CAP, DAMAGE_EXCHANGE_MANA_COST, DAMAGE_EXCHANGE_MANA_GAIN,
            SPATIAL_DISORIENTATION_MANA_COST, SPATIAL_DISORIENTATION_MANA_COST_AOE, SPATIAL_DISORIENTATION_MANA_COST_ST,
            RHO_AIAS_MANA_COST, CLAIRVOYANCE_MANA_COST, CLAIRVOYANCE_TIME, CLAIRVOYANCE_RANGE,
            MYSTIC_EYES_MANA_COST, MYSTIC_EYES_TIME, MYSTIC_EYES_RANGE_FROM_USER, MYSTIC_EYES_RANGE_FROM_LOOK_VEC,
            MYSTIC_STAFF_SUMMON_MANA_COST, MYSTIC_STAFF_BIG_MANA_COST, MYSTIC_STAFF_AOE_MANA_COST, DAMAGE_REPLICATION_MANA_COST,
            POSSESS_ENTITY_MANA_COST, RECALL_FAMILIAR_MANA_COST, SUMMON_FAMILIAR_MANA_COST, SWAP_FAMILIAR_MANA_COST;

    /**
     * The section references are final and never change, so other code may hold on to them; only
     * the fields inside the objects are reassigned. Each category takes its name from its field,
     * so renaming a field renames its category in the file.
     */
    public static final Boundaries boundaries = new Boundaries();
    /**
     * This is the displacement spell family (ascension, scrying and the rest). It is a different
     * object from boundaries.displacement, whose type is Boundaries.DisplacementBarrier.
     */
    public static final Displacement displacement = new Displacement();
    public static final Projection projection = new Projection();
    public static final Exchange exchange = new Exchange();
    public static final Mystic mystic = new Mystic();
    public static final Eyes eyes = new Eyes();
    public static final Familiar familiar = new Familiar();
    public static final Secret secret = new Secret();
    public static final Other other = new Other();

    /**
     * Barrier settings. Each barrier class uses its own prefix for the same kinds of value: a mana
     * cost, a mana cycle, a radius and a cycle. Enclosure is the exception.
     */
    public static class Boundaries {
        public final Alarm alarm = new Alarm();
        /**
         * The field is named displacement but typed DisplacementBarrier, so the nested class name
         * does not clash with the top-level Displacement section class.
         */
        public final DisplacementBarrier displacement = new DisplacementBarrier();
        public final DrainLife drainLife = new DrainLife();
        public final Gravity gravity = new Gravity();
        public final Enclosure enclosure = new Enclosure();
        public final Tangible tangible = new Tangible();

        public static class Alarm {
            /**
             * These are instance fields, so they are reached through the section object, e.g.
             * boundaries.alarm.ALARM_BARRIER_RADIUS, not statically; each section instance holds
             * its own copy of the defaults.
             */
            public int ALARM_BARRIER_MANA_COST = 1, ALARM_BARRIER_MANA_CYCLE = 10, ALARM_BARRIER_RADIUS = 10, ALARM_BARRIER_CYCLE = 20;
        }
        public static class DisplacementBarrier {
            public int DISPLACEMENT_BARRIER_MANA_COST = 1, DISPLACEMENT_BARRIER_MANA_CYCLE = 5, DISPLACEMENT_BARRIER_RADIUS = 11,
                    DISPLACEMENT_BARRIER_CYCLE = 4;
        }
        public static class DrainLife {
            public int DRAIN_LIFE_BARRIER_MANA_COST = 5, DRAIN_LIFE_BARRIER_MANA_CYCLE = 1, DRAIN_LIFE_BARRIER_RADIUS = 10,
                    DRAIN_LIFE_BARRIER_CYCLE = 20;
        }
        public static class Gravity {
            public int GRAVITY_BARRIER_MANA_COST = 1, GRAVITY_BARRIER_MANA_CYCLE = 2, GRAVITY_BARRIER_RADIUS = 10, GRAVITY_BARRIER_CYCLE = 1;
        }
        public static class Enclosure {
            /**
             * Enclosure has no ENCLOSURE_BARRIER_MANA_CYCLE. The flat list above likewise declares
             * only the cost, cycle and radius for it.
             */
            public int ENCLOSURE_BARRIER_MANA_COST = 20, ENCLOSURE_BARRIER_CYCLE = 20, ENCLOSURE_BARRIER_RADIUS = 5;
        }
        public static class Tangible {
            public int TANGIBLE_BARRIER_MANA_COST = 1, TANGIBLE_BARRIER_MANA_CYCLE = 3, TANGIBLE_BARRIER_RADIUS = 10, TANGIBLE_BARRIER_CYCLE = 20;
        }
    }

    public static class Displacement {
        public final Ascension ascension = new Ascension();
        public final Equivalent equivalent = new Equivalent();
        public final Mental mental = new Mental();
        public final Projectile projectile = new Projectile();
        public final Ordered ordered = new Ordered();
        public final Protective protective = new Protective();
        /**
         * Scrying's one entry, SCRYING_MANA_COST, has no flat twin among the ignored static ints.
         */
        public final Scrying scrying = new Scrying();

        public static class Ascension {
            public int ASCENSION_BLOCK_CYCLE = 4, ASCENSION_SCROLL_MANA_COST = 30;
        }
        public static class Equivalent {
            /**
             * Equivalent and Ordered share a shape: a block cycle, a receive cooldown and a mana
             * cost. Ordered adds a radius, and all of these have flat twins.
             */
            public int EQUIVALENT_DISPLACEMENT_BLOCK_CYCLE = 4, EQUIVALENT_DISPLACEMENT_RECEIVE_COOLDOWN = 15, EQUIVALENT_DISPLACEMENT_MANA_COST = 60;
        }
        public static class Mental {
            public int MENTAL_DISPLACEMENT_MANA_COST = 300, MENTAL_DISPLACEMENT_RANGE = 20;
        }
        public static class Projectile {
            public int PROJECTILE_DISPLACEMENT_MANA_COST = 50;
        }
        public static class Ordered {
            public int ORDERED_DISPLACEMENT_BLOCK_CYCLE = 4, ORDERED_DISPLACEMENT_RECEIVE_COOLDOWN = 15, ORDERED_DISPLACEMENT_MANA_COST = 40,
                    ORDERED_DISPLACEMENT_RADIUS = 20;
        }
        public static class Protective {
            public int PROTECTIVE_DISPLACEMENT_MANA_COST = 50;
        }
        public static class Scrying {
            public int SCRYING_MANA_COST = 50;
        }
    }

    public static class Projection {
        public final WeaponProjectiles weaponProjectiles = new WeaponProjectiles();
        public final TreasuryProjection treasuryProjection = new TreasuryProjection();
        public final Strengthening strengthening = new Strengthening();
        public final RealityMarble realityMarble = new RealityMarble();
        public final ProximityProjection proximityProjection = new ProximityProjection();
        /**
         * The field is named projection but typed BasicProjection, so the plain projection cost is
         * read as projection.projection.PROJECTION_MANA_COST.
         */
        public final BasicProjection projection = new BasicProjection();
        public final PowerConsolidation powerConsolidation = new PowerConsolidation();

        public static class WeaponProjectiles {
            public int WEAPON_SHOOTER_MANA_COST = 100;
        }
        public static class TreasuryProjection {
            public int TREASURY_PROJECTION_SCROLL_MANA_COST = 1000, TREASURY_PROJECTION_GAUNTLET_MANA_COST = 120,
                    TREASURY_PROJECTION_COOLDOWN = 4, TREASURY_PROJECTION_DISTANCE = 8, TREASURY_PROJECTION_MIN_DISTANCE = 3;
            /**
             * Both lists default to empty arrays rather than null, so iterating them with default
             * settings needs no null check.
             */
            public String[] TREASURY_PROJECTION_WHITELIST = {}, TREASURY_PROJECTION_BLACKLIST = {};
            public boolean TREASURY_PROJECTION_ALLOW_ALL = false, TREASURY_PROJECTION_DENY_ALL = false;
        }
        public static class Strengthening {
            public int STRENGTHENING_MANA_COST = 50;
        }
        public static class RealityMarble {
            public int MARBLE_MANA_COST = 4000;
        }
        public static class ProximityProjection {
            public int PROXIMITY_PROJECTION_MANA_COST = 160;
        }
        public static class BasicProjection {
            public int PROJECTION_MANA_COST = 100;
        }
        public static class PowerConsolidation {
            /**
             * Power consolidation mixes a one-off sword cost with three lake values (cost, radius,
             * cycle). None of the four has a flat twin.
             */
            public int POWER_CONSOLIDATION_SWORD_MANA_COST = 5000, POWER_CONSOLIDATION_LAKE_MANA_COST = 30,
                    POWER_CONSOLIDATION_LAKE_RADIUS = 5, POWER_CONSOLIDATION_LAKE_CYCLE = 20;
        }
    }

    public static class Exchange {
        public final Alchemical alchemical = new Alchemical();
        public final Catalyst catalyst = new Catalyst();
        public final Damage damage = new Damage();
        public final Contract contract = new Contract();
        public final Immunity immunity = new Immunity();
        public final Chronal chronal = new Chronal();
        public final Durability durability = new Durability();

        public static class Alchemical {
            public int ALCHEMICAL_EXCHANGE_MANA_COST = 16, ALCHEMICAL_EXCHANGE_BLOCK_CYCLE = 20, ALCHEMICAL_EXCHANGE_HEIGHT = 5;
        }
        public static class Catalyst {
            public int CATALYST_EXCHANGE_MANA_COST = 50, CATALYST_EXCHANGE_BLOCK_CYCLE = 4;
        }
        public static class Damage {
            /**
             * Damage exchange keeps its cost and its gain as two separate ints, and both have flat
             * twins of the same names.
             */
            public int DAMAGE_EXCHANGE_MANA_COST = 40, DAMAGE_EXCHANGE_MANA_GAIN = 20;
        }
        public static class Contract {
            public int CONTRACT_MANA_COST = 10;
        }
        public static class Immunity {
            public int IMMUNITY_EXCHANGE_MANA_COST = 400, IMMUNITY_EXCHANGE_TIME = 600;
        }
        public static class Chronal {
            public int CHRONAL_EXCHANGE_MANA_GAIN_LOSS = 10, CHRONAL_EXCHANGE_BLOCK_CYCLE = 20;
        }
        public static class Durability {
            public int DURABILITY_EXCHANGE_BLOCK_CYCLE = 20, DURABILITY_EXCHANGE_MANA_GAIN_CAP = 200;
        }
    }

    public static class Mystic {
        public final SpatialDisorientation spatialDisorientation = new SpatialDisorientation();
        public final MysticExplosion mysticExplosion = new MysticExplosion();
        public final RhoAias rhoAias = new RhoAias();
        public final SharedPain sharedPain = new SharedPain();
        public final BorrowedAuthority borrowedAuthority = new BorrowedAuthority();
        public final CupOfHeaven cupOfHeaven = new CupOfHeaven();

        public static class SpatialDisorientation {
            /**
             * Spatial disorientation holds three costs: the base one and the _AOE and _ST
             * variants. All three have flat twins.
             */
            public int SPATIAL_DISORIENTATION_MANA_COST = 100, SPATIAL_DISORIENTATION_MANA_COST_AOE = 20, SPATIAL_DISORIENTATION_MANA_COST_ST = 200;
        }
        public static class MysticExplosion {
            /**
             * MYSTIC_STAFF_BEAM_MANA_PER_TICK is the only entry of this group with no flat twin;
             * the summon, big and AOE costs all have one.
             */
            public int MYSTIC_STAFF_SUMMON_MANA_COST = 100, MYSTIC_STAFF_BIG_MANA_COST = 5000, MYSTIC_STAFF_AOE_MANA_COST = 600,
                    MYSTIC_STAFF_BEAM_MANA_PER_TICK = 250;
        }
        public static class RhoAias {
            public int RHO_AIAS_MANA_COST = 300;
        }
        public static class SharedPain {
            public int DAMAGE_REPLICATION_MANA_COST = 160;
        }
        public static class BorrowedAuthority {
            public int AUTHORITY_MANA_COST = 900, AUTHORITY_TIME = 600;
        }
        public static class CupOfHeaven {
            public int HEAVENS_CUP_MANA_COST = 2, HEAVENS_CUP_NETWORK_DISTANCE = 8;
        }
    }

    public static class Eyes {
        public final Clairvoyance clairvoyance = new Clairvoyance();
        public final Binding binding = new Binding();
        public final Reversion reversion = new Reversion();
        public final DeathCollection deathCollection = new DeathCollection();
        public final BlackFlame blackFlame = new BlackFlame();
        public final FaySight faySight = new FaySight();
        public final Insight insight = new Insight();

        public static class Clairvoyance {
            public int CLAIRVOYANCE_MANA_COST = 220, CLAIRVOYANCE_TIME = 1200, CLAIRVOYANCE_RANGE = 30;
        }
        public static class Binding {
            /**
             * Binding's entries use the MYSTIC_EYES_ prefix, not BINDING_. All four have flat
             * twins under those names.
             */
            public int MYSTIC_EYES_MANA_COST = 320, MYSTIC_EYES_TIME = 600, MYSTIC_EYES_RANGE_FROM_USER = 5, MYSTIC_EYES_RANGE_FROM_LOOK_VEC = 4;
        }
        public static class Reversion {
            public int REVERSION_EYES_MANA_COST = 410, REVERSION_EYES_TIME = 600;
        }
        public static class DeathCollection {
            public int DEATH_COLLECTION_MANA_COST = 400, DEATH_COLLECTION_TIME = 600;
        }
        public static class BlackFlame {
            public int BLACK_FLAME_MANA_COST = 300, BLACK_FLAME_TIME = 600, BLACK_FLAME_IGNITION_TICKS = 20;
        }
        public static class FaySight {
            public int FAY_SIGHT_MANA_COST = 100, FAY_SIGHT_TIME = 600, LEY_RENDER_DISTANCE = 100;
            public boolean LEY_FLAT = false, LEY_AFFECTS_MANA = true;
            /**
             * Float entries need the F suffix. Without it 0.01 is a double literal, which does not
             * compile when assigned to a float field.
             */
            public float LEY_PUNISHMENT = 0F, LEY_FACTOR = 0.01F;
        }
        public static class Insight {
            public int INSIGHT_MANA_COST = 320, INSIGHT_TIME = 600;
        }
    }

    public static class Familiar {
        public final SharedVision sharedVision = new SharedVision();
        public final RecallFamiliar recallFamiliar = new RecallFamiliar();
        public final SummonFamiliar summonFamiliar = new SummonFamiliar();
        public final SwapFamiliar swapFamiliar = new SwapFamiliar();
        public final FamiliarsGarden familiarsGarden = new FamiliarsGarden();
        public final ButterflyEffect butterflyEffect = new ButterflyEffect();

        public static class SharedVision {
            public int POSSESS_ENTITY_MANA_COST = 200;
        }
        public static class RecallFamiliar {
            public int RECALL_FAMILIAR_MANA_COST = 20;
        }
        public static class SummonFamiliar {
            public int SUMMON_FAMILIAR_MANA_COST = 200, FAMILIAR_REPORT_SURROUNDINGS_TIME = 100;
            /**
             * These two are doubles, unlike the float settings in FaySight and Other, so code
             * reading them must use the matching type.
             */
            public double FAMILIAR_HEALTH = 20, FAMILIAR_OUCH_CHANCE = 0.5;
        }
        public static class SwapFamiliar {
            public int SWAP_FAMILIAR_MANA_COST = 40;
        }
        public static class FamiliarsGarden {
            public int FAMILIARS_GARDEN_MANA_COST = 200, FAMILIARS_GARDEN_TIME = 200;
        }
        public static class ButterflyEffect {
            /**
             * ButterflyEffect holds only a time and no mana cost entry.
             */
            public int FORESIGHT_TIME = 600;
        }
    }

    /**
     * This section has a single entry, and RETRIBUTION_MANA_PER_DIFFERENCE has no flat twin.
     */
    public static class Secret {
        public final Retribution retribution = new Retribution();

        public static class Retribution {
            public int RETRIBUTION_MANA_PER_DIFFERENCE = 40;
        }
    }

    /**
     * Other holds plain fields rather than nested classes, so its entries sit directly in its own
     * category.
     */
    public static class Other {
        public boolean MAGIC_DAMAGES_PLAYER = false, MAGIC_DAMAGE_FLAT = false, MAGIC_DAMAGE_GENERIC = false;
        public float MAGIC_DAMAGE_VALUE = 0.5F;
        /**
         * GLOBAL_LOOK_RANGE is the twin of the flat static GLOBAL_LOOK_RANGE. MANA_CIRCUIT_RANGE
         * and MAX_MANA_CAP have no flat twin.
         */
        public int MANA_CIRCUIT_RANGE = 16, MAX_MANA_CAP = 10000, GLOBAL_LOOK_RANGE = 100;
    }
}
