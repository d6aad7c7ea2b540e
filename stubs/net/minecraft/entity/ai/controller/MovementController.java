// Stand-in for the game's 1.16 movement controller, written for this project: the mob it moves.
package net.minecraft.entity.ai.controller;

import net.minecraft.entity.MobEntity;

public class MovementController {
    protected final MobEntity mob;

    public MovementController(MobEntity mob) {
        this.mob = mob;
    }
}
