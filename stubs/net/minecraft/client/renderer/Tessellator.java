// Stand-in for the game's 1.16 tessellator, written for this project: one buffer; each draw keeps a copy of
// the vertices drawn.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

public class Tessellator {
    private static final Tessellator INSTANCE = new Tessellator();
    private final BufferBuilder buffer = new BufferBuilder();
    public final List<List<double[]>> draws = new ArrayList<>();

    /** getInstance. */
    public static Tessellator func_178181_a() {
        return INSTANCE;
    }

    /** getBuffer. */
    public BufferBuilder func_178180_c() {
        return buffer;
    }

    /** draw. */
    public void func_78381_a() {
        draws.add(new ArrayList<>(buffer.vertices));
        textures.add(net.minecraft.client.Minecraft.getInstance() == null ? null : net.minecraft.client.Minecraft.getInstance().getTextureManager().bound);
        buffer.vertices.clear();
    }

    // the texture bound at each draw, in draw order
    public final List<net.minecraft.resources.Identifier> textures = new ArrayList<>();
}
