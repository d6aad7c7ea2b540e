/*
 * Base of the mod's JEI categories. It keeps the recipe type, the title's translation key and the
 * icon a subclass passes in. Every category takes its size from the MahouScrollJeiRecipe
 * constants, so a subclass only has to supply setRecipe.
 */
package pelbelia.mahoutsukai.integration.jei;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.types.IRecipeType;

import net.minecraft.network.chat.Component;

/** What the mod's three categories share: their recipe type, title, icon and the one slot layout's size. */
abstract class MahouJeiCategory<T> implements IRecipeCategory<T> {
    private final IRecipeType<T> type;
    private final String title;
    private final IDrawable icon;

    MahouJeiCategory(IRecipeType<T> type, String title, IDrawable icon) {
        this.type = type;
        this.title = title;
        this.icon = icon;
    }

    @Override
    public IRecipeType<T> getRecipeType() {
        return type;
    }

    @Override
    public Component getTitle() {
        // The key is kept as a plain string and becomes a translatable component on each call, so
        // the title follows the client's language.
        return Component.translatable(title);
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public int getWidth() {
        // 108 wide: four input columns at 18 pixels each, then the output slot at x 90.
        return MahouScrollJeiRecipe.WIDTH;
    }

    @Override
    public int getHeight() {
        return MahouScrollJeiRecipe.HEIGHT;
    }
}
