// Stand-in for the game's 1.16 movement controller, written for this project: the mob it moves.
package net.minecraft.entity.ai.controller;

import net.minecraft.entity.EntityLiving;

public class MovementController {
    protected final EntityLiving mob;

    public MovementController(EntityLiving mob) {
        this.mob = mob;
    }
}
