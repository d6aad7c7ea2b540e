// Stand-in for the game's item stack render state, written for this project: the foil kinds.
package net.minecraft.client.renderer.item;

public class ItemStackRenderState {
    public enum FoilType {
        NONE, STANDARD, SPECIAL
    }
}
