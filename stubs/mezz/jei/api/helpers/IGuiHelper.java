// Stand-in for the JEI plugin API, written for this project.
package mezz.jei.api.helpers;

import mezz.jei.api.gui.drawable.IDrawable;
import net.minecraft.world.level.ItemLike;

public interface IGuiHelper {
    /** A 16 by 16 drawable showing the item. */
    IDrawable createDrawableItemLike(ItemLike item);
}
