package pelbelia.mahoutsukai.render.gui.guide;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.StringTextComponent;

import pelbelia.mahoutsukai.item.guide.GuidebookInstance;

/** A page of the open guide: the book's background, centred, that each kind of page draws on. */
public class PageGui extends Screen {
    public static final ResourceLocation BOOK = new ResourceLocation("mahoutsukai", "textures/gui/guide.png");
    protected final GuidebookInstance guide;
    protected int xSize = 300;
    protected int ySize = 200;
    private MatrixStack matrix;

    public PageGui(GuidebookInstance guide) {
        super(new StringTextComponent(""));
        this.guide = guide;
    }

    @Override
    public void func_230430_a_(MatrixStack stack, int mouseX, int mouseY, float partialTicks) {
        matrix = stack;
        Minecraft.func_71410_x().func_110434_K().func_110577_a(BOOK);
        drawTexturedModalRect((field_230708_k_ - xSize) / 2, (field_230709_l_ - ySize) / 2, 0, 0, 256, 256, xSize, ySize);
    }

    /** Draws the u, v, uWidth, vHeight part of the bound texture (256 square) at x, y scaled to width by height. */
    protected void drawTexturedModalRect(int x, int y, int u, int v, int uWidth, int vHeight, int width, int height) {
        matrix.gui.blit(RenderPipelines.GUI_TEXTURED, Minecraft.func_71410_x().func_110434_K().bound, x, y, u, v, width, height, uWidth, vHeight, 256, 256, -1);
    }
}
