// Stand-in for the game's model manager, written for this project: it bakes the model files of the client's
// resources (assets/<ns>/models/<path>.json: the elements, boxes from and to in sixteenths, each face with its
// uv and texture; a file with no elements takes its parent's, textures are looked up from the file up its
// parents; the generated item model, item/generated, is its layer0 texture on both sides of a flat board) into
// quads: the standalone models by key, and each item's own model (item/<id>). A model whose file is missing is not baked.
package net.minecraft.client.resources.model;

import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.client.resources.model.geometry.QuadCollection;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import net.neoforged.neoforge.client.model.standalone.SimpleUnbakedStandaloneModel;
import net.neoforged.neoforge.client.model.standalone.StandaloneModelKey;
import net.neoforged.neoforge.client.model.standalone.UnbakedStandaloneModel;

import org.joml.Vector3f;

public class ModelManager {
    public final Map<StandaloneModelKey<?>, Object> standaloneModels = new HashMap<>();
    private final Map<Identifier, QuadCollection> itemModels = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getStandaloneModel(StandaloneModelKey<T> key) {
        return (T) standaloneModels.get(key);
    }

    /** The baked model of an item's own file, or null. */
    public QuadCollection getItemModel(net.minecraft.world.item.Item item) {
        Identifier id = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(item);
        return id == null ? null : itemModels.get(id);
    }

    public void bake(ResourceManager resources, Map<StandaloneModelKey<?>, UnbakedStandaloneModel<?>> standalone) {
        standaloneModels.clear();
        itemModels.clear();
        standalone.forEach((key, model) -> {
            QuadCollection baked = model instanceof SimpleUnbakedStandaloneModel<?> simple ? bake(resources, simple.model()) : null;
            if (baked != null) standaloneModels.put(key, baked);
        });
        for (Identifier id : net.minecraft.core.registries.BuiltInRegistries.ITEM.keySet()) {
            QuadCollection baked = bake(resources, id.withPath("item/" + id.getPath()));
            if (baked != null) itemModels.put(id, baked);
        }
    }

    private static QuadCollection bake(ResourceManager resources, Identifier model) {
        JsonObject json = read(resources, model), textures = new JsonObject();
        // a file without elements of its own takes its parent's; a texture name set nearer the file wins
        while (json != null) {
            if (json.has("textures")) json.getAsJsonObject("textures").entrySet().forEach(t -> { if (!textures.has(t.getKey())) textures.add(t.getKey(), t.getValue()); });
            if (json.has("elements") || !json.has("parent")) break;
            Identifier parent = Identifier.parse(json.get("parent").getAsString());
            json = parent.equals(Identifier.parse("item/generated")) ? GENERATED : read(resources, parent);
        }
        if (json == null) return null;
        List<BakedQuad> quads = new ArrayList<>();
        for (JsonElement e : json.has("elements") ? json.getAsJsonArray("elements") : new JsonArray()) {
            JsonObject element = e.getAsJsonObject();
            float[] from = sixteenths(element.getAsJsonArray("from")), to = sixteenths(element.getAsJsonArray("to"));
            for (Map.Entry<String, JsonElement> face : element.getAsJsonObject("faces").entrySet()) {
                Direction direction = Direction.valueOf(face.getKey().toUpperCase(java.util.Locale.ROOT));
                JsonObject f = face.getValue().getAsJsonObject();
                float[] uv = f.has("uv") ? sixteenths(f.getAsJsonArray("uv")) : new float[] {0, 0, 1, 1};
                Vector3f[] corners = corners(direction, from, to);
                long[] uvs = {pack(uv[0], uv[1]), pack(uv[0], uv[3]), pack(uv[2], uv[3]), pack(uv[2], uv[1])};
                quads.add(new BakedQuad(corners[0], corners[1], corners[2], corners[3], uvs[0], uvs[1], uvs[2], uvs[3], direction,
                        new BakedQuad.MaterialInfo(texture(textures, f), null, Sheets.translucentItemSheet(), -1, true, 0, false), new int[4], new int[4]));
            }
        }
        return new QuadCollection(List.copyOf(quads));
    }

    private static JsonObject read(ResourceManager resources, Identifier model) {
        return resources.getResource(model.withPath("models/" + model.getPath() + ".json")).map(resource -> {
            try (Reader in = resource.openAsReader()) {
                return JsonParser.parseReader(in).getAsJsonObject();
            } catch (java.io.IOException e) {
                return null;
            }
        }).orElse(null);
    }

    /** The generated item model: a board one pixel thick, its layer0 texture on the front and, mirrored, on the back. */
    private static final JsonObject GENERATED = JsonParser.parseString("{\"elements\": [{\"from\": [0, 0, 7.5], \"to\": [16, 16, 8.5], \"faces\": "
            + "{\"south\": {\"texture\": \"#layer0\"}, \"north\": {\"uv\": [16, 0, 0, 16], \"texture\": \"#layer0\"}}}]}").getAsJsonObject();

    /** A face's texture: a "#name" is looked up in the model's textures. */
    private static Identifier texture(JsonObject textures, JsonObject face) {
        String name = face.has("texture") ? face.get("texture").getAsString() : "";
        if (name.startsWith("#") && textures.has(name.substring(1))) name = textures.get(name.substring(1)).getAsString();
        return name.isEmpty() || name.startsWith("#") ? null : Identifier.parse(name);
    }

    private static float[] sixteenths(JsonArray values) {
        float[] out = new float[values.size()];
        for (int i = 0; i < out.length; i++) out[i] = values.get(i).getAsFloat() / 16F;
        return out;
    }

    private static long pack(float u, float v) {
        return (long) Float.floatToRawIntBits(u) << 32 | Float.floatToRawIntBits(v) & 0xFFFFFFFFL;
    }

    /** The face's corners, counter-clockwise seen from outside, starting at its top left. */
    private static Vector3f[] corners(Direction direction, float[] a, float[] b) {
        return switch (direction) {
            case DOWN -> new Vector3f[] {new Vector3f(a[0], a[1], b[2]), new Vector3f(a[0], a[1], a[2]), new Vector3f(b[0], a[1], a[2]), new Vector3f(b[0], a[1], b[2])};
            case UP -> new Vector3f[] {new Vector3f(a[0], b[1], a[2]), new Vector3f(a[0], b[1], b[2]), new Vector3f(b[0], b[1], b[2]), new Vector3f(b[0], b[1], a[2])};
            case NORTH -> new Vector3f[] {new Vector3f(b[0], b[1], a[2]), new Vector3f(b[0], a[1], a[2]), new Vector3f(a[0], a[1], a[2]), new Vector3f(a[0], b[1], a[2])};
            case SOUTH -> new Vector3f[] {new Vector3f(a[0], b[1], b[2]), new Vector3f(a[0], a[1], b[2]), new Vector3f(b[0], a[1], b[2]), new Vector3f(b[0], b[1], b[2])};
            case WEST -> new Vector3f[] {new Vector3f(a[0], b[1], a[2]), new Vector3f(a[0], a[1], a[2]), new Vector3f(a[0], a[1], b[2]), new Vector3f(a[0], b[1], b[2])};
            case EAST -> new Vector3f[] {new Vector3f(b[0], b[1], b[2]), new Vector3f(b[0], a[1], b[2]), new Vector3f(b[0], a[1], a[2]), new Vector3f(b[0], b[1], a[2])};
        };
    }
}
