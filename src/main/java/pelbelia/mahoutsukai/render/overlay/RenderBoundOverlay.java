package pelbelia.mahoutsukai.render.overlay;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.util.EffectUtil;

/**
 * While the local player is bound, the whole screen is tinted in the bound effect's colour.
 */
public class RenderBoundOverlay {
    public static void boundOverlay(GuiGraphicsExtractor graphics) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || !EffectUtil.hasBuff(mc.player, ModEffects.BOUND)) {
            return;
        }
        graphics.fill(0, 0, mc.getWindow().getGuiScaledWidth(), mc.getWindow().getGuiScaledHeight(), 0x40000000 | ModEffects.BOUND.getColor());
    }
}
