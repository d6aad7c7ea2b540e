// Stand-in for the game's 1.12 dynamic texture, written for this project: a texture of a given size whose
// pixels (ARGB) the caller edits in place and then uploads.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.textures.GpuTexture;

public class DynamicTexture extends AbstractTexture {
    private final int width;
    private final int height;
    private final int[] data;

    public DynamicTexture(int width, int height) {
        this.width = width;
        this.height = height;
        this.data = new int[width * height];
    }

    @Override
    public void load() {
        if (texture != null) texture.close();
        texture = new GpuTexture("dynamic", width, height);
        func_110564_a();
    }

    /** getTextureData: the pixels, edited in place. */
    public int[] func_110565_c() {
        return data;
    }

    /** updateDynamicTexture: uploads the pixels. */
    public void func_110564_a() {
        if (texture != null) System.arraycopy(data, 0, texture.pixels, 0, data.length);
    }
}
