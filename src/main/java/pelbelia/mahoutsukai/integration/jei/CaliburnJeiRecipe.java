/*
 * Places the Caliburn recipe on the shared grid: the swords at input 0 (0,0), the book at input 1
 * (18,0), the circle ingredient at input 2 (36,0), and Caliburn in the output slot at (90,10).
 */
package pelbelia.mahoutsukai.integration.jei;

import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/** Any allowed sword with an enchanted book on the power consolidation circle gives Caliburn. */
public record CaliburnJeiRecipe(Identifier id, List<ItemStack> swords, MahoujinJeiIngredient circle, ItemStack book, ItemStack caliburn)
        implements MahouScrollJeiRecipe {
    @Override
    public void setRecipe(IRecipeLayoutBuilder builder) {
        // addItemStacks puts every allowed sword in one slot, which JEI cycles through, instead of
        // a slot each.
        MahouScrollJeiRecipe.input(builder, 0).addItemStacks(swords);
        MahouScrollJeiRecipe.input(builder, 1).add(book);
        MahouScrollJeiRecipe.input(builder, 2).add(MahouJeiPlugin.MAHOUJIN_INGREDIENT, circle);
        MahouScrollJeiRecipe.output(builder).add(caliburn);
    }
}
