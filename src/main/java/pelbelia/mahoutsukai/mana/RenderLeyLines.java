/*
 * Draws the ley line marks for one block column: for each direction flag that is set, a flat
 * segment one block long through the column's centre, at the centre's height, placed relative to
 * the viewer. doRender works out that offset, starts the buffer, has line add both endpoints of
 * each segment, then draws the buffer once.
 */
package pelbelia.mahoutsukai.mana;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.Entity;

/**
 * The ley line across one block column as fay sight shows it: a line through the column's centre for each
 * direction the line runs (along x, along z, and the two diagonals), relative to the viewer.
 */
public class RenderLeyLines {
    public static void doRender(int x, int y, int z, float partialTicks, boolean h, boolean v, boolean ne, boolean nw) {
        Entity viewer = Minecraft.func_71410_x().func_175606_aa();
        // Without a viewer there is nothing to measure from, so the buffer is never started.
        if (viewer == null) return;
        // Each axis blends two of the viewer's fields by partialTicks and subtracts the result
        // from the block centre: fields 10 and 12 at 0.5 give 11, so x = 20 yields cx = 9.5.
        double cx = x + 0.5 - (viewer.field_70142_S + (viewer.field_70165_t - viewer.field_70142_S) * partialTicks);
        double cy = y + 0.5 - (viewer.field_70137_T + (viewer.field_70163_u - viewer.field_70137_T) * partialTicks);
        double cz = z + 0.5 - (viewer.field_70136_U + (viewer.field_70161_v - viewer.field_70136_U) * partialTicks);
        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder buffer = tessellator.func_178180_c();
        // Set to 3.0 here and put back to 1.0 once the segments are drawn.
        GlStateManager.func_187441_d(3.0f);
        buffer.func_181668_a(1, DefaultVertexFormats.field_181706_f);
        if (h) line(buffer, cx - 0.5, cz, cx + 0.5, cz, cy);
        if (v) line(buffer, cx, cz - 0.5, cx, cz + 0.5, cy);
        // The two diagonals cross at the centre: ne runs x up while z goes down, and nw runs both
        // up.
        if (ne) line(buffer, cx - 0.5, cz + 0.5, cx + 0.5, cz - 0.5, cy);
        if (nw) line(buffer, cx - 0.5, cz - 0.5, cx + 0.5, cz + 0.5, cy);
        tessellator.func_78381_a();
        GlStateManager.func_187441_d(1.0f);
    }

    private static void line(BufferBuilder buffer, double x0, double z0, double x1, double z1, double y) {
        buffer.func_181662_b(x0, y, z0).func_181669_b(116, 232, 0, 255).func_181675_d();
        buffer.func_181662_b(x1, y, z1).func_181669_b(116, 232, 0, 255).func_181675_d();
    }
}
