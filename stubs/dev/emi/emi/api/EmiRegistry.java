// Stand-in for the EMI recipe viewer's API, written for this project.
package dev.emi.emi.api;

import dev.emi.emi.api.recipe.BasicEmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;

/** What a plugin registers its categories and recipes with. */
public interface EmiRegistry {
    void addCategory(EmiRecipeCategory category);

    void addRecipe(BasicEmiRecipe recipe);
}
