/*
 * Places the Emrys recipe on the shared grid: the scroll at (0,0), the stick at (18,0), the
 * lightning entity ingredient at (36,0), and the staff in the output slot at (90,10).
 */
package pelbelia.mahoutsukai.integration.jei;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/** The strengthening scroll on a stick struck by lightning gives the staff of Emrys. */
public record EmrysJeiRecipe(Identifier id, ItemStack scroll, ItemStack stick, EntityJeiIngredient lightning, ItemStack staff)
        implements MahouScrollJeiRecipe {
    @Override
    public void setRecipe(IRecipeLayoutBuilder builder) {
        MahouScrollJeiRecipe.input(builder, 0).add(scroll);
        MahouScrollJeiRecipe.input(builder, 1).add(stick);
        MahouScrollJeiRecipe.input(builder, 2).add(MahouJeiPlugin.ENTITY_INGREDIENT, lightning);
        MahouScrollJeiRecipe.output(builder).add(staff);
    }
}
