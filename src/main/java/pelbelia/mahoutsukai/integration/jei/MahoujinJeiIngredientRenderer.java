package pelbelia.mahoutsukai.integration.jei;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.ingredients.IIngredientRenderer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/**
 * Draws a circle as a swatch (parchment for the scroll form) and lists the circle's catalysts in its
 * tooltip.
 */
public class MahoujinJeiIngredientRenderer implements IIngredientRenderer<MahoujinJeiIngredient> {
    @Override
    public void render(GuiGraphicsExtractor graphics, MahoujinJeiIngredient ingredient) {
        graphics.fill(0, 0, 16, 16, ingredient.scroll() ? 0xFFE8D8A8 : 0xFF3A1F5C);
    }

    @Override
    public List<Component> getTooltip(MahoujinJeiIngredient ingredient) {
        List<Component> lines = new ArrayList<>();
        lines.add(ingredient.name());
        for (String catalyst : ingredient.catalysts()) {
            lines.add(Component.translatable("item.mahoutsukai." + catalyst));
        }
        return lines;
    }
}
