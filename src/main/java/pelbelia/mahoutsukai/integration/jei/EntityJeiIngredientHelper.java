/*
 * Tells JEI how to handle entity ingredients. It returns the type given at construction and a
 * display name from the ingredient's translatable name in the current language. The record's id
 * serves as both uid and identifier, so two ingredients with equal ids count as one.
 */
package pelbelia.mahoutsukai.integration.jei;

import mezz.jei.api.ingredients.IIngredientHelper;
import mezz.jei.api.ingredients.IIngredientType;

import net.minecraft.resources.Identifier;

public class EntityJeiIngredientHelper implements IIngredientHelper<EntityJeiIngredient> {
    private final IIngredientType<EntityJeiIngredient> type;

    public EntityJeiIngredientHelper(IIngredientType<EntityJeiIngredient> type) {
        this.type = type;
    }

    @Override
    public IIngredientType<EntityJeiIngredient> getIngredientType() {
        return type;
    }

    @Override
    public String getDisplayName(EntityJeiIngredient ingredient) {
        return ingredient.name().getString();
    }

    @Override
    public Object getUid(EntityJeiIngredient ingredient) {
        return ingredient.id();
    }

    @Override
    public Identifier getIdentifier(EntityJeiIngredient ingredient) {
        return ingredient.id();
    }

    @Override
    public EntityJeiIngredient copyIngredient(EntityJeiIngredient ingredient) {
        // The record's fields are final, so the same instance is handed back as its copy.
        return ingredient;
    }
}
