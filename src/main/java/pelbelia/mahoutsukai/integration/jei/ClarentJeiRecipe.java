/*
 * Places the Clarent recipe on the shared grid: the scroll at (0,0), the swords cycling at (18,0),
 * the dragon's breath at (36,0), and Clarent in the output slot at (90,10).
 */
package pelbelia.mahoutsukai.integration.jei;

import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/** The strengthening scroll on any sword not blacklisted, in dragon's breath, gives Clarent. */
public record ClarentJeiRecipe(Identifier id, ItemStack scroll, List<ItemStack> swords, EntityJeiIngredient dragonBreath, ItemStack clarent)
        implements MahouScrollJeiRecipe {
    @Override
    public void setRecipe(IRecipeLayoutBuilder builder) {
        MahouScrollJeiRecipe.input(builder, 0).add(scroll);
        MahouScrollJeiRecipe.input(builder, 1).addItemStacks(swords);
        // The breath is an entity ingredient, so it goes in with the ENTITY_INGREDIENT type rather
        // than as an item stack.
        MahouScrollJeiRecipe.input(builder, 2).add(MahouJeiPlugin.ENTITY_INGREDIENT, dragonBreath);
        MahouScrollJeiRecipe.output(builder).add(clarent);
    }
}
