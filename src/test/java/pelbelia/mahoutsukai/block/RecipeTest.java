/*
 * Checks that a recipe built by makeRecipe equals an UnorderedList holding the same catalysts in
 * another order, with an equal hash code, and that the same catalysts in different counts do not
 * match.
 */
package pelbelia.mahoutsukai.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

import pelbelia.mahoutsukai.util.UnorderedList;

import static pelbelia.mahoutsukai.block.spells.MahoujinRecipeRegistrar.*;

class RecipeTest {
    /** Recipes match whatever order the catalysts went in, but count each catalyst. */
    @Test
    void recipesMatchInAnyOrder() {
        UnorderedList drawn = new UnorderedList();
        drawn.add(POWDERED_GOLD);
        drawn.add(POWDERED_ENDER);
        drawn.add(POWDERED_ENDER);
        assertEquals(makeRecipe(POWDERED_ENDER, POWDERED_ENDER, POWDERED_GOLD), drawn);
        assertEquals(makeRecipe(POWDERED_ENDER, POWDERED_ENDER, POWDERED_GOLD).hashCode(), drawn.hashCode());
        // Two gold and one ender is not one gold and two ender, so only a multiset with the same
        // counts matches.
        assertNotEquals(makeRecipe(POWDERED_ENDER, POWDERED_GOLD, POWDERED_GOLD), drawn);
    }
}
