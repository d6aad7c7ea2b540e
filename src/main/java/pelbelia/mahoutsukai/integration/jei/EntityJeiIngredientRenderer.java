package pelbelia.mahoutsukai.integration.jei;

import java.util.List;

import mezz.jei.api.ingredients.IIngredientRenderer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/** Draws an entity ingredient as a swatch of its kind, with its name and entity type in the tooltip. */
public class EntityJeiIngredientRenderer implements IIngredientRenderer<EntityJeiIngredient> {
    @Override
    public void render(GuiGraphicsExtractor graphics, EntityJeiIngredient ingredient) {
        graphics.fill(0, 0, 16, 16, switch (ingredient.kind()) {
            case DRAGON_BREATH -> 0xFFB050D0;
            case LIGHTNING -> 0xFFF0F0A0;
            case NORMAL -> 0xFF707070;
        });
    }

    @Override
    public List<Component> getTooltip(EntityJeiIngredient ingredient) {
        return List.of(ingredient.name(), Component.literal(ingredient.entityType().toString()));
    }
}
