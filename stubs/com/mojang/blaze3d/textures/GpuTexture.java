// Stand-in for the game's GPU texture (blaze3d), written for this project: an RGBA pixel array.
package com.mojang.blaze3d.textures;

public class GpuTexture implements AutoCloseable {
    private final String label;
    private final int width;
    private final int height;
    public final int[] pixels;
    private boolean closed;

    public GpuTexture(String label, int width, int height) {
        this.label = label;
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public String getLabel() {
        return label;
    }

    public int getWidth(int mip) {
        return width;
    }

    public int getHeight(int mip) {
        return height;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }
}
