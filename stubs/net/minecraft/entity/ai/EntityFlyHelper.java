// Stand-in for the game's 1.12 flying movement helper, written for this project: the 1.16 flying controller
// under its 1.12 name.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.ai.controller.FlyingMovementController;

public class EntityFlyHelper extends FlyingMovementController {
    public EntityFlyHelper(EntityLiving mob) {
        super(mob, 10, false);
    }
}
