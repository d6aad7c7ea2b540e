// Stand-in for the game's 1.12 mob navigator, written for this project: a link of the navigation chain
// (PathNavigation <- PathNavigate <- PathNavigator).
package net.minecraft.pathfinding;

import net.minecraft.world.entity.Mob;

public class PathNavigate extends net.minecraft.world.entity.ai.navigation.PathNavigation {
    public PathNavigate(Mob mob) {
        super(mob);
    }
}
