// Stand-in for the JEI plugin API, written for this project.
package mezz.jei.api.ingredients;

import net.minecraft.resources.Identifier;

/** What JEI needs to know of an ingredient of one type: its name, its unique id and its resource id. */
public interface IIngredientHelper<V> {
    IIngredientType<V> getIngredientType();

    String getDisplayName(V ingredient);

    /** Ingredients with the same uid are one entry of the ingredient list. */
    Object getUid(V ingredient);

    Identifier getIdentifier(V ingredient);

    V copyIngredient(V ingredient);
}
