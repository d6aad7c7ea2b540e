// Stand-in for the game's 1.16 vertex formats, written for this project: formats by name.
package net.minecraft.client.renderer.vertex;

public class DefaultVertexFormats {
    /** Position and colour. */
    public static final String field_181706_f = "position_color";

    /** Position and texture. */
    public static final String field_181707_g = "position_tex";

    // position, texture, (lightmap,) colour
    public static final String field_181711_k = "position_tex_lightmap_color";
    public static final String field_181709_i = "position_tex_color";
}
