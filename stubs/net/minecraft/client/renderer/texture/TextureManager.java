// Stand-in for the game's texture manager, written for this project: textures by id; an id never
// registered becomes a texture of the client's resources.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class TextureManager {
    private final Map<Identifier, AbstractTexture> textures = new HashMap<>();
    /** The texture the fixed-function (1.16) drawing samples. */
    public Identifier bound;

    public void func_110577_a(Identifier id) {
        getTexture(id);
        bound = id;
    }

    public AbstractTexture getTexture(Identifier id) {
        AbstractTexture texture = textures.get(id);
        if (texture == null) {
            texture = new SimpleTexture(id);
            registerAndLoad(id, texture);
        }
        return texture;
    }

    public void registerAndLoad(Identifier id, AbstractTexture texture) {
        AbstractTexture old = textures.put(id, texture);
        if (old != null && old != texture) old.close();
        texture.load();
    }

    public void release(Identifier id) {
        AbstractTexture texture = textures.remove(id);
        if (texture != null) texture.close();
    }

    /** A texture of the client's resources; its pixels are not read, since nothing here samples them. */
    static final class SimpleTexture extends AbstractTexture {
        private final Identifier id;

        SimpleTexture(Identifier id) {
            this.id = id;
        }

        @Override
        public void load() {
            upload(id.toString(), new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
        }
    }

    // a texture made at run time, registered under a new location made from the name
    private final Map<String, Integer> dynamicCounts = new HashMap<>();

    public net.minecraft.util.ResourceLocation func_110578_a(String name, DynamicTexture texture) {
        int count = dynamicCounts.merge(name, 1, Integer::sum);
        net.minecraft.util.ResourceLocation location = new net.minecraft.util.ResourceLocation("dynamic/" + name + "_" + count);
        registerAndLoad(location, texture);
        return location;
    }

    public void func_147645_c(net.minecraft.util.ResourceLocation location) {
        release(location);
    }
}
