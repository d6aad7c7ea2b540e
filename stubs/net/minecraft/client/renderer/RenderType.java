// Stand-in for the game's render type of the 1.16 generation, written for this project: a link of the render
// type chain (it is a newest render type too). Its setup and clear runnables hold the fixed-function state
// around a draw; the pipeline carries its vertex format and mode (GL mode 1 lines, 4 triangles, 5 strip, 7 quads).
package net.minecraft.client.renderer;

import java.util.Optional;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.resources.Identifier;

public class RenderType extends net.minecraft.client.renderer.rendertype.RenderType {
    public final String field_228509_a_;
    private final VertexFormat format;
    private final int drawMode;
    private final int bufferSize;
    private final boolean needsSorting;
    private final Runnable setup;
    private final Runnable clear;

    public RenderType(String name, VertexFormat format, int drawMode, int bufferSize, boolean useDelegate,
            boolean needsSorting, Runnable setup, Runnable clear) {
        super(name, RenderSetup.builder(RenderPipeline.builder()
                .withLocation(Identifier.withDefaultNamespace("pipeline/legacy"))
                .withVertexFormat(format, mode(drawMode)).build()).bufferSize(bufferSize).createRenderSetup());
        this.field_228509_a_ = name;
        this.format = format;
        this.drawMode = drawMode;
        this.bufferSize = bufferSize;
        this.needsSorting = needsSorting;
        this.setup = setup;
        this.clear = clear;
    }

    /** A newest render type as made by its factory: the most derived link, drawn by its setup alone. */
    public RenderType(String name, RenderSetup state) {
        super(name, state);
        this.field_228509_a_ = name;
        this.format = state.pipeline.vertexFormat();
        this.drawMode = switch (state.pipeline.mode()) {
            case LINES -> 1;
            case TRIANGLES -> 4;
            case TRIANGLE_STRIP -> 5;
            case QUADS -> 7;
        };
        this.bufferSize = state.bufferSize;
        this.needsSorting = state.sortOnUpload;
        this.setup = () -> {};
        this.clear = () -> {};
    }

    private static VertexFormat.Mode mode(int glMode) {
        return switch (glMode) {
            case 1 -> VertexFormat.Mode.LINES;
            case 4 -> VertexFormat.Mode.TRIANGLES;
            case 5 -> VertexFormat.Mode.TRIANGLE_STRIP;
            default -> VertexFormat.Mode.QUADS;
        };
    }

    public VertexFormat func_228663_p_() {
        return format;
    }

    public int func_228664_q_() {
        return drawMode;
    }

    public int func_228662_o_() {
        return bufferSize;
    }

    public boolean func_230041_s_() {
        return needsSorting;
    }

    public void func_228547_a_() {
        setup.run();
    }

    public void func_228549_b_() {
        clear.run();
    }

    /** The type that draws this one's outline; none unless a subclass has one. */
    public Optional<RenderType> func_225612_r_() {
        return Optional.empty();
    }

    // the entity types over a texture (solid, and translucent for the wear layers), one per texture
    private static final java.util.Map<String, RenderType> ENTITY_TYPES = new java.util.HashMap<>();

    public static RenderType func_228634_a_(Identifier texture) {
        return entity("entity_solid", texture);
    }

    public static RenderType func_228644_e_(Identifier texture) {
        return entity("entity_translucent", texture);
    }

    public static RenderType func_239263_a_(Identifier texture) {
        return entity("armor_cutout_no_cull", texture);
    }

    private static RenderType entity(String name, Identifier texture) {
        return ENTITY_TYPES.computeIfAbsent(name + "_" + texture, n -> new RenderType(n, com.mojang.blaze3d.vertex.DefaultVertexFormat.POSITION_COLOR_TEX_LIGHTMAP,
                7, 256, true, name.endsWith("translucent"), () -> net.minecraft.client.Minecraft.getInstance().getTextureManager().func_110577_a(texture), () -> {}));
    }
}
