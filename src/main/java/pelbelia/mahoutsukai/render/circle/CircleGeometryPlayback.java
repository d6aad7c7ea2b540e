/*
 * Splits a circle's strokes into independent groups joined by connections or cutouts, builds one
 * local definition per group with the shared leading transforms lifted out as a placement, and
 * then produces per-stroke meshes for a given age. The constructor does all partitioning once, and
 * prepare is then called per frame and reuses retained geometry. Multi-stroke groups go through a
 * CircleGeometry.Cache whose meshes freeze once the settle age is passed, and lone strokes go
 * through a process-wide LRU of quad lists. Groups whose local definitions are equal share one
 * Geometry object, and with it its retained meshes and direct state.
 */
package pelbelia.mahoutsukai.render.circle;

import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Owns retained CPU geometry for an entire body-local circle.
 * Unrelated construction layers are split so cutouts and connections belong to
 * the connected strokes they affect, not to unrelated frames.
 */
final class CircleGeometryPlayback {
    private static final int MAX_SHARED_SHAPES = 256;
    private static final int MAX_SHARED_QUADS = 65_536;
    /**
     * Access-ordered, so iteration and pollFirstEntry start at the least recently used shape;
     * shared by every playback instance and guarded by the class lock together with
     * sharedQuadCount.
     */
    private static final LinkedHashMap<ShapeKey, List<CircleGeometry.Quad>> SHARED_SHAPES = new LinkedHashMap<>(256, 0.75F, true);
    private static int sharedQuadCount;

    /**
     * Age is not part of the key, so two calls with equal shape and progress reuse the quads built
     * for whichever age came first.
     */
    private record ShapeKey(boolean circle, CircleDefinition.Point from, CircleDefinition.Point to, double radius, double angle, double sweep, int direction, double width, double progress) {}

    public static synchronized void clearSharedGeometry() {
        SHARED_SHAPES.clear();
        sharedQuadCount = 0;
    }

    private static synchronized List<CircleGeometry.Quad> sharedDirect(CircleDefinition.Stroke stroke, double age, double progress) {
        // Zero or negative progress draws nothing and never touches the cache.
        if (progress <= 0.0) return List.of();
        ShapeKey key = new ShapeKey(stroke.circle(), stroke.from(), stroke.to(), stroke.radius(), stroke.angle(), stroke.sweep(), stroke.direction(), stroke.style().width(), progress);
        List<CircleGeometry.Quad> quads = SHARED_SHAPES.get(key);
        if (quads != null) return quads;

        // Shapes larger than the whole shared budget are returned without caching.
        quads = CircleGeometry.direct(stroke, age);
        if (quads.size() > MAX_SHARED_QUADS) return quads;
        // Evicts least recently used entries until both limits hold. Example: with 65,000 cached
        // quads and a new 1,000-quad shape, entries are dropped until at most 64,536 remain; the
        // isEmpty test stops the loop once nothing is left to drop.
        while (!SHARED_SHAPES.isEmpty() && (SHARED_SHAPES.size() >= MAX_SHARED_SHAPES || sharedQuadCount + quads.size() > MAX_SHARED_QUADS)) {
            sharedQuadCount -= SHARED_SHAPES.pollFirstEntry().getValue().size();
        }
        SHARED_SHAPES.put(key, quads);
        sharedQuadCount += quads.size();
        return quads;
    }

    private static final class Geometry {
        final CircleGeometry.Cache cache;
        final CircleDefinition.Stroke direct;
        final double settledAge;
        DirectState directState;
        List<CircleGeometry.Mesh> localMeshes;
        double localAge = Double.NaN;

        /**
         * A single stroke with no cutouts or connections takes the direct path and gets no Cache;
         * any other definition gets a Cache and leaves direct null.
         */
        private Geometry(CircleDefinition local) {
            direct = local.strokes().size() == 1 && local.cutouts().isEmpty() && local.connections().isEmpty()
                    ? local.strokes().getFirst() : null;
            cache = direct == null ? new CircleGeometry.Cache(local) : null;
            settledAge = local.settledAt();
        }

        /**
         * Rebuilds when nothing is retained yet, or when the age changed and either the retained
         * or the requested age is before settledAge. Example: settledAge 2.0, retained 2.5,
         * requested 3.0 reuses the meshes, while requested 1.5 rebuilds them.
         */
        private List<CircleGeometry.Mesh> geometry(double age) {
            if (localMeshes == null || age != localAge && (age < settledAge || localAge < settledAge)) {
                localMeshes = CircleGeometry.build(cache, age);
                localAge = age;
            }
            return localMeshes;
        }
    }

    /**
     * indices holds the group's global stroke indices in ascending order, and position i is the
     * stroke that local index i (the mesh layer) refers to.
     */
    private record Group(Geometry geometry, List<Integer> indices, List<CircleDefinition.Transform> placement) {}
    private record DirectState(double progress, List<CircleGeometry.Quad> quads) {}

    private final List<Group> groups = new ArrayList<>();
    private final int strokeCount;

    public CircleGeometryPlayback(CircleDefinition definition) {
        strokeCount = definition.strokes().size();
        // Union-find over stroke indices: every connection and every cutout's targets and sources
        // merge their strokes into one set.
        int[] parents = new int[definition.strokes().size()];
        for (int i = 0; i < parents.length; i++) parents[i] = i;
        for (CircleDefinition.Connection c : definition.connections()) union(parents, c.a().stroke(), c.b().stroke());
        for (CircleDefinition.Cutout cut : definition.cutouts()) {
            List<Integer> related = new ArrayList<>(cut.targets());
            related.addAll(cut.sources());
            for (int i = 1; i < related.size(); i++) union(parents, related.getFirst(), related.get(i));
        }

        // Retain deterministic root encounter order.
        Map<Integer, List<Integer>> partitions = new LinkedHashMap<>();
        // Strokes are visited in ascending index, so groups appear in order of their lowest member
        // and each group's indices stay ascending.
        for (int i = 0; i < parents.length; i++) partitions.computeIfAbsent(find(parents, i), key -> new ArrayList<>()).add(i);

        // Groups with identical local definitions share one retained geometry.
        Map<CircleDefinition, Geometry> sharedGeometry = new HashMap<>();
        for (List<Integer> indices : partitions.values()) {
            Map<Integer, Integer> localIndex = new HashMap<>();
            for (int i = 0; i < indices.size(); i++) localIndex.put(indices.get(i), i);
            // Filtering on endpoint a alone suffices because the union above put both endpoints in
            // the same group.
            List<CircleDefinition.Connection> connections = definition.connections().stream()
                    .filter(connection -> localIndex.containsKey(connection.a().stroke())).toList();
            List<CircleDefinition.Cutout> cuts = definition.cutouts().stream()
                    .filter(cutout -> cutout.targets().stream().anyMatch(localIndex::containsKey)
                            || cutout.sources().stream().anyMatch(localIndex::containsKey)).toList();

            // Move the transform prefix shared by every member to the group
            // placement; bake every difference into the local definition.
            List<CircleDefinition.Transform> prefix = new ArrayList<>(definition.strokes().get(indices.getFirst()).transforms());
            for (int index : indices) intersectPrefix(prefix, definition.strokes().get(index).transforms());
            for (CircleDefinition.Cutout cut : cuts) {
                // Stroke clearance cutouts do not constrain the shared prefix.
                if (!cut.type().equals("stroke_clearance")) intersectPrefix(prefix, cut.transforms());
            }

            // Only uniform scale preserves endpoint separation, so with
            // connections the prefix is cut at the first non-uniform scale.
            if (!connections.isEmpty()) {
                for (int i = 0; i < prefix.size(); i++) {
                    CircleDefinition.Point scale = prefix.get(i).scale();
                    // Comparing absolute values treats mirrored scales such as (2, -2) as uniform,
                    // while (2, 1) cuts the prefix at that position.
                    if (Math.abs(scale.x()) != Math.abs(scale.y())) {
                        prefix.subList(i, prefix.size()).clear();
                        break;
                    }
                }
            }
            // Every member's transforms, and those of every cutout that is not a stroke clearance,
            // begin with these count entries, which tail relies on.
            int count = prefix.size();

            List<CircleDefinition.Stroke> strokes = new ArrayList<>();
            for (int index : indices) {
                CircleDefinition.Stroke stroke = definition.strokes().get(index);
                // Only the transforms after the lifted prefix are kept, because the group
                // placement supplies the prefix at draw time.
                strokes.add(new CircleDefinition.Stroke(
                        "", stroke.circle(), stroke.from(), stroke.to(), stroke.radius(), stroke.angle(), stroke.sweep(), stroke.direction(), stroke.start(), stroke.end(),
                        stroke.easing(), stroke.style(), tail(stroke.transforms(), count)));
            }
            List<CircleDefinition.Connection> localConnections = connections.stream().map(connection ->
                    new CircleDefinition.Connection(
                            new CircleDefinition.Endpoint(localIndex.get(connection.a().stroke()), connection.a().end()),
                            new CircleDefinition.Endpoint(localIndex.get(connection.b().stroke()), connection.b().end()),
                            connection.bevel(), connection.limit())).toList();
            List<CircleDefinition.Cutout> localCuts = cuts.stream().map(cutout -> new CircleDefinition.Cutout(
                    "", cutout.type(), remap(cutout.targets(), localIndex), remap(cutout.sources(), localIndex),
                    cutout.center(), cutout.radius(), cutout.innerCenter(), cutout.innerRadius(), Set.of(), cutout.points(), cutout.margin(), cutout.activation(),
                    cutout.type().equals("stroke_clearance") ? List.of() : tail(cutout.transforms(), count))).toList();
            CircleDefinition local = new CircleDefinition(List.copyOf(strokes), localConnections, localCuts, List.of(), List.of());
            // Equal local definitions, for example the same stroke set under different leading
            // transforms, map to one Geometry.
            Geometry geometry = sharedGeometry.computeIfAbsent(local, Geometry::new);
            groups.add(new Group(geometry, List.copyOf(indices), List.copyOf(prefix)));
        }
    }

    public List<CircleGeometry.Mesh> prepare(double age) {
        return prepare(age, null);
    }

    /**
     * independent is indexed by global stroke index and marks direct strokes whose shape may be
     * built once at full progress, with the live progress passed as the mesh's last argument; null
     * disables that.
     */
    public List<CircleGeometry.Mesh> prepare(double age, boolean[] independent) {
        List<CircleGeometry.Mesh> meshes = new ArrayList<>(strokeCount);
        int totalQuads = 0;
        for (Group group : groups) {
            AffineTransform placement = CircleDefinition.compose(group.placement, age);

            // A collapsed placement yields empty meshes for every member.
            if (Math.abs(placement.getDeterminant()) < 1.0e-12) {
                for (int index : group.indices) meshes.add(new CircleGeometry.Mesh(
                        new CircleDefinition.Style(1.0, null, 0.0, false), index, List.of(), placement));
                continue;
            }

            Geometry geometry = group.geometry;
            if (geometry.direct != null) {
                CircleDefinition.Stroke stroke = geometry.direct;
                DirectState state = geometry.directState;
                int index = group.indices.getFirst();
                double progress = stroke.progress(age);
                // Retention needs the stroke to be flagged independent, already started and swept
                // at most 360 degrees. Such a stroke is built finished at its end age with
                // progress 1, and its live progress goes to the mesh; otherwise the shape is built
                // at the current age and progress, and the mesh gets 1.0.
                boolean retain = independent != null && independent[index]
                        && progress > 0.0 && stroke.sweep() <= 360.0;
                double shapeProgress = retain ? 1.0 : progress;
                // Rebuilt only when the shape progress changes, so a retained stroke stays at
                // progress 1.0 and reuses its quads every frame.
                if (state == null || state.progress() != shapeProgress) {
                    state = new DirectState(shapeProgress,
                            sharedDirect(stroke, retain ? stroke.end() : age, shapeProgress));
                    geometry.directState = state;
                }
                meshes.add(new CircleGeometry.Mesh(stroke.style(), index, state.quads(), placement, null, retain ? progress : 1.0));
                totalQuads += state.quads().size();
            } else {
                for (CircleGeometry.Mesh mesh : geometry.geometry(age)) {
                    // mesh.layer() is a local stroke index, mapped back to the global one.
                    meshes.add(new CircleGeometry.Mesh(mesh.style(), group.indices.get(mesh.layer()), mesh.quads(), placement));
                    totalQuads += mesh.quads().size();
                }
            }
            // totalQuads accumulates across groups, so the limit covers the whole frame and is
            // checked after each group.
            if (totalQuads > 1_000_000) throw new IllegalArgumentException("circle exceeds frame geometry budget");
        }
        return meshes;
    }

    /**
     * Precondition: transforms has at least count entries, otherwise subList throws.
     */
    private static List<CircleDefinition.Transform> tail(List<CircleDefinition.Transform> transforms, int count) {
        return List.copyOf(transforms.subList(count, transforms.size()));
    }

    /**
     * Truncates prefix in place to its common leading run with transforms; an empty transforms
     * list empties the prefix.
     */
    private static void intersectPrefix(List<CircleDefinition.Transform> prefix, List<CircleDefinition.Transform> transforms) {
        int i = 0;
        while (i < prefix.size() && i < transforms.size() && prefix.get(i).equals(transforms.get(i))) i++;
        prefix.subList(i, prefix.size()).clear();
    }

    private static Set<Integer> remap(Set<Integer> values, Map<Integer, Integer> indices) {
        Set<Integer> result = new HashSet<>();
        for (int index : values) result.add(indices.get(index));
        return Set.copyOf(result);
    }

    /**
     * Path halving: each visited node is pointed at its grandparent while walking to the root.
     */
    private static int find(int[] parents, int index) {
        while (parents[index] != index) {
            parents[index] = parents[parents[index]];
            index = parents[index];
        }
        return index;
    }

    private static void union(int[] parents, int a, int b) {
        // The root of b's set is attached under the root of a's set, and if a and b are already in
        // one set nothing changes.
        parents[find(parents, b)] = find(parents, a);
    }
}
