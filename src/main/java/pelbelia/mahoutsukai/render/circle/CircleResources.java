/*
 * Keeps the compiled circle definitions on the client: one map compiled from resource-pack JSON on
 * each reload, and one from projector documents supplied through setProjectorDocuments. Both
 * routes end in refresh, which records which textures are local resources or remote downloads,
 * clears cached render types and shader state, and increments a generation counter. Lookups route
 * ids under projector/ to the projector map and all other ids to the resource map.
 */
package pelbelia.mahoutsukai.render.circle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;

import pelbelia.mahoutsukai.render.gui.MahoujinProjectorScreen;
import pelbelia.mahoutsukai.util.ClientImageDownloadUtil;

public final class CircleResources implements ResourceManagerReloadListener {
    public static final CircleResources INSTANCE = new CircleResources();

    /**
     * Every map is swapped for a new immutable copy instead of being changed in place, so readers
     * see either the old set or the new one.
     */
    private Map<Identifier, CircleDefinition> valid = Map.of();
    private Map<Identifier, CircleDefinition> projectors = Map.of();
    private Map<Identifier, String> remoteImages = Map.of();
    /**
     * Incremented on every refresh, which lets callers notice that definitions or textures may
     * have changed.
     */
    private long generation;
    private Map<Identifier, Boolean> textureAvailability = Map.of();

    private CircleResources() {}

    /**
     * Compiles every circle JSON except projector and compound files, with a fresh compiler per
     * id. An id that fails to compile keeps its previous definition, while ids that are no longer
     * in the packs drop out.
     */
    @Override
    public void onResourceManagerReload(ResourceManager manager) {
        Map<Identifier, CircleDefinition> next = new HashMap<>();
        Set<Identifier> ids = new HashSet<>();
        for (Identifier file : manager.listResources("magic_circles", candidate ->
                        candidate.getPath().endsWith(".json")
                                && !candidate.getPath().startsWith("magic_circles/projector/")
                                && !candidate.getPath().startsWith("magic_circles/compounds/"))
                .keySet()) {
            String path = file.getPath();
            // Removes the folder prefix and the extension while keeping the namespace, so
            // "magic_circles/a/b.json" becomes the id "a/b".
            ids.add(Identifier.fromNamespaceAndPath(file.getNamespace(), path.substring(
                    "magic_circles/".length(), path.length() - ".json".length())));
        }
        for (Identifier id : ids) {
            try {
                next.put(id, new CircleCompiler(manager).compile(id));
            } catch (RuntimeException e) {
                if (valid.containsKey(id)) next.put(id, valid.get(id));
            }
        }
        valid = Map.copyOf(next);
        refresh(manager);
    }

    /**
     * Every document is parsed before any compiling starts, so the compiler can look up any
     * supplied document by file id. A parse or compile exception leaves the method before
     * projectors is replaced, which keeps the old set.
     */
    public void setProjectorDocuments(Map<Identifier, String> documents) {
        Map<Identifier, JsonObject> parsed = new HashMap<>();
        documents.forEach((documentId, document) -> parsed.put(
                documentId, JsonParser.parseString(document).getAsJsonObject()));
        Map<Identifier, CircleDefinition> next = new HashMap<>();
        for (Identifier file : parsed.keySet()) {
            // Only projector files become selectable definitions; other documents are available
            // only through the lookup.
            if (file.getPath().startsWith("magic_circles/projector/")) {
                Identifier id = ProjectorCatalog.CIRCLES.fileToId(file);
                next.put(id, new CircleCompiler((Function<Identifier, JsonObject>) parsed::get).compile(id));
            }
        }
        projectors = Map.copyOf(next);
        Minecraft client = Minecraft.getInstance();
        refresh(client.getResourceManager());
        // An open projector screen is told to reload its list, since the selectable ids may have
        // changed.
        if (client.screen instanceof MahoujinProjectorScreen screen)
            screen.refreshCatalog();
    }

    /**
     * Textures with a URL are tracked for download. Each other texture id is checked for a
     * resource only once, even when several definitions share it.
     */
    private void refresh(ResourceManager manager) {
        Map<Identifier, Boolean> available = new HashMap<>();
        Map<Identifier, String> urls = new HashMap<>();
        List<CircleDefinition> definitions =
                new ArrayList<>(valid.values());
        definitions.addAll(projectors.values());
        for (CircleDefinition definition : definitions) {
            for (CircleDefinition.Texture texture : definition.textures()) {
                if (texture.url() != null) urls.put(texture.resource(), texture.url());
                else available.computeIfAbsent(texture.resource(), id ->
                        manager.getResource(id).isPresent());
            }
        }
        // The current URL ids are passed to the download helper with retainAnimationImages.
        ClientImageDownloadUtil.retainAnimationImages(urls.keySet());
        remoteImages = Map.copyOf(urls);
        textureAvailability = Map.copyOf(available);
        // The cached texture render types and the shader state are cleared so they are built again
        // against the new textures.
        CircleRenderTypes.clearTextures();
        CircleShader.reset();
        generation++;
    }

    public CircleDefinition get(Identifier id) {
        // These numbered circles are served from projector/casting/.
        if (id.getNamespace().equals("mahoutsukai") && Set.of("45", "67", "81", "88").contains(id.getPath()))
            id = Identifier.fromNamespaceAndPath(id.getNamespace(), "projector/casting/" + id.getPath());
        // Returns null when no definition matches; the remapped ids above always resolve through
        // the projector map.
        CircleDefinition result = id.getPath().startsWith("projector/") ? projectors.get(id) : valid.get(id);
        return result;
    }

    public CircleDefinition projector(Identifier id) {
        return projectors.get(id);
    }
    public List<Identifier> selectableIds() {
        return projectors.keySet().stream().sorted().toList();
    }
    public long generation() { return generation; }

    /**
     * A remote texture counts as available only once its download is ready; a local id that no
     * definition referenced reports false.
     */
    public boolean textureAvailable(Identifier id) {
        String url = remoteImages.get(id);
        if (url != null) return ClientImageDownloadUtil.animationImageReady(id, url);
        return textureAvailability.getOrDefault(id, false);
    }
}
