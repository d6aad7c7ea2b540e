// Stand-in for the game's 1.16 flying navigator, written for this project: a navigator through the air, with
// its door flags.
package net.minecraft.pathfinding;

import net.minecraft.entity.MobEntity;
import net.minecraft.world.World;

public class FlyingPathNavigator extends PathNavigator {
    private boolean canOpenDoors, canPassDoors;

    public FlyingPathNavigator(MobEntity mob, World world) {
        super(mob);
    }

    public void func_192879_a(boolean canOpenDoors) {
        this.canOpenDoors = canOpenDoors;
    }

    public void func_192878_b(boolean canPassDoors) {
        this.canPassDoors = canPassDoors;
    }
}
