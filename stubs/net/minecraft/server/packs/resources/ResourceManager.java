// Stand-in for the game's resource manager, written for this project. It serves the files under
// one folder of the classpath ("assets" for the client, "data" for the server) as namespace:path.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;

/**
 * Serves files straight from the class loader under one root folder, unlike the game's manager,
 * which reads resource packs stacked in order. For an id found in several classpath roots,
 * listResources keeps the file from the first root the class loader lists.
 */
public class ResourceManager implements net.minecraft.resources.IReloadableResourceManager {
    private final ClassLoader loader;
    private final String root;
    /** Listeners of the 1.16 generation, run on every reload of the client's resources. */
    public final java.util.List<net.minecraft.resources.IResourceManagerReloadListener> legacyListeners = new java.util.ArrayList<>();

    public ResourceManager(ClassLoader loader, String root) {
        this.loader = loader;
        this.root = root;
    }

    public Optional<Resource> getResource(Identifier id) {
        return Optional.ofNullable(loader.getResource(root + "/" + id.getNamespace() + "/" + id.getPath())).map(Resource::new);
    }

    public Resource getResourceOrThrow(Identifier id) throws FileNotFoundException {
        return getResource(id).orElseThrow(() -> new FileNotFoundException(id.toString()));
    }

    @Override
    public Resource func_199002_a(net.minecraft.util.ResourceLocation id) throws IOException {
        return getResourceOrThrow(id);
    }

    @Override
    public void func_219534_a(net.minecraft.resources.IResourceManagerReloadListener listener) {
        legacyListeners.add(listener);
    }

    /** Every file under the folder path of any namespace whose id passes the filter, e.g. magic_circles/a/b.json. */
    public Map<Identifier, Resource> listResources(String path, Predicate<Identifier> filter) {
        Map<Identifier, Resource> result = new TreeMap<>();
        try {
            for (URL url : Collections.list(loader.getResources(root))) {
                try (Stream<Path> namespaces = Files.list(folder(url))) {
                    for (Path namespace : namespaces.toList()) {
                        Path folder = namespace.resolve(path);
                        if (!Files.isDirectory(folder)) continue;
                        try (Stream<Path> files = Files.walk(folder)) {
                            for (Path file : files.filter(Files::isRegularFile).toList()) {
                                Identifier id = Identifier.tryParse(namespace.getFileName().toString() + ":"
                                        + namespace.relativize(file).toString().replace(file.getFileSystem().getSeparator(), "/"));
                                if (id != null && filter.test(id)) result.putIfAbsent(id, new Resource(file.toUri().toURL()));
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return result;
    }

    private static Path folder(URL url) throws IOException {
        try {
            try {
                return Path.of(url.toURI());
            } catch (FileSystemNotFoundException e) {
                // A folder inside a jar: open the jar's file system once.
                FileSystems.newFileSystem(url.toURI(), Map.of());
                return Path.of(url.toURI());
            }
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }
}
