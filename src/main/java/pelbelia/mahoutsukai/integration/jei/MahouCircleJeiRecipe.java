package pelbelia.mahoutsukai.integration.jei;

import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/** A magic circle drawn with its catalysts. */
public record MahouCircleJeiRecipe(Identifier id, List<ItemStack> catalysts, MahoujinJeiIngredient circle) {
}
