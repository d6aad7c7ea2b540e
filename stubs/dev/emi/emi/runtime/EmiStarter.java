// Stand-in for EMI's plugin loader and runtime, written for this project: it finds the @EmiEntrypoint classes of a
// package on the class path, calls their register method and keeps the categories and recipes they registered.
package dev.emi.emi.runtime;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Stream;

import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.BasicEmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import net.minecraft.resources.Identifier;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class EmiStarter implements EmiRegistry {
    public final Map<Identifier, EmiRecipeCategory> categories = new LinkedHashMap<>();
    public final Map<Identifier, List<BasicEmiRecipe>> recipes = new LinkedHashMap<>();

    /** Constructs each @EmiEntrypoint class under the package, in name order; no other class loads. */
    public static List<EmiPlugin> findPlugins(String packageName) {
        ClassLoader loader = EmiStarter.class.getClassLoader();
        TreeSet<String> names = new TreeSet<>();
        try {
            for (URL root : Collections.list(loader.getResources(packageName.replace('.', '/')))) {
                // Only directories on the class path are searched, so an @EmiEntrypoint class
                // packed in a jar is never found, while EMI also loads plugins from mod jars.
                if ("file".equals(root.getProtocol())) names.addAll(entrypoints(Path.of(root.toURI())));
            }
            List<EmiPlugin> plugins = new ArrayList<>();
            for (String name : names) plugins.add((EmiPlugin) Class.forName(name, true, loader).getDeclaredConstructor().newInstance());
            return plugins;
        } catch (Exception e) {
            throw new IllegalStateException("EMI entrypoint discovery failed", e);
        }
    }

    private static List<String> entrypoints(Path root) throws IOException {
        try (Stream<Path> files = Files.walk(root)) {
            return files.filter(f -> f.toString().endsWith(".class")).map(EmiStarter::entrypointName).filter(n -> n != null).toList();
        }
    }

    /** The class's name when its file carries the @EmiEntrypoint annotation, else null. */
    private static String entrypointName(Path file) {
        String[] found = new String[2];
        try {
            new ClassReader(Files.readAllBytes(file)).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                    found[0] = name.replace('/', '.');
                }

                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    if (descriptor.equals("Ldev/emi/emi/api/EmiEntrypoint;")) found[1] = found[0];
                    return null;
                }
            }, ClassReader.SKIP_CODE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found[1];
    }

    public static EmiStarter start(List<EmiPlugin> plugins) {
        EmiStarter emi = new EmiStarter();
        plugins.forEach(p -> p.register(emi));
        return emi;
    }

    @Override
    public void addCategory(EmiRecipeCategory category) {
        if (categories.putIfAbsent(category.getId(), category) != null) throw new IllegalArgumentException("recipe category registered twice: " + category.getId());
    }

    /** A recipe goes under its category, which must be registered. */
    @Override
    public void addRecipe(BasicEmiRecipe recipe) {
        if (!categories.containsKey(recipe.getCategory().getId())) throw new IllegalStateException("no recipe category " + recipe.getCategory().getId());
        recipes.computeIfAbsent(recipe.getCategory().getId(), id -> new ArrayList<>()).add(recipe);
    }
}
