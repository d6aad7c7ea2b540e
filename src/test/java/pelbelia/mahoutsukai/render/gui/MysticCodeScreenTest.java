package pelbelia.mahoutsukai.render.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.item.ItemStack;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.items.ItemStackHandler;
import pelbelia.mahoutsukai.MahouTsukaiMod;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.items.mysticcode.MysticCodeInventoryProvider;
import pelbelia.mahoutsukai.items.spells.SpellScroll;

class MysticCodeScreenTest {
    static final ExampleHost host = ExampleHost.start();

    /** H2: the code's slots screen opens on the client, centred, titled with the code, its scroll drawn in the middle slot. */
    @Test
    void mysticCodeScreenShowsItsSlots() {
        ItemStack code = new ItemStack(ModItems.mysticCode.get());
        ItemStack scroll = new ItemStack(new SpellScroll("shown_scroll"));
        ((ItemStackHandler) code.getCapability(MysticCodeInventoryProvider.MYSTIC_CODE_INVENTORY, null)).setStackInSlot(1, scroll);
        host.client.player.setItemInHand(InteractionHand.MAIN_HAND, code);
        try {
            host.client.player.openGui(MahouTsukaiMod.instance, 0, (net.minecraft.world.World) host.client.level, 0, 0, 0);
            assertInstanceOf(MysticCodeInventoryGui.class, host.client.screen);
            host.client.renderFrame(0F);
            int left = (host.client.getWindow().getGuiScaledWidth() - 176) / 2;
            int top = (host.client.getWindow().getGuiScaledHeight() - 133) / 2;
            GuiGraphicsExtractor hud = host.client.hud;
            assertEquals(new GuiGraphicsExtractor.Blit(MysticCodeInventoryGui.MYSTIC_CODE_GUI_TEXTURE, left, top, 176, 133, -1), hud.blits.get(0));
            assertTrue(hud.texts.contains(new GuiGraphicsExtractor.Text(code.getHoverName().getString(), left + 8, top + 6, 0xFF404040)));
            assertTrue(hud.items.contains(new GuiGraphicsExtractor.ItemDrawn(scroll, left + 80, top + 20, null)));
        } finally {
            host.client.setScreen(null);
            host.client.player.setItemInHand(InteractionHand.MAIN_HAND, net.minecraft.world.item.ItemStack.EMPTY);
        }
    }
}
