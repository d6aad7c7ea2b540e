// Stand-in for the JEI plugin API, written for this project.
package mezz.jei.api.ingredients;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/** Draws an ingredient in a 16 by 16 slot at the origin of the pose, and gives its tooltip. */
public interface IIngredientRenderer<T> {
    void render(GuiGraphicsExtractor graphics, T ingredient);

    List<Component> getTooltip(T ingredient);
}
