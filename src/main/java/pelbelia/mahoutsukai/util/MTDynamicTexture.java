/*
 * Holds a width×height array of ARGB ints for a client-only texture, fills it from a BufferedImage
 * when given one, and passes it with the size to TextureUtil.func_110988_a in func_110564_a. The
 * size constructor allocates the array and calls TextureUtil.func_110991_a on func_110552_b(). The
 * image constructor then copies pixels in and pushes them. func_110565_c returns the same array,
 * so edits to it reach the texture only after another func_110564_a call.
 */
package pelbelia.mahoutsukai.util;

import java.awt.image.BufferedImage;
import java.io.IOException;

import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureUtil;
import net.minecraft.client.resources.IResourceManager;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class MTDynamicTexture extends DynamicTexture
{
    private final int[] dynamicTextureData;
    private final int width;
    private final int height;

    public MTDynamicTexture(BufferedImage bufferedImage) {
        this(bufferedImage.getWidth(), bufferedImage.getHeight());
        // A scan size equal to the width packs rows end to end, so in a 4×2 image pixel (1,1)
        // lands at index 5.
        bufferedImage.getRGB(0, 0, bufferedImage.getWidth(), bufferedImage.getHeight(), dynamicTextureData, 0, bufferedImage.getWidth());
        this.func_110564_a();
    }

    public MTDynamicTexture(int textureWidth, int textureHeight)
    {
        super(textureWidth,textureHeight);

        this.width = textureWidth;
        this.height = textureHeight;
        this.dynamicTextureData = new int[textureWidth * textureHeight];
        TextureUtil.func_110991_a(this.func_110552_b(), textureWidth, textureHeight);
    }

    /**
     * Does nothing with the resource manager, so pixels come only from the array.
     */
    public void func_110551_a(IResourceManager resourceManager) throws IOException
    {
    }

    @Override
    public void func_110564_a()
    {
        TextureUtil.func_110988_a(this.func_110552_b(), this.dynamicTextureData, this.width, this.height);
    }

    @Override
    public int[] func_110565_c()
    {
        // Returns the live array, not a copy.
        return this.dynamicTextureData;
    }
}
