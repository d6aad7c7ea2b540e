/*
 * Starts the example host and EMI with the plugins found under the mod's package, then reads the
 * recipes EMI keeps under the circle category. Every listed recipe must be a MahouEmiRecipe. Their
 * ids must match ids built from the circle recipe table, which skip entries flagged true in
 * needsCloth and put each block's registry path under "mahoujin/".
 */
package pelbelia.mahoutsukai.integration.emi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import dev.emi.emi.api.recipe.BasicEmiRecipe;
import dev.emi.emi.runtime.EmiStarter;
import example.ExampleHost;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import pelbelia.mahoutsukai.block.spells.MahoujinRecipeRegistrar;

class MahouEmiPluginTest {
    @Test
    void emiListsTheCircleRecipesAsMahouEmiRecipes() {
        ExampleHost.start();
        EmiStarter emi = EmiStarter.start(EmiStarter.findPlugins("pelbelia.mahoutsukai"));
        List<BasicEmiRecipe> circles = emi.recipes.get(MahouEmiPlugin.MAHOUJIN.getId());
        assertTrue(circles.stream().allMatch(r -> r instanceof MahouEmiRecipe));
        // every circle but those that only give a scroll, under the block's path
        List<Identifier> expected = MahoujinRecipeRegistrar.recipes.entrySet().stream()
                .filter(e -> !MahoujinRecipeRegistrar.needsCloth.getOrDefault(e.getKey(), false))
                .map(e -> Identifier.fromNamespaceAndPath("mahoutsukai", "mahoujin/" + BuiltInRegistries.BLOCK.getKey(e.getValue()).getPath())).sorted().toList();
        // Both lists are sorted before the comparison, so EMI's listing order does not matter, but
        // a missing, extra or duplicated id fails.
        assertEquals(expected, circles.stream().map(BasicEmiRecipe::getId).sorted().toList());
    }
}
