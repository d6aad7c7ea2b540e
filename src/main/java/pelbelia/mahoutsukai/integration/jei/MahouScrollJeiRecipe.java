package pelbelia.mahoutsukai.integration.jei;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.recipe.RecipeIngredientRole;

import net.minecraft.resources.Identifier;

/**
 * A recipe of the scroll category: a scroll made on its circle, or one of the special weapons. Each
 * kind places its own inputs; the mod's three categories share the slot layout below.
 */
public interface MahouScrollJeiRecipe {
    int WIDTH = 108;
    int HEIGHT = 38;

    Identifier id();

    void setRecipe(IRecipeLayoutBuilder builder);

    /** The n-th input slot, in rows of four from the top left. */
    static IRecipeSlotBuilder input(IRecipeLayoutBuilder builder, int n) {
        return builder.addSlot(RecipeIngredientRole.INPUT, n % 4 * 18, n / 4 * 20);
    }

    /** The result, at the right edge, centred in height. */
    static IRecipeSlotBuilder output(IRecipeLayoutBuilder builder) {
        return builder.addSlot(RecipeIngredientRole.OUTPUT, WIDTH - 18, (HEIGHT - 18) / 2);
    }
}
