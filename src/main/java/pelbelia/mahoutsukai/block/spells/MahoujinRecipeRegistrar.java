/*
 * Builds three static lookup tables from init. ingredients maps each catalyst name to its powder
 * item, recipes maps an unordered triple of those names to a spell block read from the block
 * registry, and needsCloth flags the triples added through circle or scroll. Every recipe is the
 * class catalyst twice plus one more catalyst, and the two helpers differ only in the flag they
 * store. The blocks are looked up while init runs, so the tables hold whatever is registered under
 * those names at that moment. The maps stay empty until init is called.
 */
package pelbelia.mahoutsukai.block.spells;

import java.util.Arrays;
import java.util.HashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.item.Item;
import net.minecraft.resources.Identifier;

import pelbelia.mahoutsukai.MahouTsukaiMod;
import pelbelia.mahoutsukai.block.BlockBase;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.util.UnorderedList;

/**
 * The circle recipes: three powdered catalysts, in any order, name a spell block. A spell's class
 * is the catalyst it takes twice (see Mahoujin.getClassOfSpell); the third picks the spell.
 * needsCloth holds the circles that give a scroll: true where the scroll is all they give, false
 * where they also work as circles.
 */
public class MahoujinRecipeRegistrar {
    /**
     * Catalyst names used as recipe parts and as keys of ingredients; a recipe holds these names,
     * not items.
     */
    public static final String POWDERED_DIAMOND = "powdered_diamond";
    public static final String POWDERED_ENDER = "powdered_ender";
    public static final String POWDERED_QUARTZ = "powdered_quartz";
    public static final String POWDERED_GOLD = "powdered_gold";
    public static final String POWDERED_IRON = "powdered_iron";
    public static final String POWDERED_EMERALD = "powdered_emerald";
    public static final String POWDERED_EYE = "powdered_eye";

    /**
     * Spell block for each catalyst triple; as a HashMap, a second put of an equal triple would
     * replace the first block.
     */
    public static final HashMap<UnorderedList, BlockBase> recipes = new HashMap<>();
    /**
     * Has entries only for triples added by circle or scroll. Triples put straight into recipes
     * (power consolidation, the two ender ones and the four emerald ones) have no entry, so get
     * returns null for them.
     */
    public static final HashMap<UnorderedList, Boolean> needsCloth = new HashMap<>();
    public static final HashMap<String, Item> ingredients = new HashMap<>();

    /**
     * Wraps the three names in the order given; nothing checks that they are known catalysts.
     */
    public static UnorderedList makeRecipe(String first, String second, String third) {
        return new UnorderedList(Arrays.asList(first, second, third));
    }

    /**
     * Clears all three maps first, so calling it again rebuilds the tables instead of keeping old
     * entries. The recipe calls below run top to bottom, and no triple is repeated.
     */
    public static void init() {
        recipes.clear();
        needsCloth.clear();
        ingredients.clear();
        ingredients.put(POWDERED_DIAMOND, ModItems.powderedDiamond);
        ingredients.put(POWDERED_ENDER, ModItems.powderedEnder);
        ingredients.put(POWDERED_QUARTZ, ModItems.powderedQuartz);
        ingredients.put(POWDERED_GOLD, ModItems.powderedGold);
        ingredients.put(POWDERED_IRON, ModItems.powderedIron);
        ingredients.put(POWDERED_EMERALD, ModItems.powderedEmerald);
        ingredients.put(POWDERED_EYE, ModItems.powderedEye);

        scroll(POWDERED_DIAMOND, POWDERED_DIAMOND, block("mahoujin_projection"));
        scroll(POWDERED_DIAMOND, POWDERED_ENDER, block("mahoujin_proximity_projection"));
        scroll(POWDERED_DIAMOND, POWDERED_QUARTZ, block("mahoujin_reality_marble"));
        scroll(POWDERED_DIAMOND, POWDERED_IRON, block("mahoujin_strengthening"));
        scroll(POWDERED_DIAMOND, POWDERED_GOLD, block("mahoujin_treasury_projection"));
        scroll(POWDERED_DIAMOND, POWDERED_EYE, block("mahoujin_weapon_shooter"));
        // Added without scroll or circle, so this triple gets a block but no needsCloth flag.
        recipes.put(makeRecipe(POWDERED_DIAMOND, POWDERED_DIAMOND, POWDERED_EMERALD), block("mahoujin_power_consolidation"));

        scroll(POWDERED_ENDER, POWDERED_ENDER, block("mahoujin_mental_displacement"));
        scroll(POWDERED_ENDER, POWDERED_DIAMOND, block("mahoujin_projectile_displacement"));
        scroll(POWDERED_ENDER, POWDERED_IRON, block("mahoujin_protective_displacement"));
        recipes.put(makeRecipe(POWDERED_ENDER, POWDERED_ENDER, POWDERED_GOLD), block("mahoujin_ordered_displacement"));
        recipes.put(makeRecipe(POWDERED_ENDER, POWDERED_ENDER, POWDERED_EMERALD), block("mahoujin_equivalent_displacement"));
        circle(POWDERED_ENDER, POWDERED_QUARTZ, block("mahoujin_ascension"));

        scroll(POWDERED_QUARTZ, POWDERED_QUARTZ, block("mahoujin_summon_familiar"));
        scroll(POWDERED_QUARTZ, POWDERED_DIAMOND, block("mahoujin_familiars_garden"));
        scroll(POWDERED_QUARTZ, POWDERED_ENDER, block("mahoujin_swap_familiar"));
        scroll(POWDERED_QUARTZ, POWDERED_GOLD, block("mahoujin_recall_familiar"));
        scroll(POWDERED_QUARTZ, POWDERED_EYE, block("mahoujin_possess_entity"));
        scroll(POWDERED_QUARTZ, POWDERED_EMERALD, block("mahoujin_butterfly_effect"));

        scroll(POWDERED_GOLD, POWDERED_GOLD, block("mahoujin_mystic_staff"));
        scroll(POWDERED_GOLD, POWDERED_ENDER, block("mahoujin_spatial_disorientation"));
        scroll(POWDERED_GOLD, POWDERED_IRON, block("mahoujin_rho_aias"));
        scroll(POWDERED_GOLD, POWDERED_EMERALD, block("mahoujin_damage_replication"));
        scroll(POWDERED_GOLD, POWDERED_EYE, block("mahoujin_borrowed_authority"));
        circle(POWDERED_GOLD, POWDERED_QUARTZ, block("mahoujin_cup_of_heaven"));

        scroll(POWDERED_EMERALD, POWDERED_IRON, block("mahoujin_immunity_exchange"));

        // Every iron-class barrier goes through circle, so each one's needsCloth flag is false.
        circle(POWDERED_IRON, POWDERED_DIAMOND, block("mahoujin_raise_enclosure"));
        circle(POWDERED_IRON, POWDERED_IRON, block("mahoujin_tangible_barrier"));
        circle(POWDERED_IRON, POWDERED_EYE, block("mahoujin_alarm_barrier"));
        circle(POWDERED_IRON, POWDERED_EMERALD, block("mahoujin_drain_life_barrier"));
        circle(POWDERED_IRON, POWDERED_ENDER, block("mahoujin_displacement_barrier"));
        circle(POWDERED_IRON, POWDERED_GOLD, block("mahoujin_gravity_barrier"));
        // These emerald-class triples go in directly and carry no needsCloth flag, unlike emerald,
        // emerald, iron above.
        recipes.put(makeRecipe(POWDERED_EMERALD, POWDERED_EMERALD, POWDERED_ENDER), block("mahoujin_chronal_exchange"));
        recipes.put(makeRecipe(POWDERED_EMERALD, POWDERED_EMERALD, POWDERED_GOLD), block("mahoujin_alchemical_exchange"));
        recipes.put(makeRecipe(POWDERED_EMERALD, POWDERED_EMERALD, POWDERED_QUARTZ), block("mahoujin_contract"));
        recipes.put(makeRecipe(POWDERED_EMERALD, POWDERED_EMERALD, POWDERED_DIAMOND), block("mahoujin_durability_exchange"));

        scroll(POWDERED_EYE, POWDERED_EYE, block("mahoujin_binding_eyes"));
        scroll(POWDERED_EYE, POWDERED_DIAMOND, block("mahoujin_black_flame_eyes"));
        scroll(POWDERED_EYE, POWDERED_ENDER, block("mahoujin_clairvoyance_eyes"));
        scroll(POWDERED_EYE, POWDERED_EMERALD, block("mahoujin_death_collection_eyes"));
        scroll(POWDERED_EYE, POWDERED_QUARTZ, block("mahoujin_fay_sight_eyes"));
        scroll(POWDERED_EYE, POWDERED_IRON, block("mahoujin_reversion_eyes"));
    }

    /** A registered spell circle block. */
    private static BlockBase block(String name) {
        // Builds the id from the mod id and the given name, for example mahoujin_rho_aias in the
        // mod's namespace, and casts the registry entry to BlockBase.
        return (BlockBase) BuiltInRegistries.BLOCK.getValue(Identifier.fromNamespaceAndPath(MahouTsukaiMod.MODID, name));
    }

    /** A circle of the class catalyst twice and the third given that works where it lies and also gives its scroll. */
    private static void circle(String classCatalyst, String third, BlockBase block) {
        // For example, circle(POWDERED_IRON, POWDERED_EYE, ...) gives iron, iron, eye, which maps
        // to the alarm barrier.
        UnorderedList recipe = makeRecipe(classCatalyst, classCatalyst, third);
        recipes.put(recipe, block);
        needsCloth.put(recipe, false);
    }

    /** A circle of the class catalyst twice and the third given, giving only a scroll. */
    private static void scroll(String classCatalyst, String third, BlockBase block) {
        // For example, scroll(POWDERED_EMERALD, POWDERED_IRON, ...) gives emerald, emerald, iron,
        // so immunity exchange counts as an emerald-class spell.
        UnorderedList recipe = makeRecipe(classCatalyst, classCatalyst, third);
        recipes.put(recipe, block);
        needsCloth.put(recipe, true);
    }
}
