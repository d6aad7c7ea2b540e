// Stand-in for the game's atlas sprite, written for this project: a named region of an atlas texture.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.Identifier;

public record TextureAtlasSprite(Identifier atlas, Identifier name, float u0, float u1, float v0, float v1) {
    public float getU0() {
        return u0;
    }

    public float getU1() {
        return u1;
    }

    public float getV0() {
        return v0;
    }

    public float getV1() {
        return v1;
    }

    // the region under its 1.12 names (min and max u, min and max v)
    public float func_94209_e() {
        return u0;
    }

    public float func_94212_f() {
        return u1;
    }

    public float func_94206_g() {
        return v0;
    }

    public float func_94210_h() {
        return v1;
    }
}
