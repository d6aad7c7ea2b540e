package pelbelia.mahoutsukai.block.spells;

import java.util.Arrays;
import java.util.HashMap;

import net.minecraft.item.Item;

import pelbelia.mahoutsukai.block.BlockBase;
import pelbelia.mahoutsukai.block.ModBlocks;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.util.UnorderedList;

/**
 * The circle recipes: three powdered catalysts, in any order, name a spell block. A spell's class
 * is the catalyst it takes twice (see Mahoujin.getClassOfSpell); the third picks the spell.
 * needsCloth holds the circles that give a scroll: true where the scroll is all they give, false
 * where they also work as circles.
 */
public class MahoujinRecipeRegistrar {
    public static final String POWDERED_DIAMOND = "powdered_diamond";
    public static final String POWDERED_ENDER = "powdered_ender";
    public static final String POWDERED_QUARTZ = "powdered_quartz";
    public static final String POWDERED_GOLD = "powdered_gold";
    public static final String POWDERED_IRON = "powdered_iron";
    public static final String POWDERED_EMERALD = "powdered_emerald";
    public static final String POWDERED_EYE = "powdered_eye";

    public static final HashMap<UnorderedList, BlockBase> recipes = new HashMap<>();
    public static final HashMap<UnorderedList, Boolean> needsCloth = new HashMap<>();
    public static final HashMap<String, Item> ingredients = new HashMap<>();

    public static UnorderedList makeRecipe(String first, String second, String third) {
        return new UnorderedList(Arrays.asList(first, second, third));
    }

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

        scroll(POWDERED_DIAMOND, POWDERED_DIAMOND, ModBlocks.projection);
        scroll(POWDERED_DIAMOND, POWDERED_ENDER, ModBlocks.proximityProjection);
        scroll(POWDERED_DIAMOND, POWDERED_QUARTZ, ModBlocks.realityMarble);
        scroll(POWDERED_DIAMOND, POWDERED_IRON, ModBlocks.strengthening);
        scroll(POWDERED_DIAMOND, POWDERED_GOLD, ModBlocks.treasuryProjection);
        scroll(POWDERED_DIAMOND, POWDERED_EYE, ModBlocks.weaponShooter);

        scroll(POWDERED_ENDER, POWDERED_ENDER, ModBlocks.mentalDisplacement);
        scroll(POWDERED_ENDER, POWDERED_DIAMOND, ModBlocks.projectileDisplacement);
        scroll(POWDERED_ENDER, POWDERED_IRON, ModBlocks.protectiveDisplacement);
        recipes.put(makeRecipe(POWDERED_ENDER, POWDERED_ENDER, POWDERED_GOLD), ModBlocks.orderedDisplacement);

        scroll(POWDERED_QUARTZ, POWDERED_QUARTZ, ModBlocks.summonFamiliar);
        scroll(POWDERED_QUARTZ, POWDERED_DIAMOND, ModBlocks.familiarsGarden);
        scroll(POWDERED_QUARTZ, POWDERED_ENDER, ModBlocks.swapFamiliar);
        scroll(POWDERED_QUARTZ, POWDERED_GOLD, ModBlocks.recallFamiliar);
        scroll(POWDERED_QUARTZ, POWDERED_EYE, ModBlocks.possessEntity);
        scroll(POWDERED_QUARTZ, POWDERED_EMERALD, ModBlocks.butterflyEffect);

        scroll(POWDERED_GOLD, POWDERED_GOLD, ModBlocks.mysticStaff);
        scroll(POWDERED_GOLD, POWDERED_ENDER, ModBlocks.spatialDisorientation);
        scroll(POWDERED_GOLD, POWDERED_IRON, ModBlocks.rhoAias);
        scroll(POWDERED_GOLD, POWDERED_EMERALD, ModBlocks.damageReplication);
        scroll(POWDERED_GOLD, POWDERED_EYE, ModBlocks.borrowedAuthority);
    }

    /** A circle of the class catalyst twice and the third given, giving only a scroll. */
    private static void scroll(String classCatalyst, String third, BlockBase block) {
        UnorderedList recipe = makeRecipe(classCatalyst, classCatalyst, third);
        recipes.put(recipe, block);
        needsCloth.put(recipe, true);
    }
}
