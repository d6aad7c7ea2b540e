// Stand-in for the game's off-screen render target (blaze3d), written for this project.
package com.mojang.blaze3d.pipeline;

public class TextureTarget extends RenderTarget {
    public TextureTarget(String label, int width, int height, boolean useDepth) {
        super(label, width, height, useDepth);
    }
}
