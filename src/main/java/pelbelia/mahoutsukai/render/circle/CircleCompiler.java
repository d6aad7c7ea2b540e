/*
 * Compiles a magic-circle JSON file into an immutable CircleDefinition by expanding its components
 * recursively into flat lists of strokes and textures. Instance components pull in a local
 * definition or a shared compound file and nest it under a slash-separated path prefix, with an
 * accumulated time offset, an inherited style and one more appended transform. Connections and
 * cutouts are queued while expanding and resolved in finish once every component path is known.
 * Loaded files are cached per compiler, and compile also expands each definition of the main
 * expansion's files in a separate compiler to validate it. A counter caps expanded components plus
 * rules, nesting is capped at depth 32, and cycles are rejected.
 */
package pelbelia.mahoutsukai.render.circle;

import com.google.common.hash.Hashing;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

/** Expands and validates a complete immutable magic-circle compound. */
final class CircleCompiler {
    /**
     * Caps the running count of components and rules, which expand and finish both increment
     * across every nesting level.
     */
    private static final int LIMIT = 50_000;
    /**
     * Turns a resource location into a parsed JSON object; read wraps it with caching and
     * top-level validation.
     */
    private final Function<Identifier, JsonObject> loader;
    /**
     * Caches earliest start times by JSON object identity rather than by equality, so
     * identical-looking bodies from different places are cached separately.
     */
    private final Map<JsonObject, Double> earliestCache = new IdentityHashMap<>();
    /**
     * Loaded files by resource location, filled by read and copied into each validation compiler.
     */
    private final Map<Identifier, JsonObject> files = new HashMap<>();
    private final List<CircleDefinition.Stroke> strokes = new ArrayList<>();
    /**
     * Textures store their draw layer inside the record itself.
     */
    private final List<CircleDefinition.Texture> textures = new ArrayList<>();
    /**
     * Parallel to strokes: the draw layer of the stroke with the same index.
     */
    private final List<Integer> strokeLayers = new ArrayList<>();
    /** Maps a component path whose subtree added textures to the draw layers of those textures. */
    private final Map<String, Set<Integer>> texturePaths = new HashMap<>();
    /**
     * Shared draw-order counter for strokes and textures. For a line, a texture and a circle in
     * that order, strokeLayers becomes [0, 2] and the texture gets layer 1.
     */
    private int layer;
    /**
     * Connection and cutout rules deferred until finish, when all target paths exist.
     */
    private final List<Pending> pending = new ArrayList<>();
    /**
     * Maps each component path to the stroke indices its subtree added; a texture component maps
     * to an empty set.
     */
    private final Map<String, Set<Integer>> paths = new HashMap<>();
    /**
     * Reference keys of the instances currently being expanded; only ancestors are held, so
     * siblings may reuse one definition.
     */
    private final Set<String> stack = new HashSet<>();
    /**
     * Incremented per component and per rule and checked against LIMIT.
     */
    private int count;

    /**
     * Captures the declaring body's prefix, time offset and transforms so finish can resolve the
     * rule relative to that body.
     */
    private record Pending(JsonObject json, String prefix, double offset, List<CircleDefinition.Transform> transforms, boolean connection) {}
    /**
     * The key identifies the definition for cycle detection: the file location plus "#name" for
     * local definitions, the file location alone for resources.
     */
    private record Reference(JsonObject body, JsonObject file, Identifier location, String key) {}

    public CircleCompiler(ResourceManager resources) {
        this(location -> readResource(resources, location));
    }

    /**
     * Reads the text in 4096-character chunks and fails once more than 2,000,000 characters have
     * accumulated. Every failure, including a non-object top level, is rethrown with the location
     * prepended.
     */
    static JsonObject readResource(ResourceManager resources, Identifier location) {
        try (Reader reader = resources.getResourceOrThrow(location).openAsReader()) {
            StringBuilder text = new StringBuilder();
            char[] chunk = new char[4_096];
            int read;
            while ((read = reader.read(chunk)) != -1) {
                text.append(chunk, 0, read);
                require(text.length() <= 2_000_000, "JSON resource exceeds 2 MB character limit");
            }
            return JsonParser.parseString(text.toString()).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalArgumentException(location + ": " + e.getMessage(), e);
        }
    }

    public CircleCompiler(Function<Identifier, JsonObject> loader) {
        this.loader = loader;
    }

    /**
     * The id maps to a file under magic_circles/; for example namespace ns and path foo read
     * ns:magic_circles/foo.json. The root gets width 1, no color, full opacity and normal
     * blending, and no instance transform.
     */
    public CircleDefinition compile(Identifier id) {
        Identifier path = Identifier.fromNamespaceAndPath(id.getNamespace(), "magic_circles/" + id.getPath() + ".json");
        JsonObject file = read(path);
        expand(file, file, path, "", 0.0, List.of(), new CircleDefinition.Style(1.0, null, 1.0, false), null, 0);
        // Every definition of every file loaded by the main expansion is expanded and finished on
        // its own, so errors in unused definitions still fail the compile. Each run uses a fresh
        // compiler, so its strokes, paths, count and pending rules never mix with this one's.
        for (Map.Entry<Identifier, JsonObject> entry : List.copyOf(files.entrySet())) {
            JsonObject defs = object(entry.getValue(), "definitions");
            for (String name : defs.keySet()) {
                CircleCompiler validation = new CircleCompiler(loader);
                validation.files.putAll(files);
                validation.expand(defs.getAsJsonObject(name), entry.getValue(), entry.getKey(), "", 0.0, List.of(), new CircleDefinition.Style(1.0, null, 1.0, false), null, 0);
                validation.finish();
            }
        }
        // Runs after the validation loop but only reads this compiler's own pending rules and
        // lists.
        return finish();
    }

    private JsonObject read(Identifier location) {
        // computeIfAbsent validates each location once; a failure stores nothing, so a later read
        // of the same location tries again.
        return files.computeIfAbsent(location, key -> {
            try {
                JsonObject result = loader.apply(key);
                fields(result, "format_version", "defaults", "definitions", "components", "connections", "cutouts", "pivot");
                // A missing format_version falls back to -1, so it fails the same way as any value
                // other than 1.
                require(number(result, "format_version", -1) == 1.0, "unsupported format_version");
                for (Map.Entry<String, JsonElement> entry : object(result, "definitions").entrySet()) {
                    validName(entry.getKey());
                    require(entry.getValue().isJsonObject(), "definition must be an object: " + entry.getKey());
                }
                return result;
            } catch (Exception e) {
                throw new IllegalArgumentException(key + ": " + e.getMessage(), e);
            }
        });
    }

    private Reference reference(JsonObject component, JsonObject file, Identifier location) {
        JsonObject ref = component.getAsJsonObject("ref");
        // The single key must be local or resource; any other key gets past this check but is then
        // rejected by fields as unknown.
        require(ref != null && ref.size() == 1, "ref requires exactly local or resource");
        if (ref.has("local")) {
            String name = string(ref, "local", null);
            // Local names are looked up only in the definitions of the file that holds the
            // referencing component.
            JsonElement body = object(file, "definitions").get(name);
            require(body != null && body.isJsonObject(), "missing local definition " + name);
            return new Reference(body.getAsJsonObject(), file, location, location + "#" + name);
        }
        fields(ref, "resource");
        Identifier id = Identifier.parse(string(ref, "resource", null));
        // A resource such as ns:ring reads ns:magic_circles/compounds/ring.json, and the whole
        // file becomes the body.
        Identifier path = Identifier.fromNamespaceAndPath(id.getNamespace(), "magic_circles/compounds/" + id.getPath() + ".json");
        JsonObject shared = read(path);
        return new Reference(shared, shared, path, path.toString());
    }

    private void expand(JsonObject body, JsonObject file, Identifier location, String prefix, double offset, List<CircleDefinition.Transform> parents,
                        CircleDefinition.Style inherited, JsonObject instance, int depth) {
        require(depth <= 32, "compound nesting exceeds 32");
        fields(body, "format_version", "defaults", "definitions", "components", "connections", "cutouts", "pivot");
        // Compares identity: only the file's top-level object may carry definitions, never a
        // definition body.
        require(body == file || !body.has("definitions"), "definitions must be file-level");
        // Style layering, from weakest to strongest: inherited, then the body's defaults, then the
        // instance's defaults, then the instance's own color, opacity, width and blend fields.
        CircleDefinition.Style defaults = defaults(inherited, object(body, "defaults"));
        if (instance != null) defaults = style(defaults(defaults, object(instance, "defaults")), instance);
        List<CircleDefinition.Transform> transforms = parents;
        if (instance != null) {
            // The instance's rotation starts by default at the earliest start inside the body,
            // before offsets. Offset here already includes this instance's time_offset, added by
            // the caller.
            double first = earliest(body, file, location, new HashSet<>(), 0);
            // Pivot defaults to the body's pivot field, and to the origin without one.
            transforms = append(parents, transform(instance, point(body, "pivot", new CircleDefinition.Point(0, 0)), first, offset));
        }

        JsonArray components = array(body, "components", true);
        Set<String> ids = new HashSet<>();
        for (JsonElement element : components) {
            require(++count <= LIMIT, "expanded component/rule limit exceeded");
            JsonObject c = element.getAsJsonObject();
            String name = string(c, "id", null);
            validName(name);
            // Ids need be unique only within one body; nesting through path prefixes keeps full
            // paths distinct.
            require(ids.add(name), "duplicate component " + prefix + name);
            String path = prefix + name;
            String type = string(c, "type", null);
            try {
                // Records the list sizes before this component so the code after the branch can
                // find what its subtree added.
                int firstIndex = strokes.size();
                int firstTexture = textures.size();
                if (type.equals("instance")) {
                    fields(c, "id", "type", "ref", "time_offset", "defaults", "color", "opacity", "blend_mode", "position", "scale", "pivot", "rotation_degrees",
                            "rotation_speed_degrees_per_tick", "rotation_start_tick", "rotation_stop_tick");
                    Reference ref = reference(c, file, location);
                    // Adding fails if the same definition is already being expanded higher up the
                    // chain, such as a definition that instances itself.
                    require(stack.add(ref.key), "cyclic reference " + ref.key);
                    // Children get the path plus "/" as their prefix and the summed time offset;
                    // finally pops the key even when expansion throws.
                    try { expand(ref.body, ref.file, ref.location, path + "/", offset + number(c, "time_offset", 0), transforms, defaults, c, depth + 1); }
                    finally { stack.remove(ref.key); }
                } else if (type.equals("texture")) {
                    fields(c, "id", "type", "texture", "width", "height", "start", "end", "easing", "start_scale", "fade_in", "color", "opacity", "blend_mode", "position", "scale",
                            "pivot", "rotation_degrees", "rotation_speed_degrees_per_tick", "rotation_start_tick", "rotation_stop_tick");
                    // A NaN fallback makes number demand the field, so start and end are both
                    // required.
                    double start = number(c, "start", Double.NaN), end = number(c, "end", Double.NaN);
                    require(end >= start, "end must be >= start");
                    // A bare number scales both axes equally; otherwise a two-element point is
                    // read, defaulting to (1, 1).
                    CircleDefinition.Point startScale = c.has("start_scale") && c.get("start_scale").isJsonPrimitive()
                            ? new CircleDefinition.Point(number(c, "start_scale", 1), number(c, "start_scale", 1)) : point(c, "start_scale", new CircleDefinition.Point(1, 1));
                    boolean fade = false;
                    if (c.has("fade_in")) {
                        require(c.get("fade_in").isJsonPrimitive() && c.getAsJsonPrimitive("fade_in").isBoolean(), "fade_in must be boolean");
                        fade = c.get("fade_in").getAsBoolean();
                    }
                    CircleDefinition.Style textureStyle = style(defaults, c);
                    // Textures with no color anywhere in their style chain fall back to 0xFFFFFF,
                    // so their style never has a null color.
                    if (textureStyle.color() == null)
                        textureStyle = new CircleDefinition.Style(textureStyle.width(), 0xFFFFFF, textureStyle.opacity(), textureStyle.additive());
                    String source = string(c, "texture", null);
                    Identifier resource;
                    String url = null;
                    // The http and https prefixes match without regard to case. Anything else is
                    // parsed as a resource identifier.
                    if (source.regionMatches(true, 0, "https://", 0, 8) || source.regionMatches(true, 0, "http://", 0, 7)) {
                        URI uri = URI.create(source);
                        // Requires a host and rejects URLs with user info.
                        require(uri.getHost() != null && uri.getUserInfo() == null, "invalid image URL");
                        url = source;
                        // Remote images are keyed by the SHA-256 of their URL
                        String hash = Hashing.sha256().hashString(url, StandardCharsets.UTF_8).toString();
                        resource = Identifier.fromNamespaceAndPath("mahoutsukai", "remote_images/" + hash);
                    } else resource = Identifier.parse(source);
                    // Times shift by the accumulated offset. The texture's own transform pivots on
                    // the origin by default and starts rotating at the texture's start tick.
                    textures.add(new CircleDefinition.Texture(path, resource, url, layer++,
                            positive(number(c, "width", Double.NaN), "width"), positive(number(c, "height", Double.NaN), "height"),
                            start + offset, end + offset, choice(c, "easing", "linear", "linear", "ease_in", "ease_out", "ease_in_out"),
                            startScale, fade, textureStyle, append(transforms, transform(c, new CircleDefinition.Point(0, 0), start, offset))));
                } else {
                    fields(c, "id", "type", "from", "to", "center", "radius", "start_angle_degrees", "direction", "sweep_degrees", "start", "end", "easing", "stroke_width",
                            "color", "opacity", "blend_mode", "position", "scale", "pivot", "rotation_degrees", "rotation_speed_degrees_per_tick", "rotation_start_tick",
                            "rotation_stop_tick");
                    require(type.equals("line") || type.equals("circle"), "unknown primitive " + type);
                    boolean circle = type.equals("circle");
                    // Circle and line fields are exclusive, so a misplaced field fails instead of
                    // being ignored.
                    if (circle) require(!c.has("from") && !c.has("to"), "circle cannot have line endpoints");
                    else require(!c.has("center") && !c.has("radius") && !c.has("direction") && !c.has("sweep_degrees") && !c.has("start_angle_degrees"), "line cannot have circle fields");
                    // A circle uses its center as both from and to.
                    CircleDefinition.Point from = point(c, circle ? "center" : "from", null), to = circle ? from : point(c, "to", null);
                    // Lines shorter than 1e-9 are rejected.
                    require(circle || from.sub(to).length() > 1e-9, "zero-length line");
                    double start = number(c, "start", Double.NaN), end = number(c, "end", Double.NaN);
                    require(end >= start, "end must be >= start");
                    // Circles require radius and start_angle_degrees; sweep defaults to a full 360
                    // degrees. Lines store zeros for all three.
                    double radius = circle ? positive(number(c, "radius", Double.NaN), "radius") : 0, angle = circle ? number(c, "start_angle_degrees", Double.NaN) : 0, sweep = circle ? number(c, "sweep_degrees", 360) : 0;
                    require(sweep >= 0, "negative sweep");
                    // Direction is required for circles, since its fallback is null;
                    // counterclockwise maps to -1 and clockwise to 1, and lines always get 1.
                    int direction = circle && choice(c, "direction", null, "clockwise", "counterclockwise").equals("counterclockwise") ? -1 : 1;
                    String easing = choice(c, "easing", "linear", "linear", "ease_in", "ease_out", "ease_in_out");
                    // The default pivot is the circle center or the line midpoint; from (0,0) to
                    // (4,2) gives (2,1).
                    CircleDefinition.Point pivot = circle ? from : from.add(to).mul(0.5);
                    strokes.add(new CircleDefinition.Stroke(path, circle, from, to, radius, angle, sweep, direction, start + offset, end + offset, easing,
                            style(defaults, c), append(transforms, transform(c, pivot, start, offset))));
                    strokeLayers.add(layer++);
                }
                Set<Integer> leaves = new LinkedHashSet<>();
                for (int i = firstIndex; i < strokes.size(); i++) leaves.add(i);
                // Added for every component kind, so an instance path resolves to all strokes in
                // its subtree.
                paths.put(path, Set.copyOf(leaves));
                // A path whose subtree added any texture is barred from rules other than cutout
                // targets, even if it also holds strokes.
                Set<Integer> layers = new HashSet<>();
                for (int i = firstTexture; i < textures.size(); i++) layers.add(textures.get(i).layer());
                if (!layers.isEmpty()) texturePaths.put(path, Set.copyOf(layers));
            } catch (Exception e) {
                // Nested failures stack these prefixes from outer to inner component, giving the
                // full path of the failing part.
                throw new IllegalArgumentException(location + " component " + path + ": " + e.getMessage(), e);
            }
        }
        // Rule ids must be unique per kind within one body, but a connection and a cutout may
        // share an id.
        for (String kind : List.of("connections", "cutouts")) {
            Set<String> names = new HashSet<>();
            for (JsonElement element : array(body, kind, false)) {
                require(++count <= LIMIT, "expanded component/rule limit exceeded");
                JsonObject rule = element.getAsJsonObject();
                String name = string(rule, "id", null);
                validName(name);
                require(names.add(name), "duplicate " + kind + " ID " + prefix + name);
                // The transforms queued here include the instance's but none of the components'.
                pending.add(new Pending(rule, prefix, offset, transforms, kind.equals("connections")));
            }
        }
    }

    /**
     * Returns the minimum start over the body's components, recursing into instances and adding
     * each one's time_offset. If starts are 5 and an instance with offset 3 whose body starts at
     * 1, the result is min(5, 4) = 4.
     */
    private double earliest(JsonObject body, JsonObject file, Identifier location, Set<String> seen, int depth) {
        require(depth <= 32, "compound nesting exceeds 32");
        Double cached = earliestCache.get(body);
        if (cached != null) return cached;
        double result = Double.POSITIVE_INFINITY;
        for (JsonElement value : array(body, "components", true)) {
            JsonObject c = value.getAsJsonObject();
            if (string(c, "type", null).equals("instance")) {
                Reference ref = reference(c, file, location);
                // Uses its own seen set rather than stack, because it can run before expand has
                // pushed these references.
                require(seen.add(ref.key), "cyclic reference " + ref.key);
                result = Math.min(result, number(c, "time_offset", 0) + earliest(ref.body, ref.file, ref.location, seen, depth + 1));
                seen.remove(ref.key);
            } else result = Math.min(result, number(c, "start", Double.NaN));
        }
        // A body without components yields 0 rather than infinity.
        double first = result == Double.POSITIVE_INFINITY ? 0 : result;
        earliestCache.put(body, first);
        return first;
    }

    private CircleDefinition finish() {
        List<CircleDefinition.Connection> connections = new ArrayList<>();
        List<CircleDefinition.Cutout> cutouts = new ArrayList<>();
        Set<CircleDefinition.Endpoint> connected = new HashSet<>();
        for (Pending p : pending) {
            JsonObject j = p.json;
            try {
                if (p.connection) {
                    fields(j, "id", "a", "b", "join", "miter_limit");
                    CircleDefinition.Endpoint a = endpoint(j.getAsJsonObject("a"), p.prefix), b = endpoint(j.getAsJsonObject("b"), p.prefix);
                    // A connection must join two different strokes, and each line end, stroke plus
                    // from or to, may appear in at most one connection in the whole compound.
                    require(a.stroke() != b.stroke() && connected.add(a) && connected.add(b), "endpoint already connected or self connection");
                    // Join defaults to miter and miter_limit to 4.
                    connections.add(new CircleDefinition.Connection(a, b, choice(j, "join", "miter", "miter", "bevel").equals("bevel"), positive(number(j, "miter_limit", 4), "miter_limit")));
                } else {
                    fields(j, "id", "type", "targets", "source", "margin", "center", "radius", "inner_center", "inner_radius", "points", "activation_tick", "position", "scale",
                            "rotation_degrees", "pivot", "rotation_speed_degrees_per_tick", "rotation_start_tick", "rotation_stop_tick");
                    String type = choice(j, "type", null, "circle", "circle_difference", "polygon", "stroke_clearance");
                    // Circle and circle_difference are round types that need center and radius;
                    // polygon and clearance do not.
                    boolean round = !type.equals("polygon") && !type.equals("stroke_clearance"), difference = type.equals("circle_difference");
                    Set<Integer> targets = new HashSet<>(), textureLayers = new HashSet<>();
                    JsonArray list = array(j, "targets", true);
                    // Each target expands to the stroke indices under its path, and all of them
                    // are merged. Textures under it are cut too, except by a clearance.
                    require(!list.isEmpty(), "empty targets");
                    // Clearances pass null, so any target path that holds textures fails.
                    for (JsonElement target : list) targets.addAll(resolve(p.prefix, target.getAsString(), type.equals("stroke_clearance") ? null : textureLayers));
                    // A clearance needs a source path, which must not hold textures.
                    Set<Integer> sources = type.equals("stroke_clearance") ? resolve(p.prefix, string(j, "source", null), null) : Set.of();
                    // Margin is required for clearances and fixed at 0 for other types.
                    double margin = type.equals("stroke_clearance") ? number(j, "margin", Double.NaN) : 0;
                    require(margin >= 0, "negative margin");
                    CircleDefinition.Point center = round ? point(j, "center", null) : new CircleDefinition.Point(0, 0);
                    double radius = round ? positive(number(j, "radius", Double.NaN), "radius") : 0;
                    // circle_difference cuts the part of its circle that lies outside the inner circle.
                    CircleDefinition.Point innerCenter = difference ? point(j, "inner_center", null) : new CircleDefinition.Point(0, 0);
                    double innerRadius = difference ? positive(number(j, "inner_radius", Double.NaN), "inner_radius") : 0;
                    // Other types reject the inner circle fields.
                    require(difference || !j.has("inner_center") && !j.has("inner_radius"), "fields do not match cutout type");
                    List<CircleDefinition.Point> points = new ArrayList<>();
                    if (type.equals("polygon")) {
                        for (JsonElement point : array(j, "points", true)) points.add(point(point));
                        CircleGeometry.validatePolygon(points);
                    }
                    // A clearance takes its transform from its source, so its own transform and
                    // shape fields are rejected.
                    if (type.equals("stroke_clearance"))
                        require(!j.has("position") && !j.has("scale") && !j.has("pivot") && !j.has("rotation_degrees")
                                        && !j.has("rotation_speed_degrees_per_tick") && !j.has("rotation_start_tick") && !j.has("rotation_stop_tick")
                                        && !j.has("center") && !j.has("radius") && !j.has("points"),
                                "clearance uses its source transform");
                    else require(!j.has("source") && !j.has("margin") && (round ? !j.has("points") : (!j.has("center") && !j.has("radius"))), "fields do not match cutout type");
                    // The cutout's id carries the declaring prefix. Activation time defaults to 0
                    // plus the body's offset, and the cutout's own transform pivots on the origin
                    // and starts rotating at tick 0 by default.
                    cutouts.add(new CircleDefinition.Cutout(p.prefix + string(j, "id", null), type, Set.copyOf(targets), sources, center, radius, innerCenter, innerRadius,
                            Set.copyOf(textureLayers), List.copyOf(points), margin,
                            p.offset + number(j, "activation_tick", 0), append(p.transforms, transform(j, new CircleDefinition.Point(0,0), 0, p.offset))));
                }
            } catch (Exception e) { throw new IllegalArgumentException("rule " + p.prefix + j.get("id") + ": " + e.getMessage(), e); }
        }
        // Validation compilers also build this result, which compile discards.
        return new CircleDefinition(List.copyOf(strokes), List.copyOf(connections), List.copyOf(cutouts), List.copyOf(textures), List.copyOf(strokeLayers));
    }

    private CircleDefinition.Endpoint endpoint(JsonObject j, String prefix) {
        fields(j, "component", "endpoint");
        // Resolving with null textureLayers rejects any path that holds textures.
        Set<Integer> matches = resolve(prefix, string(j, "component", null), null);
        require(matches.size() == 1, "connection must target one line");
        int index = matches.iterator().next();
        // The single matching stroke must be the named component itself, which rules out an
        // instance that contains just one line, and it must not be a circle.
        require(strokes.get(index).id().equals(prefix + string(j, "component", null)) && !strokes.get(index).circle(), "endpoint must name a line primitive");
        // The boolean is true for the to end and false for the from end.
        return new CircleDefinition.Endpoint(index, choice(j, "endpoint", null, "from", "to").equals("to"));
    }

    /**
     * Paths are relative to the rule's prefix, e.g. child/line, so a rule only reaches components
     * inside the body that declares it. Texture layers under the path go to textureLayers; a null
     * textureLayers refuses textures.
     */
    private Set<Integer> resolve(String prefix, String path, Set<Integer> textureLayers) {
        // Each segment follows the id rules; empty segments and leading or trailing slashes fail.
        require(path.matches("[A-Za-z0-9_-]+(?:/[A-Za-z0-9_-]+)*"), "invalid component path " + path);
        Set<Integer> layers = texturePaths.get(prefix + path);
        // Checked before the path lookup, so a texture path fails with this message even for
        // clearances.
        require(layers == null || textureLayers != null, "textures can only be targets of circle, circle_difference or polygon cutouts; reference individual geometric children instead");
        if (layers != null) textureLayers.addAll(layers);
        Set<Integer> result = paths.get(prefix + path);
        require(result != null, "missing component " + prefix + path);
        return result;
    }

    /**
     * Rotation runs from rotation_start_tick, defaulting to first, up to rotation_stop_tick, or
     * forever when none is given. The pivot field overrides the passed-in pivot.
     */
    private static CircleDefinition.Transform transform(JsonObject j, CircleDefinition.Point pivot, double first, double offset) {
        double start = number(j, "rotation_start_tick", first), stop = j.has("rotation_stop_tick") ? number(j, "rotation_stop_tick", 0) : Double.POSITIVE_INFINITY;
        require(stop >= start, "rotation stop before start");
        return new CircleDefinition.Transform(point(j, "position", new CircleDefinition.Point(0, 0)), point(j, "scale", new CircleDefinition.Point(1, 1)),
                point(j, "pivot", pivot), number(j, "rotation_degrees", 0), number(j, "rotation_speed_degrees_per_tick", 0), start, stop, offset);
    }

    /**
     * Only stroke_width and blend_mode may appear in defaults; color and opacity always come from
     * base.
     */
    private static CircleDefinition.Style defaults(CircleDefinition.Style base, JsonObject j) {
        fields(j, "stroke_width", "blend_mode");
        return new CircleDefinition.Style(positive(number(j, "stroke_width", base.width()), "stroke_width"), base.color(), base.opacity(),
                choice(j, "blend_mode", base.additive() ? "additive" : "normal", "normal", "additive").equals("additive"));
    }

    /**
     * Opacity multiplies through levels; a base of 0.5 and a component of 0.4 give 0.2. A #RRGGBB
     * color replaces the inherited one.
     */
    private static CircleDefinition.Style style(CircleDefinition.Style base, JsonObject j) {
        double opacity = number(j, "opacity", 1);
        require(opacity >= 0 && opacity <= 1, "opacity outside 0..1");
        Integer color = base.color();
        if (j.has("color")) {
            String text = string(j, "color", null);
            require(text.matches("#[0-9a-fA-F]{6}"), "color must be #RRGGBB");
            color = Integer.parseInt(text.substring(1), 16);
        }
        return new CircleDefinition.Style(positive(number(j, "stroke_width", base.width()), "stroke_width"), color, base.opacity() * opacity,
                choice(j, "blend_mode", base.additive() ? "additive" : "normal", "normal", "additive").equals("additive"));
    }
    private static List<CircleDefinition.Transform> append(List<CircleDefinition.Transform> list, CircleDefinition.Transform item) {
        // The parent list is left untouched, so siblings can share it.
        List<CircleDefinition.Transform> result = new ArrayList<>(list); result.add(item); return List.copyOf(result);
    }
    public static void require(boolean condition, String error) { if (!condition) throw new IllegalArgumentException(error); }
    private static void validName(String name) { require(name.matches("[A-Za-z0-9_-]+"), "invalid ID " + name); }
    private static void fields(JsonObject j, String... names) {
        require(j != null, "expected object"); Set<String> allowed = Set.of(names);
        for (String key : j.keySet()) require(allowed.contains(key), "unknown field " + key);
    }
    private static double positive(double n, String field) { require(n > 0, field + " must be positive"); return n; }
    /**
     * A NaN fallback marks the field as required. Present values must be finite JSON numbers
     * within plus or minus 1e9.
     */
    private static double number(JsonObject j, String key, double fallback) {
        if (!j.has(key)) { require(!Double.isNaN(fallback), "missing " + key); return fallback; }
        JsonElement value = j.get(key); require(value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber(), key + " must be numeric");
        double n = value.getAsDouble(); require(Double.isFinite(n) && Math.abs(n) <= 1.0e9, key + " must be finite and within +/-1e9"); return n;
    }
    /**
     * A null fallback marks the field as required.
     */
    private static String string(JsonObject j, String key, String fallback) {
        if (!j.has(key)) { require(fallback != null, "missing " + key); return fallback; }
        require(j.get(key).isJsonPrimitive() && j.getAsJsonPrimitive(key).isString(), key + " must be a string"); return j.get(key).getAsString();
    }
    /**
     * The fallback is checked against the allowed values as well, and a null fallback makes the
     * field required.
     */
    private static String choice(JsonObject j, String key, String fallback, String... values) {
        String value = string(j, key, fallback); require(List.of(values).contains(value), "invalid " + key + ": " + value); return value;
    }
    /**
     * A missing key yields an empty object, so callers can iterate or check fields without a null
     * test.
     */
    private static JsonObject object(JsonObject j, String key) { return j.has(key) ? j.getAsJsonObject(key) : new JsonObject(); }
    private static JsonArray array(JsonObject j, String key, boolean required) { require(!required || j.has(key), "missing " + key); return j.has(key) ? j.getAsJsonArray(key) : new JsonArray(); }
    private static CircleDefinition.Point point(JsonObject j, String key, CircleDefinition.Point fallback) { if (!j.has(key)) { require(fallback != null, "missing " + key); return fallback; } return point(j.get(key)); }
    private static CircleDefinition.Point point(JsonElement value) {
        JsonArray a = value.getAsJsonArray(); require(a.size() == 2, "point requires two coordinates");
        // Copies the two coordinates into a temporary object so they go through number's numeric
        // and range checks.
        JsonObject j = new JsonObject(); j.add("x", a.get(0)); j.add("y", a.get(1)); return new CircleDefinition.Point(number(j, "x", 0), number(j, "y", 0));
    }
}
