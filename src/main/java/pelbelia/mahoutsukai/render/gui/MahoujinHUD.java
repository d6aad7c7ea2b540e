package pelbelia.mahoutsukai.render.gui;

import java.util.LinkedHashSet;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

import pelbelia.mahoutsukai.dataattachments.mahou.IMahou;
import pelbelia.mahoutsukai.util.UnorderedList;
import pelbelia.mahoutsukai.util.Utils;

/**
 * The HUD under the crosshair for an empty circle looked at with an empty hand: an empty-handed use
 * replays the player's last three-catalyst recipe, so that recipe is listed in the order first added (and
 * whether it needs cloth).
 */
public class MahoujinHUD {
    public static void renderHUD(GuiGraphicsExtractor graphics, Minecraft mc) {
        IMahou mahou = Utils.getPlayerMahou(mc.player);
        UnorderedList recipe = mahou == null ? null : mahou.getLastRecipe();
        if (recipe == null || recipe.size() != 3) {
            return;
        }
        int x = mc.getWindow().getGuiScaledWidth() / 2 - 30;
        int y = mc.getWindow().getGuiScaledHeight() / 2 + 8;
        int color = 0xFFDDDDFF;
        graphics.text(mc.font, Component.translatable("mahoutsukai.mahoujin.repeat").getString(), x, y, color);
        for (String catalyst : new LinkedHashSet<>(recipe.getOrder())) {
            y += 14;
            graphics.text(mc.font, recipe.get(catalyst) + " x " + Component.translatable("item.mahoutsukai." + catalyst).getString(), x, y, color);
        }
        if (mahou.getLastRecipeCloth()) {
            graphics.text(mc.font, Component.translatable("mahoutsukai.mahoujin.cloth").getString(), x, y + 14, color);
        }
    }
}
