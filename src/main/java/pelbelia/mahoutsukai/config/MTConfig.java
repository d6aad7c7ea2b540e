/*
 * Holds every setting as a public static field with its default, and load maps a text file onto
 * them by reflection: a line's left side names a field, and that field's declared type picks how
 * parse reads the right side. A missing file is created from the current values by format, whose
 * output parse reads back to the same values when list elements hold no quote marks. Settings keep
 * whatever load last set, so load must run before other code reads a setting for the file's values
 * to take effect.
 */
package pelbelia.mahoutsukai.config;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The mod's settings, read from mahoutsukai.toml in the config folder: one {@code NAME = value}
 * line per field, strings in quotes, lists as {@code ["a", "b"]}. Unknown names are skipped.
 */
public class MTConfig {
    // Mana
    public static int MAX_MANA_CAP = 10000;
    /**
     * int settings like this are read with Integer.parseInt, so a value such as 1.5 or an empty
     * right side stops the load with an IllegalStateException.
     */
    public static int MANA_REGEN_PER_TICK = 1;
    public static double MANA_ADDED_SCALING_REGEN_PER_TICK = 0.0;
    public static double MANA_REGEN_HUNGER_FACTOR = 1.0;
    public static double MANA_REGEN_PER_GEAS = 1.0;
    public static double MANA_RECOVERY_SLEEP = 0.5;
    public static int MANA_UP_COUNTER = 100;
    public static int MANA_INCREASE = 1;
    /**
     * boolean settings use Boolean.parseBoolean, which never fails: any text other than true, in
     * any letter case, becomes false.
     */
    public static boolean CREATIVE_IGNORES_MANA_COSTS = true;
    public static boolean MAGIC_DAMAGES_PLAYER = false;
    public static boolean MAGIC_DAMAGE_FLAT = false;
    /**
     * double settings use Double.parseDouble, so both 0.1 and 1 are accepted.
     */
    public static double MAGIC_DAMAGE_VALUE = 0.1;
    public static boolean MAGIC_DAMAGE_GENERIC = false;
    public static int MANA_CIRCUIT_RANGE = 16;
    public static int MANA_CIRCUIT_CAPACITY = 10000;
    public static int MANA_CIRCUIT_MAGITECH_CAPACITY = 100000;
    public static boolean LEY_AFFECTS_MANA = true;
    public static boolean LEY_FLAT = false;
    public static double LEY_PUNISHMENT = 0.0;
    public static double LEY_FACTOR = 0.01;
    public static boolean LEY_ELYTRA_LIMITED_TO_FAY_SIGHT = true;
    public static double FAE_SPAWN_RATE = 1.0;
    public static boolean FAE_NOISE = true;

    // Rules and lists of ids such as "minecraft:stone"
    public static boolean GAMESTAGES_ENABLED = false;
    /**
     * A list line replaces the whole list; [] or text without quoted items gives an empty list.
     */
    public static List<String> SPELL_BLACKLIST = new ArrayList<>();
    /**
     * Starts with one element, and a file line for this name replaces it rather than adding to it.
     */
    public static List<String> BUFF_CLEAR_ITEMS = new ArrayList<>(List.of("minecraft:milk_bucket"));
    public static boolean BLEEDING_FROM_DAGGER_ONLY = false;
    public static int GLOBAL_LOOK_RANGE = 100;
    public static boolean RHO_AIAS_KILL_DEBUG = false;

    // Eyes
    public static int CLAIRVOYANCE_RANGE = 30;
    public static int DEATH_COLLECTION_RANGE_FROM_USER = 16;
    public static double DEATH_COLLECTION_SOUL_VALUE_PLAYER = 1.0;
    public static double DEATH_COLLECTION_SOUL_VALUE_MOB = 0.5;
    public static double DEATH_COLLECTION_MAX = 10.0;
    public static double DEATH_COLLECTION_DRAIN_PER_SOUL = 1.0;
    public static boolean DEATH_COLLECTION_NEGATIVE_REGEN_PUNISHMENT = true;

    // Borrowed authority
    public static double AUTHORITY_SPEED_MULTIPLIER = 0.5;
    public static double AUTHORITY_NORMAL_SLOW_DOWN_FACTOR = 0.5;
    public static double AUTHORITY_BREAK_SLOW_DOWN_FACTOR = 0.5;
    public static double AUTHORITY_BLOCK_RESISTANCE_LIMIT = 10.0;
    public static boolean AUTHORITY_DROPS_BLOCKS = true;
    public static double AUTHORITY_DAMAGE_TO_OTHER = 10.0;
    public static double AUTHORITY_DAMAGE_TO_SELF = 2.0;

    // Displacement
    public static int MENTAL_DISPLACEMENT_RANGE = 20;
    public static int ASCENSION_BLOCK_CYCLE = 4;
    public static int EQUIVALENT_DISPLACEMENT_BLOCK_CYCLE = 4;
    public static int EQUIVALENT_DISPLACEMENT_RECEIVE_COOLDOWN = 15;
    public static int EQUIVALENT_DISPLACEMENT_MANA_COST = 60;
    public static boolean EQUIVALENT_DISPLACEMENT_DIMENSIONAL_TRAVEL = true;
    /** 0 or less: no limit. */
    public static double EQUIVALENT_DISPLACEMENT_MAX_DISTANCE = 0.0;
    public static int ORDERED_DISPLACEMENT_BLOCK_CYCLE = 4;
    public static int ORDERED_DISPLACEMENT_RECEIVE_COOLDOWN = 15;
    public static int ORDERED_DISPLACEMENT_MANA_COST = 40;
    public static int ORDERED_DISPLACEMENT_RADIUS = 20;
    public static int REPLICA_TELEPORT_START_TELEPORTING = 40;
    public static int REPLICA_TELEPORT_STOP_TELEPORTING = 60;
    public static int REPLICA_TELEPORT_LIFE = 80;
    public static double REPLICA_TELEPORT_FRIEND_RANGE = 3.0;

    // Projection: power consolidation, Caliburn and Morgan
    public static int POWER_CONSOLIDATION_SWORD_MANA_COST = 5000;
    public static int POWER_CONSOLIDATION_LAKE_MANA_COST = 30;
    public static int POWER_CONSOLIDATION_LAKE_RADIUS = 5;
    public static int POWER_CONSOLIDATION_LAKE_CYCLE = 20;
    public static int POWER_CONSOLIDATION_LAKE_THRESHHOLD = 24;
    public static double POWER_CONSOLIDATION_NERF_FACTOR = 1.0;
    public static int POWER_CONSOLIDATION_SWEEP_RADIUS = 3;
    public static int POWER_CONSOLIDATION_SWEEP_LOOK_RADIUS = 8;
    public static boolean POWER_CONSOLIDATION_RETRO_FOG_FIX = false;
    /** true: POWER_CONSOLIDATION_BLACKLIST is a blacklist, false: a whitelist. */
    public static boolean POWER_CONSOLIDATION_CALIBURN_BLACKLIST_TOGGLE = true;
    /**
     * Lists written as ["a", "b"] become the two elements a and b.
     */
    public static List<String> POWER_CONSOLIDATION_BLACKLIST = new ArrayList<>();
    /** Registry names of swords that cannot be strengthened into Clarent. */
    public static List<String> CLARENT_BLACKLIST = new ArrayList<>();
    public static List<String> POWER_CONSOLIDATION_ENCHANT_BLACKLIST = new ArrayList<>();
    public static List<String> POWER_CONSOLIDATION_TIERS = new ArrayList<>();
    public static double POWER_CONSOLIDATION_ATTACK_CAP = 50.0;
    public static double POWER_CONSOLIDATION_CALIBURN_RING_SPEED = 1.0;
    public static boolean SHOW_MORGAN_CALIBURN_COOLDOWN = true;
    public static double MORGAN_MAX_BALL_RANGE = 32.0;
    public static int MORGAN_SPIKE_RANGE = 5;
    public static List<String> MORGAN_TRANSFORM_ENTITY_WHITELIST = new ArrayList<>();
    public static int PROXIMITY_PROJECTION_DURABILITY = 20;
    public static int TREASURY_PROJECTION_CHAINS_COOLDOWN = 5;
    public static double TREASURY_PROJECTION_CHAINS_DAMAGE = 2.0;
    public static int HEAVENS_CUP_NETWORK_DISTANCE = 8;

    // Rhongomyniad, Emrys, William
    public static int RHONGOMYNIAD_RANGE = 20;
    public static int RHONGOMYNIAD_MAX_SMITES = 3;
    public static int RHONGOMYNIAD_MANA_COST = 100;
    public static double RHONGOMYNIAD_NERF_FACTOR = 1.0;
    public static double EMRYS_MAX_RANGE = 32.0;
    public static double EMRYS_DAMAGE_FOCUSED_PER_SECOND = 4.0;
    public static double EMRYS_DAMAGE_ZAP = 6.0;
    public static boolean EMRYS_BOLT_FIRE = false;
    public static int WILLIAM_NEARBY_MANA_RANGE = 16;
    public static double WILLIAM_NEARBY_MANA_FACTOR = 10.0;
    public static int WILLIAM_PLETHORA_FREQUENCY = 20;
    public static int WILLIAM_THEATER_RANGE = 16;

    // Mystic staff, burst beam, fallen down
    public static boolean MYSTIC_STAFF_WORLD_DAMAGE = true;
    public static int MYSTIC_STAFF_BEAM_MANA_PER_TICK = 250;
    public static double MYSTIC_STAFF_BEAM_DAMAGE_FACTOR = 10.0;
    public static boolean MYSTIC_STAFF_BEAM_DAMAGE_SCALES = false;
    public static double MYSTIC_STAFF_BEAM_DAMAGE_ACCELERATION = 1.1;
    public static int MYSTIC_STAFF_BEAM_MAX_BLOCK_BREAK_PER_TICK = 100;
    /** Blocks the beam never breaks. */
    public static List<String> MYSTIC_STAFF_BEAM_BLOCK_WHITELIST = new ArrayList<>();
    public static double MYSTIC_STAFF_BEAM_VOLUME_FACTOR = 1.0;
    public static int BURST_BEAM_DELAY = 17;
    public static int BURST_BEAM_DURATION = 40;
    public static int BURST_BEAM_MIN_MANA = 50;
    public static int BURST_BEAM_MANA = 500;
    public static double BURST_BEAM_MIN_WIDTH = 1.0;
    public static double BURST_BEAM_MAX_WIDTH = 8.0;
    public static double BURST_BEAM_MIN_RANGE = 8.0;
    public static double BURST_BEAM_MAX_RANGE = 128.0;
    public static double BURST_BEAM_FACTOR = 20.0;
    public static boolean BURST_BEAM_SCALES = false;
    /**
     * The one float setting is written as 6.0 and read back with Float.parseFloat.
     */
    public static float BURST_BEAM_BLAST_RADIUS = 6.0F;
    public static boolean BURST_BEAM_TERRAIN = true;
    public static int FALLEN_DOWN_RADIUS = 10;
    public static int FALLEN_DOWN_MANA_PER_TICK = 50;
    public static double FALLEN_DOWN_BEAM_DAMAGE = 10.0;
    public static int FALLEN_DOWN_BLOCK_BREAK_PER_TICK = 100;
    /** Parallel lists: a block named at an index of IN turns into the block at that index of OUT. */
    public static List<String> FALLEN_DOWN_BEAM_IN = new ArrayList<>();
    /**
     * Read on its own line, separately from FALLEN_DOWN_BEAM_IN, so load itself does not keep the
     * two lists the same length.
     */
    public static List<String> FALLEN_DOWN_BEAM_OUT = new ArrayList<>();

    // Client
    public static boolean NO_SHADERS = false;
    public static boolean ANIMATED_MAGIC_CIRCLES = true;
    public static boolean CACHE_IMAGES = false;
    public static List<String> MAGIC_CIRCLES = new ArrayList<>();
    public static List<String> MAGIC_RUNES = new ArrayList<>();
    public static double PROJECTOR_SIZE_CAP = 10.0;
    public static double PROJECTOR_OFFSET_CAP = 10.0;
    public static double PROJECTOR_DEFAULT_ROTATION_SPEED = 1.0;
    public static double FOG_PROJECTOR_MAX_RADIUS = 32.0;
    public static double MYSTIC_CODE_RING_SPEED = 1.0;
    public static int SMOKE_RING_PARTICLE_QUALITY = 16;
    public static int EXPLOSION_PARTICLE_QUALITY = 16;
    public static int CLIENT_GUI_MAHOU_PLACEMENT_X = 2;
    public static int CLIENT_GUI_MAHOU_PLACEMENT_Y = 2;
    public static int INSIGHT_LEFT_X = 0;
    public static int INSIGHT_LEFT_Y = 0;
    public static int INSIGHT_RIGHT_X = 0;
    public static int INSIGHT_RIGHT_Y = 0;
    public static int INSIGHT_BOTTOM_X = 0;
    public static int INSIGHT_BOTTOM_Y = 0;

    /**
     * Matches one pair of double quotes and captures what lies between them; each match is one
     * list element, so an element cannot itself contain a quote.
     */
    private static final Pattern QUOTED = Pattern.compile("\"([^\"]*)\"");

    /** Reads configDir/mahoutsukai.toml into the fields; writes it with the current values when missing. */
    public static void load(Path configDir) {
        // The file name is fixed; only its folder comes from the caller.
        Path file = configDir.resolve("mahoutsukai.toml");
        try {
            // With no file, the current field values are written out and nothing is read, so the
            // settings stay at their defaults for this load.
            if (!Files.exists(file)) {
                StringBuilder out = new StringBuilder();
                // getFields returns public fields only, so the private QUOTED is left out;
                // reflection gives no set order, so the file's lines may not follow the
                // declaration order.
                for (Field f : MTConfig.class.getFields()) {
                    out.append(f.getName()).append(" = ").append(format(f.get(null))).append('\n');
                }
                // Creates the config folder first in case it does not exist, since writeString
                // would fail without it.
                Files.createDirectories(configDir);
                Files.writeString(file, out);
                return;
            }
            for (String line : Files.readAllLines(file)) {
                // The split is at the first '=', so a value may itself contain '='.
                int eq = line.indexOf('=');
                // Lines with no '=' and lines starting with # after leading spaces are skipped.
                if (eq < 0 || line.trim().startsWith("#")) continue;
                Field f;
                try {
                    // The name is trimmed but matched case-sensitively, so max_mana_cap or a
                    // misspelled name is skipped like any unknown name.
                    f = MTConfig.class.getField(line.substring(0, eq).trim());
                } catch (NoSuchFieldException unknown) {
                    continue;
                }
                // The whole trimmed right side is parsed, so trailing text such as 5 # note makes
                // Integer.parseInt throw.
                f.set(null, parse(f.getType(), line.substring(eq + 1).trim()));
            }
        } catch (IOException | IllegalAccessException | IllegalArgumentException e) {
            // NumberFormatException is an IllegalArgumentException, so a bad number lands here
            // with the file path in the message; lines read before it have already been applied
            // and lines after it are not read.
            throw new IllegalStateException("Config file " + file + ": " + e.getMessage(), e);
        }
    }

    /**
     * Chooses the parser from the field's declared type; any other type, in practice the List
     * fields, is read as quoted strings.
     */
    private static Object parse(Class<?> type, String s) {
        if (type == int.class) return Integer.parseInt(s);
        if (type == double.class) return Double.parseDouble(s);
        if (type == float.class) return Float.parseFloat(s);
        if (type == boolean.class) return Boolean.parseBoolean(s);
        List<String> list = new ArrayList<>();
        // Brackets, commas and spaces outside quotes are ignored: ["a", "b"] gives a and b, and a,
        // b gives an empty list.
        for (Matcher m = QUOTED.matcher(s); m.find(); ) list.add(m.group(1));
        return list;
    }

    private static String format(Object v) {
        // Non-list values use String.valueOf, giving text such as 10000, 0.1, true or 6.0 that
        // parse reads back.
        if (!(v instanceof List<?> list)) return String.valueOf(v);
        StringBuilder sb = new StringBuilder("[");
        // The length check tells whether an element is already in the builder: the first is
        // written as "a", later ones as , "b", so two elements give ["a", "b"] and an empty list
        // gives [].
        for (Object o : list) sb.append(sb.length() > 1 ? ", \"" : "\"").append(o).append('"');
        return sb.append(']').toString();
    }
}
