// Stand-in for the game's 1.16 baked model, written for this project: a model that is drawn by the item's
// stack renderer (built-in) or from its own quads.
package net.minecraft.client.renderer.model;

public interface IBakedModel {
    boolean func_188618_c();
}
