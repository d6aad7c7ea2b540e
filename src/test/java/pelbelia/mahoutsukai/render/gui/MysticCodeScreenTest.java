/*
 * Checks that sneak-using a held mystic code opens MysticCodeInventoryGui on the client, and that
 * one rendered frame draws the 176 by 133 background centred in the scaled window, the code's name
 * as its title and the scroll stored in slot 1 at offset (80, 20). The scroll is put into the
 * code's inventory through its capability before the code is held. The finally block closes the
 * screen and empties the hand so later code using this host starts without them.
 */
package pelbelia.mahoutsukai.render.gui;

import static example.Input.hold;
import static example.Input.sneakUse;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.items.mysticcode.MysticCodeInventoryProvider;

class MysticCodeScreenTest {
    static final ExampleHost host = ExampleHost.start();

    /** The code's slots screen (sneak-use) opens on the client, centred, titled with the code, its scroll drawn in the middle slot. */
    @Test
    void mysticCodeScreenShowsItsSlots() {
        ItemStack code = new ItemStack(ModItems.mysticCode.get());
        ItemStack scroll = new ItemStack(ModItems.rhoAiasScroll.get());
        ((ItemStackHandler) code.getCapability(MysticCodeInventoryProvider.MYSTIC_CODE_INVENTORY, null)).setStackInSlot(1, scroll);
        try {
            hold(code);
            sneakUse();
            assertInstanceOf(MysticCodeInventoryGui.class, host.client.screen);
            host.client.renderFrame(0F);
            // Integer division centres the panel: in a 320-wide scaled window, left is (320 - 176)
            // / 2 = 72.
            int left = (host.client.getWindow().getGuiScaledWidth() - 176) / 2;
            int top = (host.client.getWindow().getGuiScaledHeight() - 133) / 2;
            GuiGraphicsExtractor hud = host.client.hud;
            // The background must be the first blit, so anything drawn before it would break this
            // check.
            assertEquals(new GuiGraphicsExtractor.Blit(MysticCodeInventoryGui.MYSTIC_CODE_GUI_TEXTURE, left, top, 176, 133, -1), hud.blits.get(0));
            // The colour carries a full alpha byte (0xFF) ahead of the grey RGB value.
            assertTrue(hud.texts.contains(new GuiGraphicsExtractor.Text(code.getHoverName().getString(), left + 8, top + 6, 0xFF404040)));
            // Only the item matters here, not the stack's count, so a copied stack still matches.
            assertTrue(hud.items.stream().anyMatch(i -> i.stack().getItem() == scroll.getItem() && i.x() == left + 80 && i.y() == top + 20));
        } finally {
            host.client.setScreen(null);
            hold(ItemStack.field_190927_a);
        }
    }
}
