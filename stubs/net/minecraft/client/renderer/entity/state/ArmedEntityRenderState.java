// Stand-in for the game's armed entity render state, written for this project: the main arm and the item in use
// (its hand and ticks), from which the use ticks of either arm follow.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;

public class ArmedEntityRenderState extends LivingEntityRenderState {
    public HumanoidArm mainArm = HumanoidArm.RIGHT;
    public boolean isUsingItem;
    public InteractionHand useItemHand = InteractionHand.MAIN_HAND;
    public float ticksUsingItem;

    public float ticksUsingItem(HumanoidArm arm) {
        return isUsingItem && (useItemHand == InteractionHand.MAIN_HAND) == (arm == mainArm) ? ticksUsingItem : 0.0F;
    }
}
