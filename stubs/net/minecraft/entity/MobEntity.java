// Stand-in for the game's 1.16 mob, written for this project: a link of the entity chain (Mob <- MobEntity <-
// PathfinderMob); its target and its navigator under their 1.16 names.
package net.minecraft.entity;

import net.minecraft.pathfinding.PathNavigator;
import net.minecraft.world.level.Level;

public class MobEntity extends net.minecraft.world.entity.Mob {
    protected MobEntity(net.minecraft.world.entity.EntityType<?> type, Level level) {
        super(type, level);
    }

    public void func_70624_b(LivingEntity target) {
        setTarget(target);
    }

    public PathNavigator func_70661_as() {
        return (PathNavigator) getNavigation();
    }
}
