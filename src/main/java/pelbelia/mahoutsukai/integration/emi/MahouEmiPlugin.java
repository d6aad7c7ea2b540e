/*
 * Lists the circle recipes in EMI by reusing the JEI plugin's recipe building. register adds the
 * category, then runs MahouJeiPlugin.registerRecipes against an anonymous registration. Its
 * addRecipes keeps only the list of the circle type and turns each recipe into an EMI recipe. Each
 * EMI recipe keeps the JEI id and takes the shared 108 by 38 slot layout size.
 */
package pelbelia.mahoutsukai.integration.emi;

import java.util.List;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiRecipeCategory;

import mezz.jei.api.recipe.types.IRecipeType;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.resources.ResourceLocation;

import pelbelia.mahoutsukai.integration.jei.MahouCircleJeiRecipe;
import pelbelia.mahoutsukai.integration.jei.MahouJeiPlugin;
import pelbelia.mahoutsukai.integration.jei.MahouScrollJeiRecipe;

/** Lists the circle recipes in EMI: the ones the JEI plugin builds for its circle category, under the same id. */
@EmiEntrypoint
public class MahouEmiPlugin implements EmiPlugin {
    public static final EmiRecipeCategory MAHOUJIN = new EmiRecipeCategory(new ResourceLocation("mahoutsukai", "mahoujin"));

    @Override
    public void register(EmiRegistry registry) {
        registry.addCategory(MAHOUJIN);
        // Each addRecipes call that registerRecipes makes lands in the method below, so recipes
        // built for JEI reach EMI.
        new MahouJeiPlugin().registerRecipes(new IRecipeRegistration() {
            @Override
            public <T> void addRecipes(IRecipeType<T> type, List<T> recipes) {
                // Compared by identity: scroll and weapon lists are dropped here, and only the
                // circle type's list, whose elements the next lines cast to MahouCircleJeiRecipe,
                // goes on.
                if (type != MahouJeiPlugin.MAHOUJIN_RECIPES) return;
                for (T recipe : recipes) {
                    var id = ((MahouCircleJeiRecipe) recipe).id();
                    // The id is rebuilt from its namespace and path, so EMI lists the recipe under
                    // the same id JEI uses.
                    registry.addRecipe(new MahouEmiRecipe(MAHOUJIN, new ResourceLocation(id.getNamespace(), id.getPath()),
                            MahouScrollJeiRecipe.WIDTH, MahouScrollJeiRecipe.HEIGHT));
                }
            }
        });
    }
}
