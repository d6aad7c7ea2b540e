// Stand-in for the JEI plugin API, written for this project.
package mezz.jei.api.recipe.types;

import net.minecraft.resources.Identifier;

/** A kind of recipe: its uid and the class of its recipes. */
public interface IRecipeType<T> {
    Identifier getUid();

    Class<? extends T> getRecipeClass();

    static <T> IRecipeType<T> create(String namespace, String path, Class<? extends T> recipeClass) {
        Identifier uid = Identifier.fromNamespaceAndPath(namespace, path);
        return new IRecipeType<T>() {
            @Override
            public Identifier getUid() {
                return uid;
            }

            @Override
            public Class<? extends T> getRecipeClass() {
                return recipeClass;
            }
        };
    }
}
