// Stand-in for the JEI plugin API, written for this project.
package mezz.jei.api.ingredients;

/** A kind of ingredient, told apart by its class. */
@FunctionalInterface
public interface IIngredientType<T> {
    Class<? extends T> getIngredientClass();
}
