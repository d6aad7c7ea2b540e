package pelbelia.mahoutsukai.render.tile;

import net.minecraft.resources.Identifier;

/**
 * Texture ids the mod's renderers share.
 */
public final class MahouRenderRL {
    /** The fog puff, also the fog program's noise texture. */
    public static final Identifier fog = Identifier.fromNamespaceAndPath("mahoutsukai", "textures/particle/fog3.png");

    private MahouRenderRL() {
    }
}
