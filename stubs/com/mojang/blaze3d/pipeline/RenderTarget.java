// Stand-in for the game's render target (blaze3d), written for this project: a colour and an optional
// depth texture of one size.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;

public class RenderTarget {
    public final boolean useDepth;
    public int width;
    public int height;
    protected GpuTexture colorTexture;
    protected GpuTexture depthTexture;

    public RenderTarget(String label, int width, int height, boolean useDepth) {
        this.useDepth = useDepth;
        this.width = width;
        this.height = height;
        colorTexture = new GpuTexture(label + " / Color", width, height);
        depthTexture = useDepth ? new GpuTexture(label + " / Depth", width, height) : null;
    }

    public GpuTexture getColorTexture() {
        return colorTexture;
    }

    public GpuTextureView getColorTextureView() {
        // Each call wraps a new view, whereas the game's render target keeps one view per texture
        // and returns it.
        return colorTexture == null ? null : new GpuTextureView(colorTexture);
    }

    public GpuTextureView getDepthTextureView() {
        return depthTexture == null ? null : new GpuTextureView(depthTexture);
    }

    public void destroyBuffers() {
        if (colorTexture != null) colorTexture.close();
        if (depthTexture != null) depthTexture.close();
        colorTexture = null;
        depthTexture = null;
    }
}
