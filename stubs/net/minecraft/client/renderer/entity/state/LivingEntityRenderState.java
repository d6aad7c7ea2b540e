// Stand-in for the game's living entity render state, written for this project: a living entity's turn, walk,
// visibility, hurt tint and light in the frame.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
    public float bodyRot;
    /** The head's turn from the body, and its pitch. */
    public float yRot;
    public float xRot;
    public float walkAnimationPos;
    public float walkAnimationSpeed;
    public boolean isInvisible;
    public boolean hasRedOverlay;
    public int lightCoords;
}
