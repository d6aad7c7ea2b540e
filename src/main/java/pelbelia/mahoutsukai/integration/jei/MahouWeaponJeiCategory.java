/*
 * Shows a weapon recipe on the shared grid: the scroll in the first input slot at (0,0) and the
 * weapon in the output slot at (90,10), under the WEAPON_RECIPES type.
 */
package pelbelia.mahoutsukai.integration.jei;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;

/** Weapons given by their scrolls. */
public class MahouWeaponJeiCategory extends MahouJeiCategory<MahouWeaponJeiRecipe> {
    public MahouWeaponJeiCategory(IDrawable icon) {
        super(MahouJeiPlugin.WEAPON_RECIPES, "jei.mahoutsukai.weapons", icon);
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, MahouWeaponJeiRecipe recipe) {
        MahouScrollJeiRecipe.input(builder, 0).add(recipe.scroll());
        MahouScrollJeiRecipe.output(builder).add(recipe.weapon());
    }
}
