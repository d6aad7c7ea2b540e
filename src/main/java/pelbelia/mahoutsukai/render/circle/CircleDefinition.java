/*
 * Describes an animated magic-circle drawing as immutable records: strokes, textures and cutouts,
 * each with a timing window in ticks and a chain of transforms, plus connections between stroke
 * ends. Callers ask a stroke or texture for its eased progress and its composed affine matrix at a
 * given age. The circle as a whole can report when drawing finishes and when all motion stops.
 * withPlaybackSpeed and mapTransforms rebuild the whole circle with new transforms, caching each
 * distinct transform value so that equal transforms still come out equal in the result.
 */
package pelbelia.mahoutsukai.render.circle;

import static java.lang.Math.hypot;
import static java.lang.Math.max;
import static java.lang.Math.min;
import static java.lang.Math.toRadians;

import java.awt.geom.AffineTransform;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.UnaryOperator;

import net.minecraft.resources.Identifier;

public record CircleDefinition(
        List<Stroke> strokes,
        List<Connection> connections,
        List<Cutout> cutouts,
        List<Texture> textures,
        List<Integer> strokeLayers
) {
    /**
     * Takes the latest end tick over strokes and textures only; cutout activations and rotating
     * transforms are left to settledAt. An empty circle gives 0, and negative ends never lower the
     * result below 0.
     */
    public double drawingDuration() {
        double last = 0;
        for (Stroke stroke : this.strokes) {
            last = Math.max(last, stroke.end());
        }
        for (Texture texture : this.textures) {
            last = Math.max(last, texture.end());
        }
        return last;
    }

    /**
     * Rescales author time. Drawing speed divides every timing value; rotation
     * speed multiplies the rotational speed of every transform.
     */
    public CircleDefinition withPlaybackSpeed(double drawingSpeed, double rotationSpeed) {
        // Drawing speed is the divisor for every time value, so zero, negative, NaN and infinite
        // values are rejected up front.
        if (!Double.isFinite(drawingSpeed) || drawingSpeed <= 0) {
            throw new IllegalArgumentException("drawingSpeed must be finite and greater than zero");
        }
        if (!Double.isFinite(rotationSpeed)) {
            throw new IllegalArgumentException("rotationSpeed must be finite");
        }
        // With both speeds at 1, the same instance is returned rather than a copy.
        if (drawingSpeed == 1 && rotationSpeed == 1) return this;

        // The cache is keyed by record equality and lives only for this call, so a transform
        // shared by several strokes, textures or cutouts is retimed once and reused.
        Map<Transform, Transform> transforms = new HashMap<>();
        Function<Transform, Transform> retime = original -> transforms.computeIfAbsent(original, t -> {
            // Timing is divided by drawingSpeed but angular speed is multiplied only by
            // rotationSpeed. For example, drawingSpeed 2 turns start 40 into 20 while leaving
            // speed 3 unchanged when rotationSpeed is 1.
            double speed = t.speed() * rotationSpeed;
            if (!Double.isFinite(speed)) {
                throw new IllegalArgumentException("scaled rotation speed exceeds numeric range");
            }
            return new Transform(
                    t.position(), t.scale(), t.pivot(), t.angle(), speed,
                    scaledTime(t.start(), drawingSpeed),
                    t.stop() == Double.POSITIVE_INFINITY
                            ? t.stop()
                            : scaledTime(t.stop(), drawingSpeed),
                    scaledTime(t.offset(), drawingSpeed));
        });
        // Only the start and end ticks and the transforms change; geometry, easing and style are
        // copied across unchanged.
        List<Stroke> adjustedStrokes = this.strokes.stream().map(s -> new Stroke(
                s.id(), s.circle(), s.from(), s.to(), s.radius(), s.angle(), s.sweep(),
                s.direction(), scaledTime(s.start(), drawingSpeed),
                scaledTime(s.end(), drawingSpeed), s.easing(), s.style(),
                s.transforms().stream().map(retime).toList())).toList();
        List<Texture> adjustedTextures = this.textures.stream().map(t -> new Texture(
                t.id(), t.resource(), t.url(), t.layer(), t.width(), t.height(),
                scaledTime(t.start(), drawingSpeed), scaledTime(t.end(), drawingSpeed),
                t.easing(), t.startScale(), t.fadeIn(), t.style(),
                t.transforms().stream().map(retime).toList())).toList();
        List<Cutout> adjustedCuts = this.cutouts.stream().map(c -> new Cutout(
                c.id(), c.type(), c.targets(), c.sources(), c.center(), c.radius(), c.innerCenter(),
                c.innerRadius(), c.textureLayers(), c.points(), c.margin(), scaledTime(c.activation(), drawingSpeed),
                c.transforms().stream().map(retime).toList())).toList();
        // Connections and strokeLayers hold no timing, so the same lists are reused.
        return new CircleDefinition(adjustedStrokes, this.connections, adjustedCuts, adjustedTextures, this.strokeLayers);
    }

    /**
     * Applies the mapping once per distinct transform value and leaves every timing value
     * untouched.
     */
    public CircleDefinition mapTransforms(UnaryOperator<Transform> mapping) {
        Map<Transform, Transform> mapped = new HashMap<>();
        Function<Transform, Transform> transform = original -> mapped.computeIfAbsent(original, mapping);
        List<Stroke> adjustedStrokes = this.strokes.stream().map(s -> new Stroke(
                s.id(), s.circle(), s.from(), s.to(), s.radius(), s.angle(), s.sweep(),
                s.direction(), s.start(), s.end(), s.easing(), s.style(), s.transforms().stream().map(transform).toList())).toList();
        List<Texture> adjustedTextures = this.textures.stream().map(t -> new Texture(
                t.id(), t.resource(), t.url(), t.layer(), t.width(), t.height(), t.start(),
                t.end(), t.easing(), t.startScale(), t.fadeIn(), t.style(), t.transforms().stream().map(transform).toList())).toList();
        List<Cutout> adjustedCuts = this.cutouts.stream().map(c -> new Cutout(
                c.id(), c.type(), c.targets(), c.sources(), c.center(), c.radius(), c.innerCenter(),
                c.innerRadius(), c.textureLayers(), c.points(), c.margin(), c.activation(), c.transforms().stream().map(transform).toList())).toList();
        return new CircleDefinition(adjustedStrokes, this.connections, adjustedCuts, adjustedTextures, this.strokeLayers);
    }

    /**
     * Throws when the quotient overflows, for example 1e308 / 0.5 becoming infinite. It also
     * throws when a nonzero tick underflows to 0, which would collapse its timing window. A tick
     * of 0 stays 0.
     */
    private static double scaledTime(double ticks, double speed) {
        double result = ticks / speed;
        if (!Double.isFinite(result) || (ticks != 0 && result == 0)) {
            throw new IllegalArgumentException("scaled animation timing exceeds numeric range");
        }
        return result;
    }

    /** The last tick at which any visual state can change. */
    public double settledAt() {
        // Extends drawingDuration with cutout activations and with offset + stop of every
        // transform whose speed is nonzero. For example, offset 10 and stop 50 give 60. A rotating
        // transform with an infinite stop makes the result infinite. Zero-speed transforms are
        // skipped because their matrix never changes with age.
        double last = 0;
        for (Stroke stroke : this.strokes) {
            last = max(last, stroke.end());
            for (Transform t : stroke.transforms()) if (t.speed() != 0) last = max(last, t.offset() + t.stop());
        }
        for (Cutout cutout : this.cutouts) {
            last = max(last, cutout.activation());
            for (Transform t : cutout.transforms()) if (t.speed() != 0) last = max(last, t.offset() + t.stop());
        }
        for (Texture texture : this.textures) {
            last = max(last, texture.end());
            for (Transform t : texture.transforms()) if (t.speed() != 0) last = max(last, t.offset() + t.stop());
        }
        return last;
    }

    public record Point(double x, double y) {
        public Point add(Point o) {
            return new Point(this.x + o.x, this.y + o.y);
        }

        public Point sub(Point o) {
            return new Point(this.x - o.x, this.y - o.y);
        }

        public Point mul(double m) {
            return new Point(this.x * m, this.y * m);
        }

        public double length() {
            return hypot(this.x, this.y);
        }

        /**
         * Returns the z component of the 2D cross product, whose sign gives which side of this
         * vector o lies on.
         */
        public double cross(Point o) {
            return this.x * o.y - this.y * o.x;
        }
    }

    /**
     * Angles are in degrees; speed is in degrees per tick of elapsed time.
     */
    public record Transform(Point position, Point scale, Point pivot, double angle,
            double speed, double start, double stop, double offset) {
        /**
         * Local time is age shifted by offset, capped at stop, then measured from start and
         * floored at 0. For example, offset 10, start 5 and stop 30 give 25 at age 50 and 0 at age
         * 12. Points are moved with the pivot at the origin, scaled, rotated, then placed at
         * position plus pivot.
         */
        public AffineTransform at(double age) {
            double local = max(0, min(age - this.offset, this.stop) - this.start);
            AffineTransform transform = new AffineTransform();
            transform.translate(this.position.x + this.pivot.x, this.position.y + this.pivot.y);
            // The modulo keeps the angle within one turn however long the transform has spun;
            // negative angles stay negative.
            transform.rotate(toRadians((this.angle + this.speed * local) % 360));
            transform.scale(this.scale.x, this.scale.y);
            transform.translate(-this.pivot.x, -this.pivot.y);
            return transform;
        }
    }

    public record Style(double width, Integer color, double opacity, boolean additive) {
    }

    public record Stroke(
            String id,
            boolean circle,
            Point from,
            Point to,
            double radius,
            double angle,
            double sweep,
            int direction,
            double start,
            double end,
            String easing,
            Style style,
            List<Transform> transforms
    ) {
        public double progress(double age) {
            return easedProgress(age, this.start, this.end, this.easing);
        }

        public AffineTransform matrix(double age) {
            return compose(this.transforms, age);
        }
    }

    public record Texture(
            String id,
            Identifier resource,
            String url,
            int layer,
            double width,
            double height,
            double start,
            double end,
            String easing,
            Point startScale,
            boolean fadeIn,
            Style style,
            List<Transform> transforms
    ) {
        public double progress(double age) {
            return easedProgress(age, this.start, this.end, this.easing);
        }

        // The last transform's scale grows from startScale as the texture progresses.
        public AffineTransform matrix(double age) {
            // Requires at least one transform: the last one is the leaf, and every transform
            // before it is composed as its parents.
            int leaf = this.transforms.size() - 1;
            AffineTransform transform = compose(this.transforms.subList(0, leaf), age);
            Transform texture = this.transforms.get(leaf);
            // Interpolates linearly by eased progress. For example, startScale (0,0), leaf scale
            // (2,2) and progress 0.5 give (1,1).
            Point scale = this.startScale.add(texture.scale().sub(this.startScale).mul(progress(age)));
            // Rebuilds the leaf with only its scale replaced and concatenates it after the
            // parents, so the parent transforms act outermost.
            transform.concatenate(new Transform(texture.position(), scale, texture.pivot(),
                    texture.angle(), texture.speed(), texture.start(), texture.stop(),
                    texture.offset()).at(age));
            return transform;
        }
    }

    private static double easedProgress(double age, double start, double end, String easing) {
        // A zero-length window is a step that jumps to 1 at start. Otherwise, for example, start
        // 10, end 30 and age 20 give t = 0.5.
        double t = end == start ? (age < start ? 0 : 1)
                : Math.clamp((age - start) / (end - start), 0, 1);
        // easing must not be null, since a switch on a null string throws. Unknown names fall back
        // to linear. At t = 0.5, ease_in gives 0.25 and ease_out gives 0.75.
        return switch (easing) {
            case "ease_in" -> t * t;
            case "ease_out" -> 1 - (1 - t) * (1 - t);
            // Both halves give 0.5 at t = 0.5, so the curve is continuous.
            case "ease_in_out" -> t < 0.5 ? 2 * t * t : 1 - 2 * (1 - t) * (1 - t);
            default -> t;
        };
    }

    public record Endpoint(int stroke, boolean end) {
    }

    public record Connection(Endpoint a, Endpoint b, boolean bevel, double limit) {
    }

    public record Cutout(
            String id,
            String type,
            Set<Integer> targets,
            Set<Integer> sources,
            Point center,
            double radius,
            Point innerCenter,
            double innerRadius,
            Set<Integer> textureLayers,
            List<Point> points,
            double margin,
            double activation,
            List<Transform> transforms
    ) {
    }

    /**
     * Concatenates in list order, so the first transform is outermost and a point is mapped by the
     * last transform first. An empty list yields the identity.
     */
    public static AffineTransform compose(List<Transform> transforms, double age) {
        AffineTransform result = new AffineTransform();
        for (Transform transform : transforms) {
            result.concatenate(transform.at(age));
        }
        return result;
    }
}
