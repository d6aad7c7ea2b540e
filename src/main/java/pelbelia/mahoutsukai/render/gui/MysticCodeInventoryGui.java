/*
 * Container screen for the mystic code inventory: it draws a 176 by 133 background texture centred
 * on the screen, then slots and items through the superclass, and the title at the panel's top
 * left.
 */
package pelbelia.mahoutsukai.render.gui;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

import pelbelia.mahoutsukai.containers.MysticCodeInventory;

public class MysticCodeInventoryGui extends AbstractContainerScreen<MysticCodeInventory> {

    public static Identifier MYSTIC_CODE_GUI_TEXTURE = Identifier.fromNamespaceAndPath("mahoutsukai", "textures/gui/mystic_code_gui.png");

    public MysticCodeInventoryGui(MysticCodeInventory screenContainer, Inventory inv, Component titleIn) {
        // 176 and 133 set the panel's width and height, used both for centring and for the blit
        // size.
        super(screenContainer, inv, titleIn,176, 133);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mx, int my, float partialTicks) {
        super.extractRenderState(graphics, mx, my, partialTicks);
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        // Coordinates are relative to the panel; false turns off the text shadow.
        graphics.text(this.font, this.title.getString(), 8,6,0xFF404040,false);
    }

    @Override
    public void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTicks) {
        int i = (this.width - this.imageWidth) / 2;
        int j = (this.height - this.imageHeight) / 2;
        // Samples the top-left panel area of a 256 by 256 texture sheet; drawn before the
        // superclass so slots and items appear above it.
        graphics.blit(RenderPipelines.GUI_TEXTURED, MYSTIC_CODE_GUI_TEXTURE, i, j, 0, 0, this.imageWidth, this.imageHeight, 256, 256);
        super.extractContents(graphics, mouseX, mouseY, partialTicks);
    }
}
