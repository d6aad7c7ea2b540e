/*
 * Builds a crafting input of a hammer carrying a fiction component and a mortar and pestle. It
 * asks the default remainder for that input and checks what stays in the grid: the hammer item
 * with its component unchanged, and exactly one mortar.
 */
package pelbelia.mahoutsukai.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;

import pelbelia.mahoutsukai.datacomponents.DataComponents;
import pelbelia.mahoutsukai.datacomponents.fiction.FictionMahou;

/** The hammer and the mortar stay in the grid, one each, with their changes. */
class CraftingRemainderTest {
    @Test
    void hammerAndMortarComeBack() {
        ExampleHost.start();
        ItemStack hammer = new ItemStack(ModItems.hammer.get());
        hammer.set(DataComponents.FICTION_COMPONENT.get(), new FictionMahou(1, 2));
        // The remainder list follows the input order, so index 0 answers for the hammer and index
        // 1 for the mortar.
        List<ItemStack> left = CraftingRecipe.defaultCraftingReminder(CraftingInput.of(hammer, new ItemStack(ModItems.mortarAndPestle)));
        assertSame(ModItems.hammer.get(), left.get(0).getItem());
        assertEquals(new FictionMahou(1, 2), left.get(0).get(DataComponents.FICTION_COMPONENT.get()));
        assertSame(ModItems.mortarAndPestle.get(), left.get(1).getItem());
        assertEquals(1, left.get(1).getCount());
    }
}
