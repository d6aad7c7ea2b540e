/*
 * Scans every JSON file under magic_circles/projector on each resource reload and compiles it as a
 * circle design, while the compiler's loader reads each requested document into one shared map.
 * The reload then stores two things: the set of design ids and a packet that holds every document
 * read, as JSON text. get finds the registered listener on a running server. contains and packet
 * read whatever the last reload stored, so before any reload contains returns false and the packet
 * is empty.
 */
package pelbelia.mahoutsukai.render.circle;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.neoforged.neoforge.resource.ListenerKey;

/** Resolves projector document ids and synchronizes them to clients. */
public final class ProjectorCatalog
        implements ResourceManagerReloadListener {

    public static final ListenerKey<ProjectorCatalog> KEY =
            ListenerKey.create(Identifier.fromNamespaceAndPath("mahoutsukai", "projector_catalog"));

    /**
     * Converts between file paths and ids rooted at magic_circles with a .json extension, so a
     * file magic_circles/projector/a.json maps to the id projector/a in the same namespace.
     */
    static final FileToIdConverter CIRCLES = FileToIdConverter.json("magic_circles");
    static final String DIRECTORY = "magic_circles/projector";

    private Set<Identifier> designs = Set.of();
    private ProjectorCatalogPacket packet = new ProjectorCatalogPacket(Map.of());

    public static ProjectorCatalog get(MinecraftServer server) {
        return server.getServerResources().managers().getListener(KEY);
    }

    @Override
    public void onResourceManagerReload(ResourceManager resources) {
        Map<Identifier, JsonObject> documents = new HashMap<>();
        Set<Identifier> ids = FileToIdConverter.json(DIRECTORY).listMatchingResources(resources).keySet();
        for (Identifier file : ids) {
            // A fresh compiler per file; documents are read once and shared.
            CircleCompiler compiler = new CircleCompiler(id -> documents
                    .computeIfAbsent(id, key -> CircleCompiler.readResource(resources, key)));
            // Compilation is driven by the design id, not the file path, and any document it asks
            // for lands in the shared map through computeIfAbsent.
            compiler.compile(CIRCLES.fileToId(file));
        }
        Map<Identifier, String> encoded = new HashMap<>();
        documents.forEach((id, json) -> encoded.put(id, json.toString()));
        // The map holds exactly the documents that loaders requested during this reload, and the
        // packet is rebuilt from it as an immutable snapshot.
        packet = new ProjectorCatalogPacket(Map.copyOf(encoded));
        designs = Set.copyOf(ids.stream().map(CIRCLES::fileToId).toList());
    }

    /**
     * Malformed id strings make tryParse return null, which gives false rather than an exception.
     */
    public boolean contains(String id) {
        Identifier identifier = Identifier.tryParse(id);
        return identifier != null && designs.contains(identifier);
    }

    public ProjectorCatalogPacket packet() {
        return packet;
    }
}
