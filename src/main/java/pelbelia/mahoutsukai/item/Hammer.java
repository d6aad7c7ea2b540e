/*
 * A single-stack crafting tool that stays in the grid after a recipe. The remainder is a one-count
 * copy of the hammer used, carrying over its component patch, whether the recipe passes a live
 * stack or a template. Any other instance kind falls back to the inherited remainder logic.
 */
package pelbelia.mahoutsukai.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;

public class Hammer extends ItemBase {
    public Hammer() {
        super("hammer", new Item.Properties().stacksTo(1).craftRemainder(new ItemStackTemplate(ModItems.hammer)));
    }

    @Override
    public ItemStackTemplate getCraftingRemainder(ItemInstance itemInstance) {
        if (itemInstance instanceof ItemStack stack) {
            // Copying the components patch carries the stack's per-item data over to the returned
            // tool.
            return new ItemStackTemplate(stack.typeHolder(), 1, stack.getComponentsPatch());
        }
        // The `Object` cast lets the pattern test compile against the `ItemInstance` static type.
        if ((Object) itemInstance instanceof ItemStackTemplate template) {
            return template.withCount(1);
        }
        return super.getCraftingRemainder(itemInstance);
    }
}
