package pelbelia.mahoutsukai.render;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.rendertype.RenderType;

/**
 * A render type tinted by a constant colour: one type per source and colour, keeping the colour the
 * draw multiplies its vertex colours by.
 */
public final class ColorWrappedRenderLayer extends RenderType {
    private static final Map<String, ColorWrappedRenderLayer> WRAPPED = new HashMap<>();
    public final float[] color;

    private ColorWrappedRenderLayer(RenderType delegate, float[] color) {
        super(delegate.name + "_color_" + Arrays.toString(color), delegate.state);
        this.color = color;
    }

    public static RenderType wrap(RenderType type, float r, float g, float b, float a) {
        float[] color = {r, g, b, a};
        return WRAPPED.computeIfAbsent(type.name + Arrays.toString(color), key -> new ColorWrappedRenderLayer(type, color));
    }
}
