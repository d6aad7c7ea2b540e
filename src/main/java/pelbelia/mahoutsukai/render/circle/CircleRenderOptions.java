/*
 * Central render settings for magic circles: the animation switch from config, the requested
 * backend and a revision counter, plus detection of an active shader pack through reflection.
 * CirclePreview compares revision(), shaderPackActive() and shadersEnabled() every frame and
 * re-prepares geometry when any of them changes.
 */
package pelbelia.mahoutsukai.render.circle;

import java.lang.reflect.Method;
import java.util.Locale;

import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.render.RenderUtils;
import pelbelia.mahoutsukai.render.shader.ModShaders;

public final class CircleRenderOptions {
    private CircleRenderOptions() {}

    public enum Backend { AUTO, CPU, SHADER, GPU, LEGACY }

    private static Backend requested = Backend.AUTO;
    /**
     * Bumped by every backend() call, even when the value is unchanged, so each call invalidates
     * cached frames.
     */
    private static long revision;


    private static boolean queried;
    private static boolean warned;
    private static Object irisApi;
    private static Method packInUse;

    public static boolean animationsEnabled() {
        return MTConfig.ANIMATED_MAGIC_CIRCLES;
    }

    public static Backend requested() {
        return requested;
    }

    public static boolean profiling() {
        return false;
    }

    public static long revision() {
        return revision;
    }

    public static void backend(Backend value) {
        requested = value;
        revision++;
    }

    public static void profiling(boolean value) {

    }

    /**
     * Only the "renderer" setting is handled; the value is upper-cased, so "gpu" selects GPU, and
     * an unknown name is ignored without touching the backend or the revision.
     */
    public static void receive(CircleControlPacket packet) {
        if (packet.setting().equals("renderer")) {
            try {
                backend(Backend.valueOf(packet.value().toUpperCase(Locale.ROOT)));
            } catch (IllegalArgumentException ignored) {
            }
            return;
        }

    }

    /**
     * Returns false whenever turnOffMahouShaders() is false. Otherwise it looks up the API only
     * once, because queried is latched even when no class is found.
     */
    public static boolean shaderPackActive() {

        if (!RenderUtils.turnOffMahouShaders()) return false;
        if (!queried) {
            queried = true;
            // Both class names are tried in order, and the loop stops at the first one that loads.
            String[] irisApis = {"net.irisshaders.iris.api.v0.IrisApi", "net.coderbot.iris.api.v0.IrisApi"};
            for (String name : irisApis) {
                try {
                    Class<?> api = Class.forName(name);
                    irisApi = api.getMethod("getInstance").invoke(null);
                    packInUse = api.getMethod("isShaderPackInUse");
                    break;
                } catch (ReflectiveOperationException | LinkageError ignored) {
                }
            }
        }
        try {
            // When no API is found or the call throws, the answer is true, so an unknown state
            // counts as a pack in use.
            if (packInUse == null) return true;
            return (Boolean)packInUse.invoke(irisApi);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            return true;
        }
    }

    public static boolean shadersEnabled() {
        return ModShaders.cosmeticShadersEnabled();
    }
}
