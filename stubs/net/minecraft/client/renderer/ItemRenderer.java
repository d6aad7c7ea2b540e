// Stand-in for the game's 1.16 item renderer, written for this project: items drawn on screen go into the
// frame being drawn.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;

public class ItemRenderer {
    private final Minecraft minecraft;

    public ItemRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** renderItemIntoGUI. */
    public void func_175042_a(ItemStack stack, int x, int y) {
        minecraft.hud.fakeItem(stack, x, y);
    }
}
