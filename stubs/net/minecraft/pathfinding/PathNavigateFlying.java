// Stand-in for the game's 1.12 flying navigator, written for this project: the 1.16 one, with its flag for
// floating.
package net.minecraft.pathfinding;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.MobEntity;
import net.minecraft.world.World;

public class PathNavigateFlying extends FlyingPathNavigator {
    private boolean canFloat;

    public PathNavigateFlying(EntityLiving mob, World world) {
        super((MobEntity) mob, world);
    }

    public void func_192877_c(boolean canFloat) {
        this.canFloat = canFloat;
    }
}
