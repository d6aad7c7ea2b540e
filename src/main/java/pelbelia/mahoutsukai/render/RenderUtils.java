package pelbelia.mahoutsukai.render;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Vector3d;
import net.neoforged.fml.ModList;

/**
 * Drawing helpers and textures shared by the mod's renderers.
 */
public class RenderUtils {
    /** The built-in casting circle, also the fallback of downloaded circle images. */
    public static final ResourceLocation mahoujin = new ResourceLocation("mahoutsukai", "textures/block/mahoujin_casting.png");
    /** The built-in rune strip, also the fallback of downloaded rune images. */
    public static final ResourceLocation runes = new ResourceLocation("mahoutsukai", "textures/block/runes.png");

    public static void bindTexture(ResourceLocation texture) {
        Minecraft.getInstance().getTextureManager().func_110577_a(texture);
    }

    /** Moves the fixed-function matrix (1.16 drawing). */
    public static void translateBasic(double x, double y, double z) {
        org.lwjgl.opengl.GL11.glTranslated(x, y, z);
    }

    /** The unit look vector of a pitch and yaw in degrees. */
    public static Vector3d vecFromPitchYaw(float pitch, float yaw) {
        return Vector3d.func_189986_a(pitch, yaw);
    }

    /**
     * True when a shader mod (Iris, or its port Oculus) is loaded: while one of its packs is in
     * use, the mod's own shaders stay off.
     */
    public static boolean turnOffMahouShaders() {
        return ModList.get().isLoaded("iris") || ModList.get().isLoaded("oculus");
    }
}
