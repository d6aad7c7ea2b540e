package pelbelia.mahoutsukai.integration.jei;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/** A scroll and the weapon it gives. */
public record MahouWeaponJeiRecipe(Identifier id, ItemStack scroll, ItemStack weapon) {
}
