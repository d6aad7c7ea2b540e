package pelbelia.mahoutsukai.item.guide;

import pelbelia.mahoutsukai.util.UnorderedList;

/** One spell's page of the guide: its circle recipe, whether it needs spell cloth, its name and description. */
public class SpellPage {
    private final String title;
    private final String description;
    private final String cloth;
    private final UnorderedList recipe;

    public SpellPage(String title, String description, String cloth, UnorderedList recipe) {
        this.title = title;
        this.description = description;
        this.cloth = cloth;
        this.recipe = recipe;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCloth() {
        return cloth;
    }

    public UnorderedList getRecipe() {
        return recipe;
    }
}
