package pelbelia.mahoutsukai.render.entity.familiar;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/**
 * What the familiar is drawn from: its wing flap, whether it flies, and its colour.
 */
public class FamiliarRenderState extends LivingEntityRenderState {
    public float flapAngle;
    public ModelFamiliar.State familiarPose = ModelFamiliar.State.STANDING;
    public int color = -1;
}
