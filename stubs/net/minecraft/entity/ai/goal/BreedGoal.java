// Stand-in for the game's 1.16 breeding goal, written for this project: an animal in love flies or walks to
// the nearest partner in love within 8 blocks, and after 60 steps together within 3 blocks they breed.
package net.minecraft.entity.ai.goal;

import net.minecraft.entity.passive.AnimalEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.goal.Goal;

public class BreedGoal extends Goal {
    protected final AnimalEntity animal;
    private final double speed;
    protected AnimalEntity partner;
    private int loveTime;

    public BreedGoal(AnimalEntity animal, double speed) {
        this.animal = animal;
        this.speed = speed;
    }

    @Override
    public boolean canUse() {
        if (!animal.isInLove()) return false;
        partner = null;
        for (AnimalEntity other : animal.level().getEntitiesOfClass(AnimalEntity.class, animal.getBoundingBox().inflate(8.0D))) {
            if (animal.canMate(other) && (partner == null || animal.distanceToSqr(other) < animal.distanceToSqr(partner))) partner = other;
        }
        return partner != null;
    }

    @Override
    public boolean canContinueToUse() {
        return partner.isAlive() && partner.isInLove() && loveTime < 60;
    }

    @Override
    public void stop() {
        partner = null;
        loveTime = 0;
    }

    @Override
    public void tick() {
        animal.getNavigation().moveTo(partner.getX(), partner.getY(), partner.getZ(), speed);
        if (++loveTime >= 60 && animal.distanceToSqr(partner) < 9.0D) animal.spawnChildFromBreeding((ServerLevel) animal.level(), partner);
    }
}
