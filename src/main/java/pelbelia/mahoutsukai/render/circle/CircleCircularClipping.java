/*
 * Cuts cutout shapes out of a circle's stroke meshes, either by attaching mask matrices to each
 * mesh or by splitting its quads on the CPU. The constructor records which cutouts target each
 * stroke layer and which strokes no cutout touches. prepare plays back the uncut geometry, builds
 * a mask set per mesh with masks, then passes the mesh through, tags it or clips it. CPU clipping
 * in subtract treats each mask as a 240-sided polygon and recurses one mask layer at a time,
 * sharing per-layer scratch buffers and a piece counter that is reset for each mesh.
 */
package pelbelia.mahoutsukai.render.circle;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class CircleCircularClipping {
    /**
     * Number of edges of the polygon used for each mask circle; VERTICES is the point capacity of
     * each scratch buffer.
     */
    private static final int SIDES = 240;
    private static final int VERTICES = 512;
    private static final double[] NX = new double[SIDES];
    private static final double[] NY = new double[SIDES];
    /**
     * cos(pi/240), about 0.99991, is the distance from the centre to each edge midpoint of a
     * 240-gon whose corners lie on the unit circle, so clipping removes that inscribed polygon.
     */
    private static final double EDGE = Math.cos(Math.PI * 2.0 / (SIDES * 2.0));
    private final CircleGeometryPlayback uncut; private final CircleDefinition definition;
    private final boolean generalCpuClipping;
    /**
     * Playback of the full definition, created on first use and then reused.
     */
    private CircleGeometryPlayback cpuPlayback;
    private final List<List<CircleDefinition.Cutout>> targets; private final boolean[] independent;
    /**
     * Scratch buffers indexed by mask layer, allocated on first use; recursion only steps to the
     * next layer, so each depth owns its three buffers.
     */
    private final double[][] remaining = new double[8][], inside = new double[8][], outside = new double[8][];
    static {
        for (int i = 0; i < SIDES; ++i) {
            // The half-step offset points normal i at the midpoint of the edge between corners i
            // and i+1.
            double a = Math.PI * 2.0 * (i + .5) / SIDES;
            NX[i] = Math.cos(a);
            NY[i] = Math.sin(a);
        }
    }
    /**
     * Allows only circle, circle_difference and three-point polygon cutouts, with at most eight
     * per target stroke and per texture layer, matching the eight rows of a mask set and the eight
     * scratch layers.
     */
    public static boolean supports(CircleDefinition definition) {
        var counts = new int[definition.strokes().size()];
        for (var cutout : definition.cutouts()) {
            if (!cutout.type().equals("circle") && !cutout.type().equals("circle_difference")
                    && (!cutout.type().equals("polygon") || cutout.points().size() != 3)) return false;
            for (int target : cutout.targets()) if (++counts[target] > 8) return false;
        }
        var cutCount = new int[definition.textures().size() + definition.strokes().size()];
        for (var cutout : definition.cutouts())
            for (int layer : cutout.textureLayers())
                if (++cutCount[layer] > 8) return false;
        return true;
    }
    public CircleCircularClipping(CircleDefinition definition) {
        this.definition = definition;
        // subtract reads only the matrix slots of a mask, so it handles plain circles alone; any
        // other type sends non-texture frames to full playback.
        generalCpuClipping = definition.cutouts().stream().anyMatch(cutout -> !cutout.type().equals("circle"));
        // Built from strokes, connections and stroke layers with empty lists for the rest; cutouts
        // are applied per mesh afterwards.
        uncut = new CircleGeometryPlayback(new CircleDefinition(definition.strokes(), definition.connections(),
                List.of(), List.of(), definition.strokeLayers()));
        // A stroke stays independent only if no cutout names it as target or source; static frames
        // hand this array to the uncut playback.
        independent = new boolean[definition.strokes().size()]; Arrays.fill(independent, true);
        for (var cutout : definition.cutouts()) {
            for (int target : cutout.targets()) independent[target] = false;
            for (int source : cutout.sources()) independent[source] = false;
        }
        targets = new ArrayList<>();
        for (int i = 0; i < definition.strokes().size(); ++i) targets.add(new ArrayList<>());
        for (var cutout : definition.cutouts())
            for (int target : cutout.targets()) targets.get(target).add(cutout);
    }
    public List<CircleGeometry.Mesh> prepare(double age, boolean runtimeTexture, boolean staticFrame) {
        if (!runtimeTexture && generalCpuClipping) {
            if (cpuPlayback == null) cpuPlayback = new CircleGeometryPlayback(definition);
            return cpuPlayback.prepare(age);
        }
        var result = new ArrayList<CircleGeometry.Mesh>(); int total = 0;
        var base = uncut.prepare(age, staticFrame ? independent : null);
        // Running quad count for the frame; each clipped mesh adds its net change, and more than
        // one million quads raises an error.
        for (var mesh : base) total += mesh.quads().size();
        for (var mesh : base) {
            if (mesh.quads().isEmpty() || targets.get(mesh.layer()).isEmpty()) result.add(mesh);
            else {
                var masks = masks(targets.get(mesh.layer()), mesh.placement(), age);
                // null means no cutout is active at this age or every transform was singular; with
                // runtimeTexture the quads are kept and the masks are attached instead.
                if (masks == null) result.add(mesh);
                else if (runtimeTexture) result.add(new CircleGeometry.Mesh(mesh.style(), mesh.layer(), mesh.quads(), mesh.placement(), masks));
                else {
                    // The work counter restarts per mesh, and each quad enters subtract as a
                    // four-point polygon at mask layer 0.
                    var quads = new ArrayList<CircleGeometry.Quad>(); pieces = 0;
                    for (var quad : mesh.quads()) subtract(new double[]{quad.x0(),quad.y0(),quad.x1(),quad.y1(),quad.x2(),quad.y2(),quad.x3(),quad.y3()},
                            4, masks, 0, quads);
                    total += quads.size() - mesh.quads().size(); if (total > 1_000_000) throw new IllegalArgumentException("circle exceeds frame geometry budget");
                    result.add(new CircleGeometry.Mesh(mesh.style(), mesh.layer(), List.copyOf(quads), mesh.placement()));
                }
            }
        }
        return result;
    }
    /**
     * Packs each active cutout into an 8-float row: the affine map from mesh-local points into the
     * cutout's unit space in slots 0-2 and 4-6, and shape parameters in slots 3 and 7.
     */
    static CircleMaskSet masks(List<CircleDefinition.Cutout> source, AffineTransform placement, double age) {
        var values = new float[64]; int count = 0;
        for (var cutout : source) {
            if (age < cutout.activation()) continue;
            var transform = CircleDefinition.compose(cutout.transforms(), age);
            int row = count * 8; values[row + 3] = 0f; values[row + 7] = 0f;
            if (cutout.type().equals("polygon")) {
                var a = cutout.points().get(0); var b = cutout.points().get(1); var c = cutout.points().get(2);
                // Maps the unit triangle (0,0),(1,0),(0,1) onto a, b, c, so the inverse sends the
                // cutout triangle to the unit triangle; slot 7 holds -1 for this case.
                transform.concatenate(new AffineTransform(b.x() - a.x(), b.y() - a.y(), c.x() - a.x(), c.y() - a.y(), a.x(), a.y()));
                values[row + 7] = -1f;
            } else {
                transform.translate(cutout.center().x(), cutout.center().y());
                // The rotation turns the inner centre onto the positive x axis; with radius 10, an
                // inner centre 4 away and inner radius 5, slots 3 and 7 become 0.4 and 0.5.
                if (cutout.type().equals("circle_difference")) {
                    double x = cutout.innerCenter().x() - cutout.center().x(), y = cutout.innerCenter().y() - cutout.center().y();
                    transform.rotate(Math.atan2(y, x));
                    values[row + 3] = (float) (Math.hypot(x, y) / cutout.radius());
                    values[row + 7] = (float) (cutout.innerRadius() / cutout.radius());
                }
                transform.scale(cutout.radius(), cutout.radius());
            }
            // A singular transform, such as zero radius or collinear points, drops the cutout
            // without using a row.
            try { transform.invert(); } catch (NoninvertibleTransformException ignored) { continue; }
            // Concatenation applies placement first, so a mesh-local point passes through
            // placement and then into unit space.
            transform.concatenate(placement);
            values[row] = (float) transform.getScaleX(); values[row + 1] = (float) transform.getShearX();
            values[row + 2] = (float) transform.getTranslateX(); values[row + 4] = (float) transform.getShearY();
            values[row + 5] = (float) transform.getScaleY(); values[row + 6] = (float) transform.getTranslateY();
            ++count;
        }
        return count == 0 ? null : new CircleMaskSet(values, count);
    }
    /* Cuts the parts of the polygon lying inside the masks from `layer` on and emits what is left as quads. */
    private int pieces; private void subtract(double[] polygon, int vertices, CircleMaskSet masks, int layer, List<CircleGeometry.Quad> output) {
        // Each call with at least three points counts toward the per-mesh limit of 100,000 pieces.
        if (vertices < 3) return; if (++pieces > 100_000) throw new IllegalArgumentException("circular clipping work budget exceeded");
        // Once past every mask, the polygon is emitted as a fan of quads from point 0; five points
        // give (0,1,2,3) and (0,3,4,4).
        if (layer == masks.count()) {
            for (int v = 1; v < vertices - 1; v += 2) {
                if (output.size() >= 1_000_000) throw new IllegalArgumentException("circle exceeds mesh geometry budget");
                int b = Math.min(v + 2, vertices - 1);
                // first and second are twice the signed areas of triangles (0,v,v+1) and
                // (0,v+1,b); quads whose summed area is near zero are dropped.
                double first = (polygon[v * 2] - polygon[0]) * (polygon[v * 2 + 3] - polygon[1])
                        - (polygon[v * 2 + 1] - polygon[1]) * (polygon[v * 2 + 2] - polygon[0]);
                double second = (polygon[v * 2 + 2] - polygon[0]) * (polygon[b * 2 + 1] - polygon[1])
                        - (polygon[v * 2 + 3] - polygon[1]) * (polygon[b * 2] - polygon[0]);
                if (Math.abs(first + second) > 1.0e-12) output.add(new CircleGeometry.Quad(polygon[0], polygon[1], polygon[v * 2],
                        polygon[v * 2 + 1], polygon[v * 2 + 2], polygon[v * 2 + 3], polygon[b * 2], polygon[b * 2 + 1]));
            }
            return;
        }
        var values = masks.rows(); int offset = layer * 8;
        double minX = Double.POSITIVE_INFINITY, minY = minX, maxX = Double.NEGATIVE_INFINITY, maxY = maxX;
        for (int v = 0; v < vertices; ++v) {
            double x = values[offset]*polygon[2*v]+values[offset+1]*polygon[2*v+1]+values[offset+2], y = values[offset+4]*polygon[2*v]+values[offset+5]*polygon[2*v+1]+values[offset+6];
            minX = Math.min(minX,x); maxX = Math.max(maxX,x); minY = Math.min(minY,y); maxY = Math.max(maxY,y);
        }
        // The clip polygon lies inside [-1,1] in unit space, so a box wholly past one side means
        // this mask removes nothing.
        if (minX >= 1 || maxX <= -1 || minY >= 1 || maxY <= -1) { subtract(polygon, vertices, masks, layer + 1, output); return; }
        if (remaining[layer] == null) { remaining[layer] = new double[VERTICES*2]; inside[layer] = new double[VERTICES*2]; outside[layer] = new double[VERTICES*2]; }
        var currentArray = remaining[layer]; var keepArray = inside[layer]; var spareArray = outside[layer];
        // Copying keeps the caller's array intact, even when it is the previous layer's spare
        // buffer.
        System.arraycopy(polygon,0,currentArray,0,vertices*2);
        // Splits against each edge's half-plane, stopping below three points. The outside part
        // recurses to the next mask at once, and whatever survives all 240 edges lies inside this
        // mask and is discarded.
        for (int side = 0; side < SIDES && vertices >= 3; ++side) {
            // The unit-space test n.(Mp) <= EDGE is rewritten as a*x + b*y + c <= 0 in mesh space,
            // so points are not transformed again.
            double a=NX[side]*values[offset]+NY[side]*values[offset+4];
            double b=NX[side]*values[offset+1]+NY[side]*values[offset+5];
            double c=NX[side]*values[offset+2]+NY[side]*values[offset+6]-EDGE;
            int keep=0, removed=0;
            for (int v=0,p=vertices-1;v<vertices;p=v++) {
                double x=currentArray[2*v],y=currentArray[2*v+1],px=currentArray[2*p],py=currentArray[2*p+1];
                double q=a*x+b*y+c, pq=a*px+b*py+c;
                if ((q<=0) != (pq<=0)) {
                    // The crossing point goes to both halves; with pq = 2 and q = -1, t = 2/3 of
                    // the way from the previous point.
                    double t=pq/(pq-q); double ix=px+t*(x-px), iy=py+t*(y-py);
                    keepArray[keep++]=ix; keepArray[keep++]=iy; spareArray[removed++]=ix; spareArray[removed++]=iy;
                }
                if (q<=0) { keepArray[keep++]=x; keepArray[keep++]=y; } else { spareArray[removed++]=x; spareArray[removed++]=y; }
            }
            // removed counts doubles, so 6 means three points; the recursive call uses the spare
            // buffer fully before the next edge overwrites it.
            if (removed>=6) subtract(spareArray,removed/2,masks,layer+1,output);
            vertices=keep/2; if (vertices >= VERTICES-2) throw new IllegalArgumentException("circular clipping vertex budget exceeded");
            // The kept points become the next edge's input, and the old input buffer is reused for
            // output.
            double[] temporary=currentArray; currentArray=keepArray; keepArray=temporary;
        }
    }
}
