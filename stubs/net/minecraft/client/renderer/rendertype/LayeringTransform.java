// Stand-in for the game's layering transform, written for this project: how a render type shifts its
// geometry to avoid z-fighting with what it lies on.
package net.minecraft.client.renderer.rendertype;

public enum LayeringTransform {
    NO_LAYERING(null),
    // the geometry is drawn a little nearer the eye (the view is scaled toward it)
    VIEW_OFFSET_Z_LAYERING(stack -> stack.scale(1 - 1 / 4096F));

    private final java.util.function.Consumer<org.joml.Matrix4fStack> modifier;

    LayeringTransform(java.util.function.Consumer<org.joml.Matrix4fStack> modifier) {
        this.modifier = modifier;
    }

    /** How the model-view stack changes around a draw of this type, or null. */
    public java.util.function.Consumer<org.joml.Matrix4fStack> modifier() {
        return modifier;
    }
}
