// Stand-in for Forge 1.12 (net.minecraftforge.common.config), written for this project.
package net.minecraftforge.common.config;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps the @Config classes the loader found, and reads each one from its file
 * {@code configDir/<name>.cfg}: one {@code path = value} line per entry, where the path is the
 * field name, prefixed by the section fields leading to it ({@code eyes.blackFlame.X = 20}).
 */
public class ConfigManager {
    /** The game's config folder; the host sets it. */
    public static Path configDir = Path.of("config");
    private static final Map<String, List<Class<?>>> CLASSES = new HashMap<>();
    private static final Pattern QUOTED = Pattern.compile("\"([^\"]*)\"");

    /** What the loader does for each class it finds annotated with {@link Config}. */
    public static void register(Class<?> cls) {
        CLASSES.computeIfAbsent(cls.getAnnotation(Config.class).modid(), k -> new ArrayList<>()).add(cls);
    }

    /** Loads the file into the fields, then writes every entry back, so a missing file gets the defaults. */
    public static void sync(String modid, Config.Type type) {
        for (Class<?> cls : CLASSES.getOrDefault(modid, List.of())) {
            String name = cls.getAnnotation(Config.class).name();
            Path file = configDir.resolve((name.isEmpty() ? modid : name) + ".cfg");
            try {
                Map<String, String> read = new HashMap<>();
                if (Files.exists(file)) {
                    for (String line : Files.readAllLines(file)) {
                        int eq = line.indexOf('=');
                        if (eq > 0 && !line.startsWith("#")) read.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                    }
                }
                StringBuilder out = new StringBuilder();
                sync(cls, null, "", read, out);
                Files.createDirectories(configDir);
                Files.writeString(file, out);
                READ.put(file, Files.getLastModifiedTime(file));
            } catch (IOException | ReflectiveOperationException | IllegalArgumentException e) {
                throw new IllegalStateException("Config file " + file + ": " + e.getMessage(), e);
            }
        }
    }

    /** When each config file was last read and written back. */
    private static final Map<Path, java.nio.file.attribute.FileTime> READ = new HashMap<>();

    /** The loader's watch over the config files: a mod's file changed since it was read posts that mod's config-changed event. */
    public static void checkFiles() {
        for (Map.Entry<String, List<Class<?>>> mod : CLASSES.entrySet()) {
            for (Class<?> cls : mod.getValue()) {
                String name = cls.getAnnotation(Config.class).name();
                Path file = configDir.resolve((name.isEmpty() ? mod.getKey() : name) + ".cfg");
                try {
                    if (!READ.containsKey(file) || !Files.exists(file) || Files.getLastModifiedTime(file).equals(READ.get(file))) continue;
                    READ.put(file, Files.getLastModifiedTime(file));
                } catch (IOException e) {
                    continue;
                }
                net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.fml.client.event.ConfigChangedEvent.OnConfigChangedEvent(mod.getKey()));
                break;
            }
        }
    }

    /** Each entry's value when its file was first read: its default. */
    private static final Map<Field, Object> DEFAULTS = new HashMap<>();

    /** Static fields of the class itself, instance fields of a section object; a field of another type is a section. */
    private static void sync(Class<?> cls, Object owner, String prefix, Map<String, String> read, StringBuilder out)
            throws ReflectiveOperationException {
        for (Field f : cls.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) != (owner == null) || f.isAnnotationPresent(Config.Ignore.class)) continue;
            String key = prefix + f.getName();
            Class<?> t = f.getType();
            if (!t.isPrimitive() && t != String.class && t != String[].class) {
                sync(t, f.get(owner), key + ".", read, out);
                continue;
            }
            String value = read.get(key);
            DEFAULTS.putIfAbsent(f, f.get(owner));
            try {
                if (value != null) f.set(owner, parse(t, value));
            } catch (NumberFormatException e) { // a value that does not parse is logged and the entry keeps its default
                org.apache.logging.log4j.LogManager.getLogger("forge").warn("Config entry {} = {} is no {}; its default {} is kept", key, value, t, format(DEFAULTS.get(f)));
                f.set(owner, DEFAULTS.get(f));
            }
            out.append(key).append(" = ").append(format(f.get(owner))).append('\n');
        }
    }

    private static Object parse(Class<?> t, String s) {
        if (t == int.class) return Integer.parseInt(s);
        if (t == double.class) return Double.parseDouble(s);
        if (t == float.class) return Float.parseFloat(s);
        if (t == boolean.class) return Boolean.parseBoolean(s);
        List<String> quoted = new ArrayList<>();
        for (Matcher m = QUOTED.matcher(s); m.find(); ) quoted.add(m.group(1));
        if (t == String.class) return quoted.isEmpty() ? s : quoted.get(0);
        return quoted.toArray(new String[0]);
    }

    private static String format(Object v) {
        if (v instanceof String s) return '"' + s + '"';
        if (v instanceof String[] a) return a.length == 0 ? "[]" : "[\"" + String.join("\", \"", a) + "\"]";
        return String.valueOf(v);
    }
}
