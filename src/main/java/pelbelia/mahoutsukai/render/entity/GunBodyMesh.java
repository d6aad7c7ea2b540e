/*
 * Collects geometry into one triangle strip. Each submit call records the vertices its callback
 * writes through a private recording consumer. When the material is not the strip type, it
 * reorders a lone quad into strip order, then links the new points to the strip built so far with
 * repeated vertices. Because endBatch does nothing, the points stay in memory until draw or
 * drawIsolated replays them through a pose matrix into a real VertexConsumer. Light is packed into
 * one int while recording and split again on output.
 */
package pelbelia.mahoutsukai.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.client.renderer.rendertype.RenderType;

import org.joml.Matrix4f;

import pelbelia.mahoutsukai.render.RenderBufferWrapper;

final class GunBodyMesh implements RenderBufferWrapper {
    /**
     * Compared by reference in submit: output under this render type is taken as already in strip
     * order, while any other type must be exactly one quad.
     */
    private final RenderType stripType;
    /**
     * Holds the whole strip so far, in the order draw emits it; nothing in this class removes
     * entries, so each submit extends the same mesh.
     */
    private final List<Point> vertices = new ArrayList<>();

    public GunBodyMesh(RenderType stripType) {
        this.stripType = stripType;
    }

    @Override
    public void submit(PoseStack poses, RenderType material, BiConsumer<PoseStack.Pose, VertexConsumer> emit) {
        Recorder recorder = new Recorder();
        emit.accept(poses.last(), recorder);
        List<Point> strip = recorder.points;
        if (material != stripType) {
            // Only a single quad can be reordered, and any other count throws; corners 0,1,2,3
            // around the quad become 1,2,0,3, so the strip's triangles (1,2,0) and (2,0,3) cover
            // it.
            if (strip.size() != 4) {
                throw new IllegalStateException("Expected one barrel-end quad");
            }
            // reorder the quad's corners into triangle strip order
            strip = List.of(strip.get(1), strip.get(2), strip.get(0), strip.get(3));
        }

        // join to the previous strip with degenerate triangles, keeping winding parity
        if (!vertices.isEmpty()) {
            Point last = vertices.getLast();
            // Padding keeps every new strip at an even index, and the repeats form zero-area
            // bridging triangles. With 5 vertices ending in L, L is added twice and then the new
            // first point, so the strip starts at index 8; with 4 vertices, one L and the first
            // point put it at 6.
            if ((vertices.size() & 1) != 0) {
                vertices.add(last);
            }
            vertices.add(last);
            vertices.add(strip.getFirst());
        }
        vertices.addAll(strip);
    }

    /**
     * Recorded points are not flushed per batch; they stay until draw or drawIsolated writes them.
     */
    @Override
    public void endBatch(RenderType type) {
    }

    /**
     * Replays every point through the pose matrix, including the bridging duplicates; an empty
     * mesh writes nothing.
     */
    public void draw(PoseStack.Pose pose, VertexConsumer output) {
        Matrix4f matrix = pose.pose();
        for (Point v : vertices) {
            emit(output, matrix, v);
        }
    }

    /**
     * Wraps the strip in repeated end points so it can join a stream shared with other strips. The
     * first point is written twice in front and the last once or twice behind, so the total is
     * even: 6 points give 2+6+2=10, and 5 give 2+5+1=8. Needs at least one submitted point, since
     * getFirst on an empty list throws.
     */
    public void drawIsolated(PoseStack.Pose pose, VertexConsumer output) {
        Matrix4f matrix = pose.pose();
        emit(output, matrix, vertices.getFirst());
        emit(output, matrix, vertices.getFirst());
        draw(pose, output);
        emit(output, matrix, vertices.getLast());
        if ((vertices.size() & 1) == 0) {
            emit(output, matrix, vertices.getLast());
        }
    }

    /**
     * Splits the packed light back into the two uv2 halves stored by Recorder.setUv2.
     */
    private static void emit(VertexConsumer output, Matrix4f matrix, Point v) {
        output.addVertex(matrix, v.x, v.y, v.z).setColor(v.color).setUv(v.u, v.v)
                .setUv2(v.light & 0xFFFF, v.light >>> 16);
    }

    /**
     * Plain holder for one recorded vertex; color is packed ARGB, and light holds both lightmap
     * coordinates.
     */
    private static final class Point {
        private float x, y, z, u, v;
        private int color, light;
    }

    /**
     * Captures what the submit callback writes instead of sending it to a buffer. A new point
     * starts at each addVertex, and later setters fill that point, so they must follow an
     * addVertex. Normals, the second uv and line width are rejected with
     * UnsupportedOperationException.
     */
    private static final class Recorder implements VertexConsumer {
        private final List<Point> points = new ArrayList<>();
        private Point current;

        @Override
        public VertexConsumer addVertex(float x, float y, float z) {
            current = new Point();
            current.x = x;
            current.y = y;
            current.z = z;
            points.add(current);
            return this;
        }

        @Override
        public VertexConsumer setColor(int r, int g, int b, int a) {
            // Packs the bytes as ARGB: r=255, g=128, b=0, a=255 gives 0xFFFF8000.
            return setColor((a & 0xFF) << 24 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF));
        }

        @Override
        public VertexConsumer setColor(int color) {
            current.color = color;
            return this;
        }

        @Override
        public VertexConsumer setUv(float u, float v) {
            current.u = u;
            current.v = v;
            return this;
        }

        @Override
        public VertexConsumer setUv2(int u, int v) {
            // The low 16 bits hold u and the high 16 bits v, so 240,240 becomes 0x00F000F0.
            current.light = u | (v << 16);
            return this;
        }

        @Override
        public VertexConsumer setUv1(int u, int v) {
            throw new UnsupportedOperationException();
        }

        @Override
        public VertexConsumer setNormal(float x, float y, float z) {
            throw new UnsupportedOperationException();
        }

        @Override
        public VertexConsumer setLineWidth(float width) {
            throw new UnsupportedOperationException();
        }
    }
}
