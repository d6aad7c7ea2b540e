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
}
