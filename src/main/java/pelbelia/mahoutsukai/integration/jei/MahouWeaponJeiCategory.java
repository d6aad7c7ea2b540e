package pelbelia.mahoutsukai.integration.jei;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.types.IRecipeType;

import net.minecraft.network.chat.Component;

/** Weapons given by their scrolls. */
public class MahouWeaponJeiCategory implements IRecipeCategory<MahouWeaponJeiRecipe> {
    private final IDrawable icon;

    public MahouWeaponJeiCategory(IDrawable icon) {
        this.icon = icon;
    }

    @Override
    public IRecipeType<MahouWeaponJeiRecipe> getRecipeType() {
        return MahouJeiPlugin.WEAPON_RECIPES;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("jei.mahoutsukai.weapons");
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
    public void setRecipe(IRecipeLayoutBuilder builder, MahouWeaponJeiRecipe recipe) {
        MahouScrollJeiRecipe.input(builder, 0).add(recipe.scroll());
        MahouScrollJeiRecipe.output(builder).add(recipe.weapon());
    }
}
