// Stand-in for the game's 1.16 matrix stack, written for this project: a PoseStack; one made for a screen
// frame carries the gui graphics where that frame's drawing is kept.
package com.mojang.blaze3d.matrix;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.GuiGraphicsExtractor;

public class MatrixStack extends PoseStack {
    public final GuiGraphicsExtractor gui;

    public MatrixStack() {
        this(null);
    }

    public MatrixStack(GuiGraphicsExtractor gui) {
        this.gui = gui;
    }
}
