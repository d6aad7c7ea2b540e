package pelbelia.mahoutsukai.render;

import net.minecraft.util.ResourceLocation;
import net.neoforged.fml.ModList;

/**
 * Drawing helpers and textures shared by the mod's renderers.
 */
public class RenderUtils {
    /** The built-in casting circle, also the fallback of downloaded circle images. */
    public static final ResourceLocation mahoujin = new ResourceLocation("mahoutsukai", "textures/block/mahoujin_casting.png");
    /** The built-in rune strip, also the fallback of downloaded rune images. */
    public static final ResourceLocation runes = new ResourceLocation("mahoutsukai", "textures/block/runes.png");

    /**
     * True when a shader mod (Iris, or its port Oculus) is loaded: while one of its packs is in
     * use, the mod's own shaders stay off.
     */
    public static boolean turnOffMahouShaders() {
        return ModList.get().isLoaded("iris") || ModList.get().isLoaded("oculus");
    }
}
