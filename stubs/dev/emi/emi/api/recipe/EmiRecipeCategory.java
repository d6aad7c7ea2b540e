// Stand-in for the EMI recipe viewer's API, written for this project: a category recipes are listed under.
package dev.emi.emi.api.recipe;

import net.minecraft.resources.Identifier;

public class EmiRecipeCategory {
    private final Identifier id;

    public EmiRecipeCategory(Identifier id) {
        this.id = id;
    }

    public Identifier getId() {
        return id;
    }
}
