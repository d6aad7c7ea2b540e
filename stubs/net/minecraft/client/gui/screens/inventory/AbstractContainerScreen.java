// Stand-in for the game's container screen, written for this project: a background of imageWidth x imageHeight
// centred on the screen; its contents are the widgets and each slot's item at its place on the background,
// and the labels are drawn in the background's own coordinates. A click on a slot goes to the menu.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.inventory.Slot;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

import io.netty.buffer.Unpooled;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected int imageWidth;
    protected int imageHeight;
    protected int leftPos;
    protected int topPos;

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title, int imageWidth, int imageHeight) {
        super(title);
        this.menu = menu;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    /** A left click on a slot (its 16 x 16 square) goes to the menu here and to the server's player's open menu: a quick move with
     * shift held, else a pick up or put down. */
    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (super.mouseClicked(event, doubleClick)) return true;
        if (event.button() != 0) return false;
        boolean quickMove = (event.buttonInfo().modifiers() & 1) != 0; // the shift modifier
        for (Slot slot : menu.field_75151_b) {
            double x = event.x() - leftPos - slot.field_75223_e, y = event.y() - topPos - slot.field_75221_f;
            if (x < 0 || x >= 16 || y < 0 || y >= 16) continue;
            int index = slot.field_75222_d;
            menu.clicked(index, quickMove, minecraft.player);
            Connection.sendToServer(minecraft.player, Unpooled.EMPTY_BUFFER, (data, player) -> {
                if (player instanceof net.minecraft.entity.player.EntityPlayer server && server.field_71070_bA != null) server.field_71070_bA.clicked(index, quickMove, server);
            });
            return true;
        }
        return false;
    }

    /** The screen closes: its menu closes here and on the server, whose player then has no menu open. */
    @Override
    public void removed() {
        menu.removed(minecraft.player);
        Connection.sendToServer(minecraft.player, Unpooled.EMPTY_BUFFER, (data, player) -> {
            if (player instanceof net.minecraft.entity.player.EntityPlayer server && server.field_71070_bA != null) {
                server.field_71070_bA.removed(server);
                server.field_71070_bA = null;
            }
        });
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        extractContents(graphics, mouseX, mouseY, partialTick);
        graphics.pose().pushMatrix();
        graphics.pose().translate(leftPos, topPos);
        extractLabels(graphics, mouseX, mouseY);
        graphics.pose().popMatrix();
    }

    public void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        for (Slot slot : menu.field_75151_b) {
            if (slot.func_75216_d()) {
                graphics.fakeItem(slot.func_75211_c(), leftPos + slot.field_75223_e, topPos + slot.field_75221_f);
                graphics.itemDecorations(font, slot.func_75211_c(), leftPos + slot.field_75223_e, topPos + slot.field_75221_f);
            }
        }
    }

    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
    }
}
