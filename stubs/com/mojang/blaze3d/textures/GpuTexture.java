// Stand-in for the game's GPU texture (blaze3d), written for this project: an RGBA pixel array.
package com.mojang.blaze3d.textures;

public class GpuTexture implements AutoCloseable {
    public final int[] pixels;
    private boolean closed;

    public GpuTexture(String label, int width, int height) {
        this.pixels = new int[width * height];
        this.width = width;
        this.height = height;
    }

    @Override
    public void close() {
        closed = true;
    }

    // the size (one mip level)
    private final int width;
    private final int height;

    public int getWidth(int mipLevel) {
        return width;
    }

    public int getHeight(int mipLevel) {
        return height;
    }
}
