// Stand-in for Forge's hand render event, written for this project. Forge 1.12 posts it once a frame before
// the first-person hands are drawn (cancelled, neither is drawn); Forge 1.16 posts it for each hand while the
// client draws the first-person view (cancelling it keeps the held item from being drawn in that hand). The
// 1.12 form has no hand.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Hand;

public class RenderHandEvent extends net.minecraftforge.eventbus.api.Event {
    private final Hand hand;
    private final MatrixStack matrixStack;
    private final IRenderTypeBuffer buffers;
    private final int light;
    private final float swingProgress;
    private final float equipProgress;
    private final ItemStack stack;
    private float partialTicks;

    public RenderHandEvent(Hand hand, MatrixStack matrixStack, IRenderTypeBuffer buffers, int light, float swingProgress, float equipProgress, ItemStack stack) {
        this.hand = hand;
        this.matrixStack = matrixStack;
        this.buffers = buffers;
        this.light = light;
        this.swingProgress = swingProgress;
        this.equipProgress = equipProgress;
        this.stack = stack;
    }

    public RenderHandEvent(float partialTicks) {
        this(null, null, null, 0, 0, 0, null);
        this.partialTicks = partialTicks;
    }

    public float getPartialTicks() {
        return partialTicks;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    public Hand getHand() {
        return hand;
    }

    public MatrixStack getMatrixStack() {
        return matrixStack;
    }

    public IRenderTypeBuffer getBuffers() {
        return buffers;
    }

    public int getLight() {
        return light;
    }

    public float getSwingProgress() {
        return swingProgress;
    }

    public float getEquipProgress() {
        return equipProgress;
    }

    public ItemStack getItemStack() {
        return stack;
    }
}
