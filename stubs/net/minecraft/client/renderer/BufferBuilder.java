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

    // replica: the 1.16 building calls (begin, position, colour, end of vertex); modes and formats as given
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
}
