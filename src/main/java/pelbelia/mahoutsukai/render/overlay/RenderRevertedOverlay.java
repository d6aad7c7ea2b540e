package pelbelia.mahoutsukai.render.overlay;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

import pelbelia.mahoutsukai.networking.ReversionPacket;
import pelbelia.mahoutsukai.potion.ModEffects;

/**
 * While the server reports the local player as reverted, the whole screen is tinted in the reversion
 * eyes' colour.
 */
public class RenderRevertedOverlay {
    public static void revertedOverlay(GuiGraphicsExtractor graphics) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || !ReversionPacket.revertedClient.contains(mc.player.getId())) {
            return;
        }
        graphics.fill(0, 0, mc.getWindow().getGuiScaledWidth(), mc.getWindow().getGuiScaledHeight(), 0x40000000 | ModEffects.REVERSION_EYES.getColor());
    }
}
