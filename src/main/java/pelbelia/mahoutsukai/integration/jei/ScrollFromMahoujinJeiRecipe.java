/*
 * Places a scroll recipe: the catalysts fill the input slots in order, and the circle takes the
 * slot right after the last catalyst. The scroll goes in the output slot at (90,10).
 */
package pelbelia.mahoutsukai.integration.jei;

import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/** A scroll made on its circle: the catalysts, then the circle, give the scroll. */
public record ScrollFromMahoujinJeiRecipe(Identifier id, List<ItemStack> catalysts, MahoujinJeiIngredient circle, ItemStack scroll)
        implements MahouScrollJeiRecipe {
    @Override
    public void setRecipe(IRecipeLayoutBuilder builder) {
        for (int i = 0; i < catalysts.size(); i++) MahouScrollJeiRecipe.input(builder, i).add(catalysts.get(i));
        // The circle's slot index equals the catalyst count. Three catalysts put it at input 3
        // (54,0); four catalysts wrap it to input 4 (0,20).
        MahouScrollJeiRecipe.input(builder, catalysts.size()).add(MahouJeiPlugin.MAHOUJIN_INGREDIENT, circle);
        MahouScrollJeiRecipe.output(builder).add(scroll);
    }
}
