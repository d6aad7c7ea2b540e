// Stand-in for the EMI recipe viewer's API, written for this project: a recipe of a category with its id and
// display size; it has no backing game recipe unless a subclass names one.
package dev.emi.emi.api.recipe;

import dev.emi.emi.api.widget.WidgetHolder;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.crafting.RecipeHolder;

public abstract class BasicEmiRecipe {
    protected final EmiRecipeCategory category;
    protected final Identifier id;
    protected final int width;
    protected final int height;

    public BasicEmiRecipe(EmiRecipeCategory category, Identifier id, int width, int height) {
        this.category = category;
        this.id = id;
        this.width = width;
        this.height = height;
    }

    public EmiRecipeCategory getCategory() {
        return category;
    }

    public Identifier getId() {
        return id;
    }

    public int getDisplayWidth() {
        return width;
    }

    public int getDisplayHeight() {
        return height;
    }

    public abstract void addWidgets(WidgetHolder widgets);

    public boolean supportsRecipeTree() {
        return getBackingRecipe() != null;
    }

    public boolean hideCraftable() {
        return false;
    }

    public RecipeHolder<?> getBackingRecipe() {
        return null;
    }
}
