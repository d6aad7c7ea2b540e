/*
 * Adapts a mod recipe to EMI's BasicEmiRecipe, handing its category, id and display size to the
 * superclass.
 */
package pelbelia.mahoutsukai.integration.emi;

import dev.emi.emi.api.recipe.BasicEmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.widget.WidgetHolder;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.jetbrains.annotations.Nullable;

public class MahouEmiRecipe extends BasicEmiRecipe {
    /**
     * Width and height become the recipe's display size in EMI, in pixels.
     */
    public MahouEmiRecipe(EmiRecipeCategory category, ResourceLocation id, int width, int height) {
        super(category, id, width, height);
    }

    @Override
    public void addWidgets(WidgetHolder widgetHolder) {

    }

    /**
     * This and the next two overrides return the superclass result unchanged, keeping EMI's
     * defaults.
     */
    @Override
    public boolean supportsRecipeTree() {
        return super.supportsRecipeTree();
    }

    @Override
    public boolean hideCraftable() {
        return super.hideCraftable();
    }

    @Nullable
    @Override
    public RecipeHolder<?> getBackingRecipe() {
        return super.getBackingRecipe();
    }
}
