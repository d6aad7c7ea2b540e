// Stand-in for the game's GPU texture (blaze3d), written for this project: an RGBA pixel array.
package com.mojang.blaze3d.textures;

public class GpuTexture implements AutoCloseable {
    public final int[] pixels;
    private boolean closed;

    public GpuTexture(String label, int width, int height) {
        this.pixels = new int[width * height];
    }

    @Override
    public void close() {
        closed = true;
    }
}
