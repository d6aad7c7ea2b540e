// Stand-in for the game's command encoder (blaze3d), written for this project.
package com.mojang.blaze3d.systems;

import java.util.Arrays;
import java.util.OptionalDouble;
import java.util.OptionalInt;
import java.util.function.Supplier;

import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;

public class CommandEncoder {
    private final GpuDevice device;

    CommandEncoder(GpuDevice device) {
        this.device = device;
    }

    public void clearColorTexture(GpuTexture texture, int argb) {
        Arrays.fill(texture.pixels, argb);
    }

    public RenderPass createRenderPass(Supplier<String> label, GpuTextureView color, OptionalInt clearColor) {
        return createRenderPass(label, color, clearColor, null, OptionalDouble.empty());
    }

    /**
     * The depth view and clear depth are ignored here; the game's encoder also clears the depth
     * texture when a clear depth is given.
     */
    public RenderPass createRenderPass(Supplier<String> label, GpuTextureView color, OptionalInt clearColor,
            GpuTextureView depth, OptionalDouble clearDepth) {
        clearColor.ifPresent(argb -> clearColorTexture(color.texture(), argb));
        return new RenderPass(device, label.get(), color);
    }
}
