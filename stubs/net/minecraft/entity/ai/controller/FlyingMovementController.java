// Stand-in for the game's 1.16 flying movement controller, written for this project: a mob moved through the
// air, turning at most maxTurn degrees a step, hovering in place when told to.
package net.minecraft.entity.ai.controller;

import net.minecraft.entity.EntityLiving;

public class FlyingMovementController extends MovementController {
    public final int maxTurn;
    public final boolean hoversInPlace;

    public FlyingMovementController(EntityLiving mob, int maxTurn, boolean hoversInPlace) {
        super(mob);
        this.maxTurn = maxTurn;
        this.hoversInPlace = hoversInPlace;
    }
}
