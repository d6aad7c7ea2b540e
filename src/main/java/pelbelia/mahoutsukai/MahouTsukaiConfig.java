package pelbelia.mahoutsukai;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.common.config.Config;

/** The client's settings (mahoutsukai_client.cfg), and the server's values this side works with. */
@Config(modid = "mahoutsukai", name = "mahoutsukai_client")
public class MahouTsukaiConfig {
    public static float BOUNDARY_SPEED = 1.0F;
    public static float MYSTIC_CODE_RING_SPEED = 1.0F;
    public static float POWER_CONSOLIDATION_FOG_RADIUS = 10.0F;
    public static int FAMILIARS_GARDEN_RANGE = 8;
    /** Image addresses the projector downloads, by index. */
    public static String[] MAGIC_CIRCLES = {};
    public static String[] MAGIC_RUNES = {};

    /** Taken from the server by updateFromServer. */
    @Config.Ignore
    public static int MENTAL_DISPLACEMENT_RANGE = 20, CLAIRVOYANCE_RANGE = 30;

    /**
     * The working values take the server's: each flat field of MahouTsukaiServerConfig (what
     * ConfigPacket carries) gets the section entry of its name, and this side's ranges follow.
     * Called after ConfigManager.sync, and on a client once the server's values are in the sections.
     */
    public static void updateFromServer() {
        Map<String, Object> server = new HashMap<>();
        try {
            collect(MahouTsukaiServerConfig.class, null, server);
            for (Field f : MahouTsukaiServerConfig.class.getFields()) {
                if (f.isAnnotationPresent(Config.Ignore.class)) f.set(null, server.get(f.getName()));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        MENTAL_DISPLACEMENT_RANGE = MahouTsukaiServerConfig.MENTAL_DISPLACEMENT_RANGE;
        CLAIRVOYANCE_RANGE = MahouTsukaiServerConfig.CLAIRVOYANCE_RANGE;
    }

    private static void collect(Class<?> cls, Object owner, Map<String, Object> into) throws IllegalAccessException {
        for (Field f : cls.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) != (owner == null) || f.isAnnotationPresent(Config.Ignore.class)) continue;
            if (f.getType().getDeclaringClass() != null) collect(f.getType(), f.get(owner), into);
            else into.put(f.getName(), f.get(owner));
        }
    }
}
