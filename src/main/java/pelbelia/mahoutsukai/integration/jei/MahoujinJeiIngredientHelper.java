/*
 * Tells JEI how to handle circle ingredients. It returns the type given at construction and the
 * block's translated name as the display name. The record's id serves as both uid and identifier,
 * so ingredients with equal ids are treated as one.
 */
package pelbelia.mahoutsukai.integration.jei;

import mezz.jei.api.ingredients.IIngredientHelper;
import mezz.jei.api.ingredients.IIngredientType;

import net.minecraft.resources.Identifier;

public class MahoujinJeiIngredientHelper implements IIngredientHelper<MahoujinJeiIngredient> {
    private final IIngredientType<MahoujinJeiIngredient> type;

    public MahoujinJeiIngredientHelper(IIngredientType<MahoujinJeiIngredient> type) {
        this.type = type;
    }

    @Override
    public IIngredientType<MahoujinJeiIngredient> getIngredientType() {
        return type;
    }

    @Override
    public String getDisplayName(MahoujinJeiIngredient ingredient) {
        // The name comes from the block alone, so the plain and scroll forms of one block show the
        // same name. The ids made by create still keep them apart.
        return ingredient.name().getString();
    }

    @Override
    public Object getUid(MahoujinJeiIngredient ingredient) {
        return ingredient.id();
    }

    @Override
    public Identifier getIdentifier(MahoujinJeiIngredient ingredient) {
        return ingredient.id();
    }

    /** The ingredient is immutable, so it is its own copy. */
    @Override
    public MahoujinJeiIngredient copyIngredient(MahoujinJeiIngredient ingredient) {
        return ingredient;
    }
}
