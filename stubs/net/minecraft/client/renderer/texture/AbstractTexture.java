// Stand-in for the game's texture, written for this project: a GPU texture filled from an image.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;

import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;

public abstract class AbstractTexture implements AutoCloseable {
    protected GpuTexture texture;

    /** Called when the texture manager registers the texture. */
    public abstract void load();

    protected void upload(String label, BufferedImage image) {
        GpuTexture next = new GpuTexture(label, image.getWidth(), image.getHeight());
        image.getRGB(0, 0, image.getWidth(), image.getHeight(), next.pixels, 0, image.getWidth());
        if (texture != null) texture.close();
        texture = next;
    }

    public GpuTexture getTexture() {
        return texture;
    }

    public GpuTextureView getTextureView() {
        return texture == null ? null : new GpuTextureView(texture);
    }

    @Override
    public void close() {
        if (texture != null) texture.close();
        texture = null;
    }
}
