// Stand-in for the game's vertex formats (blaze3d), written for this project.
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
    public static final VertexFormat EMPTY = new VertexFormat("empty", 0);
    /** Position 12 bytes, colour 4, uv 8, lightmap 4. */
    public static final VertexFormat POSITION_COLOR_TEX_LIGHTMAP = new VertexFormat("position_color_tex_lightmap", 28);

    /** Position 12 bytes, colour 4, normal 4 (packed), line width 4. */
    public static final VertexFormat POSITION_COLOR_NORMAL_LINE_WIDTH = new VertexFormat("position_color_normal_line_width", 24);
    /** Position 12 bytes, uv 8, colour 4. */
    public static final VertexFormat POSITION_TEX_COLOR = new VertexFormat("position_tex_color", 24);

    private DefaultVertexFormat() {
    }
}
