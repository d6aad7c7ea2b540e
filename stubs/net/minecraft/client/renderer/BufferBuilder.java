// Stand-in for the game's 1.12 vertex buffer, written for this project: a plain object that keeps the vertices
// drawn into it (position and colour).
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder {
    public final List<double[]> vertices = new ArrayList<>();

    public void vertex(double x, double y, double z, float r, float g, float b) {
        vertices.add(new double[] {x, y, z, r, g, b});
    }

    // the 1.16 building calls (begin, position, colour, end of vertex); modes and formats as given
    public int mode = -1;
    public Object format;
    private double px, py, pz;
    private float pr, pg, pb;

    /** begin. */
    public void func_181668_a(int mode, Object format) {
        this.mode = mode;
        this.format = format;
        vertices.clear();
    }

    /** pos. */
    public BufferBuilder func_225582_a_(double x, double y, double z) {
        px = x;
        py = y;
        pz = z;
        return this;
    }

    /** color, 0 to 255 a channel. */
    public BufferBuilder func_225586_a_(int r, int g, int b, int a) {
        pr = r / 255F;
        pg = g / 255F;
        pb = b / 255F;
        return this;
    }

    /** endVertex. */
    public void func_181675_d() {
        vertex(px, py, pz, pr, pg, pb);
    }

    // the 1.12 building calls (position, texture, colour as floats or bytes, translation)
    public double[] offset = {0, 0, 0};
    public double pu, pv;
    public float pa = 1;

    public BufferBuilder func_181662_b(double x, double y, double z) {
        return func_225582_a_(x + offset[0], y + offset[1], z + offset[2]);
    }

    public BufferBuilder func_187315_a(double u, double v) {
        pu = u;
        pv = v;
        return this;
    }

    public BufferBuilder func_181666_a(float r, float g, float b, float a) {
        pa = a;
        return func_225586_a_((int) (r * 255), (int) (g * 255), (int) (b * 255), (int) (a * 255));
    }

    public BufferBuilder func_181669_b(int r, int g, int b, int a) {
        pa = a / 255F;
        return func_225586_a_(r, g, b, a);
    }

    /** setTranslation. */
    public void func_178969_c(double x, double y, double z) {
        offset = new double[] {x, y, z};
    }

    // the 1.12 lightmap coordinates of the vertex
    public int lu, lv;

    public BufferBuilder func_187314_a(int u, int v) {
        lu = u;
        lv = v;
        return this;
    }
}
