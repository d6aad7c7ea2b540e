package pelbelia.mahoutsukai.integration.jei;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;

/** Scrolls made on circles and the special weapons; each recipe places its own slots. */
public class MahouScrollJeiCategory extends MahouJeiCategory<MahouScrollJeiRecipe> {
    public MahouScrollJeiCategory(IDrawable icon) {
        super(MahouJeiPlugin.SCROLL_RECIPES, "jei.mahoutsukai.scrolls", icon);
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, MahouScrollJeiRecipe recipe) {
        recipe.setRecipe(builder);
    }
}
