package pelbelia.mahoutsukai.block.spells;

import java.util.Arrays;

import pelbelia.mahoutsukai.util.UnorderedList;

/**
 * The circle recipes: three powdered catalysts, in any order, name a spell.
 */
public class MahoujinRecipeRegistrar {
    public static UnorderedList makeRecipe(String first, String second, String third) {
        return new UnorderedList(Arrays.asList(first, second, third));
    }
}
