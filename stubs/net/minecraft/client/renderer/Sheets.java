// Stand-in for the game's render type sheets, written for this project: the translucent item sheet draws
// items of the block atlas.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;

public class Sheets {
    private static final RenderType TRANSLUCENT_ITEM = RenderType.create("translucent_item_sheet",
            RenderSetup.builder(RenderPipelines.TEXT).withTexture("Sampler0", Identifier.withDefaultNamespace("textures/atlas/blocks.png"))
                    .useLightmap().sortOnUpload().createRenderSetup());

    public static RenderType translucentItemSheet() {
        return TRANSLUCENT_ITEM;
    }
}
