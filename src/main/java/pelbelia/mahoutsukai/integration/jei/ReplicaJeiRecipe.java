/*
 * Places each Replica input in the next slot of the four-wide grid and the Replica in the output
 * slot at (90,10). For example, six inputs fill the top row and then (0,20) and (18,20).
 */
package pelbelia.mahoutsukai.integration.jei;

import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/** The listed items together give the Replica. */
public record ReplicaJeiRecipe(Identifier id, List<ItemStack> inputs, ItemStack replica) implements MahouScrollJeiRecipe {
    @Override
    public void setRecipe(IRecipeLayoutBuilder builder) {
        for (int i = 0; i < inputs.size(); i++) MahouScrollJeiRecipe.input(builder, i).add(inputs.get(i));
        MahouScrollJeiRecipe.output(builder).add(replica);
    }
}
