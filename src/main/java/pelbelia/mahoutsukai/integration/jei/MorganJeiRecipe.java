/*
 * Places the Morgan recipe on the shared grid: Caliburn at (0,0), the listed entities cycling in
 * one slot at (18,0), and Morgan in the output slot at (90,10).
 */
package pelbelia.mahoutsukai.integration.jei;

import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/** Caliburn turned on one of the listed entities gives Morgan. */
public record MorganJeiRecipe(Identifier id, ItemStack caliburn, List<EntityJeiIngredient> entities, ItemStack morgan)
        implements MahouScrollJeiRecipe {
    @Override
    public void setRecipe(IRecipeLayoutBuilder builder) {
        MahouScrollJeiRecipe.input(builder, 0).add(caliburn);
        // addIngredients puts every listed entity in a single slot of the ENTITY_INGREDIENT type,
        // which JEI cycles through.
        MahouScrollJeiRecipe.input(builder, 1).addIngredients(MahouJeiPlugin.ENTITY_INGREDIENT, entities);
        MahouScrollJeiRecipe.output(builder).add(morgan);
    }
}
