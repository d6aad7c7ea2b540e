/*
 * Turns a circle definition's strokes into quad lists for drawing at a given age. Each stroke
 * becomes an Area in its local space and is moved to world space by its matrix. The corners at its
 * connections are filled and split between the two strokes, and cutout masks are subtracted before
 * tessellate slices the result into horizontal trapezoids. A Cache carries areas, masks, unions
 * and meshes from one build call to the next, and each stage reuses its entry when its inputs
 * match. direct is a lighter path that emits quads from the stroke parameters alone.
 */
package pelbelia.mahoutsukai.render.circle;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Line2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import pelbelia.mahoutsukai.render.circle.CircleDefinition.Point;

final class CircleGeometry {
    /**
     * Limit on non-horizontal edges collected while flattening one area in tessellate; going past
     * it throws.
     */
    private static final int MAX_EDGES = 8192;

    // Ceiling on quads in one frame across all strokes, and on the quads of a single tessellated stroke.
    static final int MAX_QUADS = 1_000_000;

    /**
     * Four corners in outline order; tessellate emits them top-left, top-right, bottom-right,
     * bottom-left, with the first two on the band's smaller y.
     */
    record Quad(double x0,double y0,double x1,double y1,double x2,double y2,double x3,double y3) {}

    /** One independently tessellated stroke. */
    record Mesh(CircleDefinition.Style style, int layer, List<Quad> quads, AffineTransform placement,
                CircleMaskSet masks, double reveal) {
        /**
         * Defaults to a full reveal.
         */
        public Mesh(CircleDefinition.Style s,int l,List<Quad> q,AffineTransform p,CircleMaskSet m){
            this(s,l,q,p,m,1.0);
        }
        /**
         * Identity placement and no masks; build uses this form because its areas are already in
         * world space.
         */
        public Mesh(CircleDefinition.Style s,int l,List<Quad> q){
            this(s,l,q,new AffineTransform(),null);
        }
        public Mesh(CircleDefinition.Style s,int l,List<Quad> q,AffineTransform p){
            this(s,l,q,p,null);
        }
    }

    /** Per-definition cache keyed by stroke index and cutout. */
    static final class Cache {
        /**
         * The definition these maps are indexed against; build reads strokes, connections and
         * cutouts from it.
         */
        private final CircleDefinition d;
        /**
         * Local-space area and the progress it was built for; the matrix is applied later, so only
         * a progress change forces a rebuild.
         */
        private final Map<Integer, LocalStroke> local = new HashMap<>();
        /**
         * Last matrix seen per stroke; a different one marks the stroke as changed.
         */
        private final Map<Integer, AffineTransform> matrices = new HashMap<>();
        /**
         * World-space area after joins, reused for strokes that did not change.
         */
        private final Map<Integer, Area> joined = new HashMap<>();
        /**
         * Margin-grown areas in local space for strokes with no connection; dropped when that
         * stroke's progress changes.
         */
        private final Map<ClearanceKey, Area> clearances = new HashMap<>();
        /**
         * The masks and area each mesh was last tessellated from.
         */
        private final Map<Integer, List<Area>> meshInputs = new HashMap<>();
        /**
         * Union of the masks that overlapped a stroke's bounds, kept with the list it was made
         * from.
         */
        private final Map<Integer, ExclusionState> exclusionUnions = new HashMap<>();
        /**
         * Last mask per cutout with the source areas and matrix it was built from.
         */
        private final Map<CircleDefinition.Cutout, MaskState> masks = new HashMap<>();
        private final Map<Integer, Mesh> meshes = new HashMap<>();
        /**
         * Strokes at either end of any connection; their clearances are not cached because a join
         * can reshape them.
         */
        private final Set<Integer> connected = new HashSet<>();
        public Cache(CircleDefinition d) { this.d = d; for (var c : d.connections()) { connected.add(c.a().stroke()); connected.add(c.b().stroke()); } }
    }

    private record LocalStroke(double progress, Area area) {}
    private record ClearanceKey(int stroke, double margin) {}
    private record MaskState(List<Area> sources, AffineTransform matrix, Area mask) {}
    private record ExclusionState(List<Area> masks, Area union) {}
    /**
     * x gives the x at height y by linear interpolation; tessellate keeps only edges whose ends
     * differ in y, so the division is never by zero.
     */
    private record Edge(double x0,double y0,double x1,double y1) { private double x(double y){ return x0+(x1-x0)*((y-y0)/(y1-y0)); } }

    // Builds quads straight from the stroke, without clipping, joins or cutouts.
    public static List<Quad> direct(CircleDefinition.Stroke s, double age) {
        double p = s.progress(age); if (p <= 0) return List.of();
        if (!s.circle()) {
            Point u = s.to().sub(s.from());
            // n is the left normal scaled to half the width. Example: from (0,0), to (10,0), width
            // 2 and p 0.5 give n (0,1), end (5,0) and corners (0,1), (5,1), (5,-1), (0,-1).
            Point n = new Point(-u.y(), u.x()).mul(s.style().width() / (2 * u.length()));
            Point end = s.from().add(u.mul(p));
            Point a = s.from().add(n), b = end.add(n), c = end.sub(n), d = s.from().sub(n);
            return List.of(new Quad(a.x(),a.y(),b.x(),b.y(),c.x(),c.y(),d.x(),d.y()));
        }
        // Degrees; the drawn sweep grows with progress and is capped at one full turn.
        double sweep = Math.min(360, s.sweep() * p); if (sweep <= 0) return List.of();
        // Steps of at most 1.5 degrees, so a 90 degree sweep gives 60 quads.
        int n = Math.max(1, (int)Math.ceil(sweep / 1.5));
        // The inner radius is clamped at zero, so a width over twice the radius gives wedges
        // meeting at the centre.
        double outer = s.radius() + s.style().width() / 2, inner = Math.max(0, s.radius() - s.style().width() / 2);
        List<Quad> q = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            double a = Math.toRadians(s.angle() + s.direction() * sweep * i / n);
            double b = Math.toRadians(s.angle() + s.direction() * sweep * (i + 1) / n);
            double cx = s.from().x(), cy = s.from().y();
            q.add(new Quad(cx + outer * Math.cos(a), cy + outer * Math.sin(a), cx + outer * Math.cos(b), cy + outer * Math.sin(b),
                          cx + inner * Math.cos(b), cy + inner * Math.sin(b), cx + inner * Math.cos(a), cy + inner * Math.sin(a)));
        }
        return List.copyOf(q);
    }

    /**
     * A fresh cache, so nothing is reused between calls.
     */
    public static List<Mesh> build(CircleDefinition d, double age) { return build(new Cache(d), age); }
    public static List<Mesh> build(Cache cache, double age) {
        CircleDefinition d = cache.d;
        List<Area> clipped = new ArrayList<>();
        Set<Integer> changed = new HashSet<>();
        for (int i = 0; i < d.strokes().size(); i++) {
            CircleDefinition.Stroke s = d.strokes().get(i); double p = s.progress(age);
            LocalStroke ls = cache.local.get(i);
            // Exact comparison; a new progress rebuilds the local area and drops this stroke's
            // clearances, which were grown from the old one.
            if (ls == null || ls.progress() != p) {
                ls = new LocalStroke(p, stroke(s, age));
                cache.local.put(i, ls);
                int changedStroke = i;
                cache.clearances.keySet().removeIf(k -> k.stroke() == changedStroke);
                changed.add(i);
            }
            AffineTransform m = s.matrix(age);
            // put returns the previous matrix, null on the first call, so every stroke counts as
            // changed the first time; AffineTransform compares by value.
            if (!m.equals(cache.matrices.put(i, m))) changed.add(i);
        }
        boolean propagated;
        // Repeats until no connection adds a stroke, so a change spreads along whole chains; join
        // rewrites both strokes, so neither side may keep its cached joined area.
        do {
            propagated = false;
            for (var c : d.connections()) {
                int a = c.a().stroke(), b = c.b().stroke();
                if (changed.contains(a) || changed.contains(b)) propagated |= changed.add(a) | changed.add(b);
            }
        } while (propagated);
        // Changed strokes restart from the unjoined local area in world space; others reuse the
        // cached joined Area object itself.
        for (int i = 0; i < d.strokes().size(); i++)
            clipped.add(changed.contains(i)
                        ? cache.local.get(i).area().createTransformedArea(cache.matrices.get(i))
                        : cache.joined.get(i));
        // After propagation both ends are changed, so joins only modify areas built in this call,
        // never cached ones.
        for (var c : d.connections()) if (changed.contains(c.a().stroke())) join(c, d.strokes(), clipped, age);
        for (int i : changed) cache.joined.put(i, clipped.get(i));
        List<List<Area>> excluded = new ArrayList<>();
        for (int i = 0; i < clipped.size(); i++) excluded.add(new ArrayList<>());
        for (var cutout : d.cutouts()) {
            if (age < cutout.activation()) continue;
            List<Area> sources = cutout.sources().stream().map(clipped::get).toList();
            AffineTransform cutoutMatrix = CircleDefinition.compose(cutout.transforms(), age);
            MaskState cachedCutout = cache.masks.get(cutout);
            Area cutoutMask;
            // Area does not override equals(Object), so the sources match only when every source
            // reused its identical cached Area; the matrix compares by value.
            if (cachedCutout != null && cachedCutout.sources().equals(sources) && cachedCutout.matrix().equals(cutoutMatrix)) {
                cutoutMask = cachedCutout.mask();
            } else {
                cutoutMask = new Area();
            if (cutout.type().equals("stroke_clearance")) {
                for (int id : cutout.sources()) {
                    AffineTransform m = d.strokes().get(id).matrix(age);
                    // A near-singular matrix collapses the stroke, so it adds nothing and no
                    // inverse is attempted.
                    if (Math.abs(m.getDeterminant()) < 1e-12) continue;
                    try {
                        ClearanceKey key = new ClearanceKey(id, cutout.margin());
                        Area local = cache.connected.contains(id) ? null : cache.clearances.get(key);
                        if (local == null) {
                            // Connected strokes map their joined world area back to local space so
                            // corner fills are cleared too; others copy the local area so growing
                            // it leaves the stored stroke untouched.
                            local = cache.connected.contains(id)
                                    ? clipped.get(id).createTransformedArea(m.createInverse())
                                    : new Area(cache.local.get(id).area());
                            if (cutout.margin() > 0 && !local.isEmpty()) {
                                // Adding an outline stroked at twice the margin grows the area by
                                // the margin on every side; margin 3 gives a 6 wide outline, 3
                                // each side of the edge.
                                Area ring = new Area(new BasicStroke((float)(cutout.margin() * 2), BasicStroke.CAP_SQUARE,
                                        BasicStroke.JOIN_MITER, 4).createStrokedShape(local));
                                local.add(ring);
                            }
                            if (!cache.connected.contains(id)) cache.clearances.put(key, local);
                        }
                        // Kept in local space and placed here, so a matrix change alone needs no
                        // rebuild.
                        cutoutMask.add(local.createTransformedArea(m));
                    } catch (NoninvertibleTransformException ignored) {}
                }
            } else {
                // Other types use the cutout's own shape placed by its composed transforms.
                cutoutMask = new Area(cutoutMatrix.createTransformedShape(cutoutShape(cutout)));
            }
                cache.masks.put(cutout, new MaskState(sources, cutoutMatrix, cutoutMask));
            }
            // A cutout never cuts its own sources.
            for (int target : cutout.targets()) if (!cutout.sources().contains(target)) excluded.get(target).add(cutoutMask);
        }
        List<Mesh> result = new ArrayList<>(); int total = 0;
        for (int i = 0; i < clipped.size(); i++) {
            // A key match means neither the area nor any mask object was replaced.
            List<Area> meshKey = new ArrayList<>(excluded.get(i));
            meshKey.add(clipped.get(i));
            Mesh tessellated = cache.meshes.get(i);
            if (!meshKey.equals(cache.meshInputs.get(i))) {
                // A copy, so subtraction leaves the joined area in clipped and the cache intact.
                Area area = new Area(clipped.get(i));
                Rectangle2D visibleBounds = area.getBounds2D();
                List<Area> relevant = new ArrayList<>();
                // Masks whose bounds miss the stroke cannot remove anything, so far-off masks
                // changing does not rebuild the union.
                for (Area mask : excluded.get(i)) if (mask.getBounds2D().intersects(visibleBounds)) relevant.add(mask);
                if (!relevant.isEmpty()) {
                    ExclusionState cachedUnion = cache.exclusionUnions.get(i);
                    if (cachedUnion == null || !cachedUnion.masks().equals(relevant)) {
                        Area exclusions = new Area();
                        for (Area mask : relevant) exclusions.add(mask);
                        cachedUnion = new ExclusionState(List.copyOf(relevant), exclusions);
                        cache.exclusionUnions.put(i, cachedUnion);
                    }
                    area.subtract(cachedUnion.union());
                } else {
                    cache.exclusionUnions.remove(i);
                }
                tessellated = new Mesh(d.strokes().get(i).style(), i, tessellate(area));
                cache.meshInputs.put(i, meshKey);
                cache.meshes.put(i, tessellated);
            }
            List<Quad> q = tessellated.quads();
            // Counts cached and new meshes alike, so an over-budget frame throws even when nothing
            // was rebuilt.
            total += q.size(); if (total > MAX_QUADS) throw new IllegalArgumentException("circle exceeds frame geometry budget");
            result.add(tessellated);
        }
        return List.copyOf(result);
    }

    /**
     * Local-space area at the current progress: an outline in 1.5 degree steps for arcs, or a
     * butt-capped band for lines.
     */
    private static Area stroke(CircleDefinition.Stroke s, double age) {
        double p = s.progress(age);
        if (p <= 0) return new Area();
        Path2D.Double path = new Path2D.Double();
        if (s.circle()) {
            double sweep = Math.min(360, s.sweep() * p);
            if (sweep <= 0) return new Area();
            int n = Math.max(1, (int)Math.ceil(sweep / 1.5));
            double outer = s.radius() + s.style().width() / 2;
            double inner = Math.max(0, s.radius() - s.style().width() / 2);
            for (int i = 0; i <= n; i++) {
                double angle = Math.toRadians(s.angle() + s.direction() * sweep * i / n);
                double x = s.from().x() + outer * Math.cos(angle);
                double y = s.from().y() + outer * Math.sin(angle);
                if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
            }
            // A full ring closes the outer loop and traces the inner loop as its own reversed
            // subpath, which the default non-zero winding rule treats as a hole; a partial sweep
            // joins both arcs into one sector outline.
            if(sweep >= 360) path.closePath();
            for (int i = n; i >= 0; i--) {
                double angle = Math.toRadians(s.angle() + s.direction() * sweep * i / n);
                double x = s.from().x() + inner * Math.cos(angle);
                double y = s.from().y() + inner * Math.sin(angle);
                if (i == n && sweep >= 360) path.moveTo(x, y); else path.lineTo(x, y);
            }
            path.closePath(); return new Area(path);
        }
        Point end = s.from().add(s.to().sub(s.from()).mul(p));
        path.moveTo(s.from().x(), s.from().y()); path.lineTo(end.x(), end.y());
        Shape shaped = new BasicStroke((float)s.style().width(), BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 4).createStrokedShape(path);
        return new Area(shaped);
    }

    private static Point map(AffineTransform m,Point p){Point2D.Double out=new Point2D.Double();m.transform(new Point2D.Double(p.x(),p.y()),out);return new Point(out.x,out.y);}
    private static Point endpoint(CircleDefinition.Stroke s,CircleDefinition.Endpoint e,double age){return map(s.matrix(age),e.end()?s.to():s.from());}
    /**
     * An end endpoint exists once the stroke is fully drawn, a start endpoint as soon as anything
     * is drawn.
     */
    private static boolean reached(CircleDefinition.Stroke s,CircleDefinition.Endpoint e,double age){return e.end()?s.progress(age)>=1:s.progress(age)>0;}

    /** Fills the corner where two connected strokes meet and splits the shared area between them along the bisector. */
    private static void join(CircleDefinition.Connection c, List<CircleDefinition.Stroke> strokes, List<Area> areas, double age) {
        CircleDefinition.Stroke sa = strokes.get(c.a().stroke()), sb = strokes.get(c.b().stroke());
        if (!reached(sa, c.a(), age) || !reached(sb, c.b(), age)
                || areas.get(c.a().stroke()).isEmpty() || areas.get(c.b().stroke()).isEmpty()) return;
        Point joint = endpoint(sa, c.a(), age);
        // The endpoints must coincide in world space within 1e-5, or there is no corner to join.
        if (joint.sub(endpoint(sb, c.b(), age)).length() > 1e-5) return;

        // da and db point from the joint back along each stroke toward its far end.
        Point da = map(sa.matrix(age), c.a().end() ? sa.from() : sa.to()).sub(joint);
        Point db = map(sb.matrix(age), c.b().end() ? sb.from() : sb.to()).sub(joint);
        if (da.length() < 1e-9 || db.length() < 1e-9) return;
        da = da.mul(1 / da.length()); db = db.mul(1 / db.length());

        // Parallel or opposite directions give a zero turn and no corner to fill.
        double turn = da.cross(db);
        if (Math.abs(turn) < 1e-8) return;
        Point ua = sa.to().sub(sa.from());
        ua = ua.mul(1 / ua.length());
        Point ub = sb.to().sub(sb.from());
        ub = ub.mul(1 / ub.length());
        Point local_a = new Point(-ua.y(), ua.x()).mul(sa.style().width() / 2);
        Point local_b = new Point(-ub.y(), ub.x()).mul(sb.style().width() / 2);
        // Half-width normals in local space are mapped by each matrix, giving vectors from the
        // joint to a stroke edge.
        Point outside_a = map(sa.matrix(age), (c.a().end() ? sa.to() : sa.from()).add(local_a)).sub(joint);
        Point outside_b = map(sb.matrix(age), (c.b().end() ? sb.to() : sb.from()).add(local_b)).sub(joint);
        // Each is flipped away from the other stroke, onto the outer side, so ma and mb are the
        // outer edge points at the joint.
        if (da.cross(outside_a) * turn > 0) outside_a = outside_a.mul(-1);
        if (db.cross(outside_b) * turn < 0) outside_b = outside_b.mul(-1);
        Point ma = joint.add(outside_a), mb = joint.add(outside_b);
        // Meets line ma+t·da with line mb+s·db. Example: joint (0,0), da (1,0), db (0,1), half
        // widths 1 give turn 1, ma (0,-1), mb (-1,0), along -1, crossing (-1,-1).
        double along = mb.sub(ma).cross(db) / turn;
        Point crossing = ma.add(da.mul(along));
        // In that example crossing is about 1.41 from the joint, so limit 1.2 bevels and limit 2
        // keeps the miter.
        boolean clipped = c.bevel() || crossing.sub(joint).length()
                > c.limit() * Math.max(outside_a.length(), outside_b.length());
        Area join = new Area(polygon(clipped ? List.of(joint, ma, mb) : List.of(joint, ma, crossing, mb)));
        // owner is the overlap of both strokes plus the corner fill: the region shared out below.
        Area a = areas.get(c.a().stroke()), b = areas.get(c.b().stroke()), owner = new Area(a);
        owner.intersect(b); owner.add(join);
        if (owner.isEmpty()) return;

        // tangent runs along the bisector of da and db, normal toward da's side; a non-zero turn
        // keeps da minus db non-zero.
        Point normal = da.sub(db); normal = normal.mul(1 / normal.length());
        Point tangent = new Point(-normal.y(), normal.x());
        Rectangle2D box = owner.getBounds2D();
        // reach is over four times the farthest distance from the joint to owner's box, so the
        // rectangle holds every part of owner on da's side.
        double reach = 4 * (Math.hypot(box.getWidth(), box.getHeight())
                + joint.sub(new Point(box.getCenterX(), box.getCenterY())).length() + 1);
        Area majority = new Area(polygon(List.of(
                joint.add(tangent.mul(reach)), joint.sub(tangent.mul(reach)),
                joint.sub(tangent.mul(reach)).add(normal.mul(reach)),
                joint.add(tangent.mul(reach)).add(normal.mul(reach)))));
        Area toA = new Area(owner); toA.intersect(majority);
        Area toB = new Area(owner); toB.subtract(majority);
        // Each stroke loses the shared region and gets back its own half, so the two no longer
        // overlap.
        a.subtract(owner); b.subtract(owner); a.add(toA); b.add(toB);
    }

    /** The area a circle, circle_difference or polygon cutout removes, in the cutout's own space. */
    static Shape cutoutShape(CircleDefinition.Cutout cutout) {
        if (cutout.type().equals("polygon")) return polygon(cutout.points());
        // Any type other than polygon starts from a disk.
        Area shape = new Area(disk(cutout.center(), cutout.radius()));
        // circle_difference keeps the part of the outer circle outside its inner circle.
        if (cutout.type().equals("circle_difference")) shape.subtract(new Area(disk(cutout.innerCenter(), cutout.innerRadius())));
        return shape;
    }

    private static Shape disk(CircleDefinition.Point center, double radius) {
        List<CircleDefinition.Point> points = new ArrayList<>();
        // One vertex every 1.5 degrees, the same step as stroke arcs.
        int segments = 240;
        for (int i = 0; i < segments; i++) {
            double a = Math.PI * 2 * i / segments;
            points.add(center.add(new CircleDefinition.Point(Math.cos(a), Math.sin(a)).mul(radius)));
        }
        return polygon(points);
    }

    private static Path2D.Double polygon(List<CircleDefinition.Point> points) {
        Path2D.Double result = new Path2D.Double();
        // An empty list gives an empty path.
        if (points.isEmpty()) return result;
        result.moveTo(points.getFirst().x(), points.getFirst().y());
        for (int i = 1; i < points.size(); i++) result.lineTo(points.get(i).x(), points.get(i).y());
        result.closePath();
        return result;
    }

    public static void validatePolygon(List<CircleDefinition.Point> points) {
        CircleCompiler.require(points.size() >= 3 && points.size() <= 1024, "polygon requires 3..1024 vertices");
        CircleCompiler.require(new HashSet<>(points).size() == points.size(), "duplicate polygon vertex");
        // Shoelace sum, twice the signed area; near zero means a degenerate polygon.
        double area = 0;
        for (int i = 0; i < points.size(); i++) {
            Point a = points.get(i), b = points.get((i + 1) % points.size()); area += a.cross(b);
            for (int j = i + 1; j < points.size(); j++) {
                // Edge pairs sharing a vertex, including last with first, always touch and are
                // skipped; the rest are all tested, about half a million tests at 1024 vertices.
                if (j == i + 1 || (i == 0 && j == points.size() - 1)) continue;
                Point c = points.get(j), d = points.get((j + 1) % points.size());
                CircleCompiler.require(!Line2D.linesIntersect(a.x(), a.y(), b.x(), b.y(), c.x(), c.y(), d.x(), d.y()),
                    "self-intersecting polygon");
            }
        }
        CircleCompiler.require(Math.abs(area) > 1e-9, "degenerate polygon");
    }

    static List<Quad> tessellate(Area area) {
        // Flattens curves to within 0.05, keeps non-horizontal edges and records both their y
        // values as band boundaries; a close is a line back to the subpath start.
        List<Edge> edges=new ArrayList<>(); TreeSet<Double> cuts=new TreeSet<>(); PathIterator it=area.getPathIterator(null,.05);
        double[] c=new double[6]; double sx=0,sy=0,x=0,y=0; while(!it.isDone()){int op=it.currentSegment(c); if(op==PathIterator.SEG_MOVETO){x=sx=c[0];y=sy=c[1];}
            else{double nx=op==PathIterator.SEG_CLOSE?sx:c[0],ny=op==PathIterator.SEG_CLOSE?sy:c[1]; if(Math.abs(ny-y)>1e-10){edges.add(new Edge(x,y,nx,ny));cuts.add(y);cuts.add(ny);} x=nx;y=ny;}
            if(edges.size()>MAX_EDGES) throw new IllegalArgumentException("clipped stroke exceeds edge budget"); it.next();}
        // Sorting by lowest y lets the sweep add edges with one forward index.
        List<Double> row=new ArrayList<>(cuts); edges.sort(Comparator.comparingDouble(e->Math.min(e.y0,e.y1))); List<Edge> active=new ArrayList<>(); int next=0; List<Quad> result=new ArrayList<>();
        // Bands run between consecutive vertex heights, so no edge starts or ends inside one;
        // testing at the midpoint avoids ties at shared vertices.
        for(int i=1;i<row.size();i++){double y0=row.get(i-1),y1=row.get(i),mid=(y0+y1)*.5; if(y1-y0<1e-10)continue;
            active.removeIf(e->mid>=Math.max(e.y0,e.y1));
            // An edge whose whole span lies above mid is passed over for good.
            while(next<edges.size()&&Math.min(edges.get(next).y0,edges.get(next).y1)<mid){Edge e=edges.get(next++);if(mid<Math.max(e.y0,e.y1))active.add(e);}
            active.sort(Comparator.comparingDouble(e->e.x(mid)));
            // Crossings pair first with second, third with fourth, each pair bounding a filled
            // span. Example: a unit square gives one band, edges at x 0 and 1, and the quad
            // (0,0),(1,0),(1,1),(0,1).
            for(int k=1;k<active.size();k+=2){Edge a=active.get(k-1),b=active.get(k);result.add(new Quad(a.x(y0),y0,b.x(y0),y0,b.x(y1),y1,a.x(y1),y1)); if(result.size()>MAX_QUADS) throw new IllegalArgumentException("stroke exceeds quad budget");}}
        return List.copyOf(result);
    }
}
