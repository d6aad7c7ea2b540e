// Stand-in for the JEI plugin API, written for this project.
package mezz.jei.api.registration;

import mezz.jei.api.recipe.types.IRecipeType;
import net.minecraft.world.level.ItemLike;

public interface IRecipeCatalystRegistration {
    /** The items shown as where recipes of the type are made. */
    void addCraftingStation(IRecipeType<?> type, ItemLike... stations);
}
