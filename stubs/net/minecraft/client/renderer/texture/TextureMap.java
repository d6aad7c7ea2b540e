// Stand-in for the game's 1.12 block texture atlas, written for this project: a sprite by name, each its own
// region (the stand-in stitches no images).
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class TextureMap extends AtlasTexture {
    private final Map<String, TextureAtlasSprite> sprites = new HashMap<>();

    /** registerSprite: the sprite of the texture, added to the atlas. */
    public TextureAtlasSprite func_174942_a(net.minecraft.util.ResourceLocation location) {
        return func_110572_b(location.toString());
    }

    /** getAtlasSprite. */
    public TextureAtlasSprite func_110572_b(String name) {
        return sprites.computeIfAbsent(name, n -> new TextureAtlasSprite(field_110575_b, Identifier.parse(n), 0, 1, 0, 1));
    }
}
