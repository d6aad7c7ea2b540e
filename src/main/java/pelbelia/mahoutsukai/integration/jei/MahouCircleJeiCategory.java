/*
 * Lays out a circle recipe: each catalyst takes the next input slot in rows of four. The circle,
 * typed as MAHOUJIN_INGREDIENT, fills the output slot.
 */
package pelbelia.mahoutsukai.integration.jei;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;

/** Magic circles: the catalysts drawn give the circle. */
public class MahouCircleJeiCategory extends MahouJeiCategory<MahouCircleJeiRecipe> {
    public MahouCircleJeiCategory(IDrawable icon) {
        super(MahouJeiPlugin.MAHOUJIN_RECIPES, "jei.mahoutsukai.mahoujin", icon);
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, MahouCircleJeiRecipe recipe) {
        // Example: five catalysts sit at (0,0), (18,0), (36,0), (54,0) and (0,20).
        for (int i = 0; i < recipe.catalysts().size(); i++) MahouScrollJeiRecipe.input(builder, i).add(recipe.catalysts().get(i));
        MahouScrollJeiRecipe.output(builder).add(MahouJeiPlugin.MAHOUJIN_INGREDIENT, recipe.circle());
    }
}
