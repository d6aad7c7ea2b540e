// Stand-in for the game's layering transform, written for this project: how a render type shifts its
// geometry to avoid z-fighting with what it lies on.
package net.minecraft.client.renderer.rendertype;

public enum LayeringTransform {
    NO_LAYERING, VIEW_OFFSET_Z_LAYERING
}
