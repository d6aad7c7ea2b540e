// Stand-in for the JEI plugin API, written for this project.
package mezz.jei.api.gui.builder;

import java.util.List;

import mezz.jei.api.ingredients.IIngredientType;
import net.minecraft.world.item.ItemStack;

/** A slot of a recipe; a slot given several ingredients cycles through them. */
public interface IRecipeSlotBuilder {
    IRecipeSlotBuilder add(ItemStack stack);

    IRecipeSlotBuilder addItemStacks(List<ItemStack> stacks);

    <I> IRecipeSlotBuilder add(IIngredientType<I> type, I ingredient);

    <I> IRecipeSlotBuilder addIngredients(IIngredientType<I> type, List<I> ingredients);
}
