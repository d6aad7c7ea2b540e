package pelbelia.mahoutsukai.integration.jei;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.types.IRecipeType;

import net.minecraft.network.chat.Component;

/** Magic circles: the catalysts drawn give the circle. */
public class MahouCircleJeiCategory implements IRecipeCategory<MahouCircleJeiRecipe> {
    private final IDrawable icon;

    public MahouCircleJeiCategory(IDrawable icon) {
        this.icon = icon;
    }

    @Override
    public IRecipeType<MahouCircleJeiRecipe> getRecipeType() {
        return MahouJeiPlugin.MAHOUJIN_RECIPES;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("jei.mahoutsukai.mahoujin");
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
    public void setRecipe(IRecipeLayoutBuilder builder, MahouCircleJeiRecipe recipe) {
        for (int i = 0; i < recipe.catalysts().size(); i++) MahouScrollJeiRecipe.input(builder, i).add(recipe.catalysts().get(i));
        MahouScrollJeiRecipe.output(builder).add(MahouJeiPlugin.MAHOUJIN_INGREDIENT, recipe.circle());
    }
}
