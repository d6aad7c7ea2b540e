/*
 * A single-stack crafting tool returned to the grid after use. The remainder is a one-count copy
 * of the mortar and pestle used, keeping its component patch, whether the recipe supplies a live
 * `ItemStack` or an `ItemStackTemplate`. Other instance kinds use the inherited remainder.
 */
package pelbelia.mahoutsukai.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;

public class MortarAndPestle extends ItemBase {
    public MortarAndPestle() {
        super("mortar_and_pestle", new Item.Properties().stacksTo(1).craftRemainder(new ItemStackTemplate(ModItems.mortarAndPestle)));
    }

    @Override
    public ItemStackTemplate getCraftingRemainder(ItemInstance itemInstance) {
        if (itemInstance instanceof ItemStack stack) {
            // The count is forced to 1 whatever the stack size, matching `stacksTo(1)`.
            return new ItemStackTemplate(stack.typeHolder(), 1, stack.getComponentsPatch());
        }
        // The `Object` cast lets the pattern test compile against the `ItemInstance` static type.
        if ((Object) itemInstance instanceof ItemStackTemplate template) {
            return template.withCount(1);
        }
        return super.getCraftingRemainder(itemInstance);
    }
}
