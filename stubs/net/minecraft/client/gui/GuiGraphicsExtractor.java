// Stand-in for the game's gui render-state collector, written for this project: picture-in-picture states
// go to the renderer registered for their class; items are drawn by the item renderer.
package net.minecraft.client.gui;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;

import org.joml.Matrix3x2fStack;

import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.gui.render.pip.PictureInPictureRenderer;
import net.minecraft.client.renderer.state.gui.pip.PictureInPictureRenderState;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import com.mojang.blaze3d.pipeline.RenderPipeline;

/**
 * Records text, fills, blits and item stacks in its public lists instead of submitting them for
 * drawing. The one exception is fakeItem, which also draws the stack at once through the item
 * renderer.
 */
public class GuiGraphicsExtractor {
    private final Map<Class<?>, PictureInPictureRenderer<?>> renderers;
    private final Deque<ScreenRectangle> scissors = new ArrayDeque<>();

    public GuiGraphicsExtractor(Map<Class<?>, PictureInPictureRenderer<?>> renderers) {
        this.renderers = renderers;
    }

    public ScreenRectangle peekScissorStack() {
        return scissors.peek();
    }

    @SuppressWarnings("unchecked")
    public <T extends PictureInPictureRenderState> void submitPictureInPictureRenderState(T state) {
        PictureInPictureRenderer<T> renderer = (PictureInPictureRenderer<T>) renderers.get(state.getClass());
        if (renderer == null) throw new IllegalStateException("No picture-in-picture renderer for " + state.getClass());
        if (state.bounds() != null) renderer.prepare(state);
    }

    // text and fills are kept as drawn
    public record Text(String text, int x, int y, int color) {
    }

    public record Fill(int x0, int y0, int x1, int y1, int color) {
    }

    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    public final List<Text> texts = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void text(Font font, String text, int x, int y, int color) {
        text(font, text, x, y, color, true);
    }

    /** Kept at its place on screen (the pose's translation applied). */
    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        // The font and shadow flag are ignored here. Only text gets the pose's translation; fill
        // and blit keep the coordinates given, whereas the game applies the pose to them too.
        org.joml.Vector2f at = pose.transformPosition(x, y, new org.joml.Vector2f());
        texts.add(new Text(text, Math.round(at.x), Math.round(at.y), color));
    }

    public void text(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        text(font, text.text(), x, y, color, shadow);
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        fills.add(new Fill(x0, y0, x1, y1, color));
    }

    // textures and items drawn, kept as drawn
    public record Blit(Identifier texture, int x, int y, int width, int height, int color) {
    }

    public record ItemDrawn(ItemStack stack, int x, int y, String count) {
    }

    public final List<Blit> blits = new ArrayList<>();
    public final List<ItemDrawn> items = new ArrayList<>();

    /**
     * The pipeline, u, v and texture-size arguments are dropped; only the texture, place, drawn
     * size and color are kept.
     */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int uWidth, int vHeight, int textureWidth, int textureHeight, int color) {
        blits.add(new Blit(texture, x, y, width, height, color));
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        blit(pipeline, texture, x, y, u, v, width, height, width, height, textureWidth, textureHeight, -1);
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
        blits.add(new Blit(sprite, x, y, width, height, -1));
    }

    /** Kept, and drawn as the item renderer draws the stack in the gui: its model, 16 pixels square at its place. */
    public void fakeItem(ItemStack stack, int x, int y) {
        items.add(new ItemDrawn(stack, x, y, null));
        if (stack.isEmpty()) return;
        net.minecraft.client.Minecraft client = net.minecraft.client.Minecraft.getInstance();
        net.minecraft.client.renderer.ItemRenderer renderer = client.func_175599_af();
        com.mojang.blaze3d.matrix.MatrixStack matrix = new com.mojang.blaze3d.matrix.MatrixStack();
        matrix.func_227861_a_(x + 8, y + 8, 0);
        matrix.func_227862_a_(16F, -16F, 16F);
        net.minecraft.item.ItemStack old = ItemStack.asOld(stack);
        renderer.func_229111_a_(old, net.minecraft.client.renderer.model.ItemCameraTransforms.TransformType.GUI, false, matrix, client.renderBuffers().func_228487_b_(),
                0xF000F0, net.minecraft.client.renderer.texture.OverlayTexture.NO_OVERLAY, renderer.func_184393_a(old, null, null));
        client.renderBuffers().bufferSource().endBatch(); // each item is drawn as it is put on screen
    }

    public void itemDecorations(Font font, ItemStack stack, int x, int y) {
        itemDecorations(font, stack, x, y, null);
    }

    /** The stack's count label (the given text, or its count when above 1). */
    public void itemDecorations(Font font, ItemStack stack, int x, int y, String text) {
        // Only the count label is drawn, at x + 17 less its width and y + 9; the game also draws
        // the durability bar and cooldown overlay here.
        String count = text != null ? text : stack.getCount() > 1 ? Integer.toString(stack.getCount()) : null;
        if (count != null) text(font, count, x + 17 - font.width(count), y + 9, -1, true);
    }
}
