/*
 * Starts the example host and JEI with the plugins found under the mod's package, then checks what
 * the plugin registered in JEI. There must be three categories in a fixed order, and the circle
 * block item must be the catalyst for circles. The test checks the slot layout of one named circle
 * recipe and of one scroll recipe. A circle whose scroll flag is set must appear only as a scroll
 * recipe, and never among the circle ingredients or the circle recipes, both matched by block id.
 */
package pelbelia.mahoutsukai.integration.jei;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.library.startup.JeiStarter;
import net.minecraft.world.item.ItemStack;
import pelbelia.mahoutsukai.block.ModBlocks;
import pelbelia.mahoutsukai.item.ModItems;

class MahouJeiPluginTest {
    @Test
    void jeiListsCircleAndScrollRecipesFromTheCircleRecipes() {
        ExampleHost.start();
        JeiStarter jei = JeiStarter.start(JeiStarter.findPlugins("pelbelia.mahoutsukai"));
        // Lists compare element by element, so the key set must iterate circles, scrolls and
        // weapons in exactly this order.
        assertEquals(List.of(MahouJeiPlugin.MAHOUJIN_RECIPES.getUid(), MahouJeiPlugin.SCROLL_RECIPES.getUid(), MahouJeiPlugin.WEAPON_RECIPES.getUid()),
                List.copyOf(jei.categories.keySet()));
        assertEquals(ModBlocks.mahoujinBlockItem, jei.catalysts.get(MahouJeiPlugin.MAHOUJIN_RECIPES.getUid()).get(0).getItem());

        // The circle is picked by its id path, and orElseThrow fails the test if the plugin did
        // not list it; the cast assumes every circle-category recipe is a MahouCircleJeiRecipe.
        MahouCircleJeiRecipe ordered = (MahouCircleJeiRecipe) jei.recipes.get(MahouJeiPlugin.MAHOUJIN_RECIPES.getUid()).stream()
                .filter(r -> ((MahouCircleJeiRecipe) r).id().getPath().equals("mahoujin/mahoujin_ordered_displacement")).findFirst().orElseThrow();
        List<JeiStarter.Slot> slots = jei.layout(MahouJeiPlugin.MAHOUJIN_RECIPES, ordered);
        // The layout is read by index: slot 0 must start with powdered ender and slot 2 with
        // powdered gold.
        assertEquals(ModItems.powderedEnder, ((ItemStack) slots.get(0).ingredients().get(0)).getItem());
        assertEquals(ModItems.powderedGold, ((ItemStack) slots.get(2).ingredients().get(0)).getItem());
        // The output slot is compared as a whole against a freshly built slot, so its role, its
        // position 90, 10 and its ingredient list must all match.
        assertEquals(new JeiStarter.Slot(RecipeIngredientRole.OUTPUT, 90, 10, List.of(ordered.circle())), slots.get(3));
        assertTrue(jei.ingredients.get(MahouJeiPlugin.MAHOUJIN_INGREDIENT).all().contains(ordered.circle()));

        ScrollFromMahoujinJeiRecipe scroll = (ScrollFromMahoujinJeiRecipe) jei.recipes.get(MahouJeiPlugin.SCROLL_RECIPES.getUid()).stream()
                .filter(r -> r instanceof ScrollFromMahoujinJeiRecipe).findFirst().orElseThrow();
        // The first scroll recipe found must come from a circle with the scroll flag set, and the
        // fifth slot of its layout holds the scroll it gives.
        assertTrue(scroll.circle().scroll());
        assertEquals(scroll.scroll(), jei.layout(MahouJeiPlugin.SCROLL_RECIPES, scroll).get(4).ingredients().get(0));
        assertFalse(jei.ingredients.get(MahouJeiPlugin.MAHOUJIN_INGREDIENT).all().stream().anyMatch(c -> ((MahoujinJeiIngredient) c).blockId().equals(scroll.circle().blockId())));
        assertFalse(jei.recipes.get(MahouJeiPlugin.MAHOUJIN_RECIPES.getUid()).stream().anyMatch(r -> ((MahouCircleJeiRecipe) r).circle().blockId().equals(scroll.circle().blockId())));
    }
}
