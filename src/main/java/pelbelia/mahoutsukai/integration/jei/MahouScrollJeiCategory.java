package pelbelia.mahoutsukai.integration.jei;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.types.IRecipeType;

import net.minecraft.network.chat.Component;

/** Scrolls made on circles and the special weapons; each recipe places its own slots. */
public class MahouScrollJeiCategory implements IRecipeCategory<MahouScrollJeiRecipe> {
    private final IDrawable icon;

    public MahouScrollJeiCategory(IDrawable icon) {
        this.icon = icon;
    }

    @Override
    public IRecipeType<MahouScrollJeiRecipe> getRecipeType() {
        return MahouJeiPlugin.SCROLL_RECIPES;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("jei.mahoutsukai.scrolls");
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public int getWidth() {
        return MahouScrollJeiRecipe.WIDTH;
    }

    @Override
    public int getHeight() {
        return MahouScrollJeiRecipe.HEIGHT;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, MahouScrollJeiRecipe recipe) {
        recipe.setRecipe(builder);
    }
}
