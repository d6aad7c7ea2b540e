// Stand-in for the game's 1.12 flying wander task, written for this project: now and then (one step in 120) an
// idle mob flies to a random spot up to 10 blocks away, at the given speed.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;

public class EntityAIWanderAvoidWaterFlying extends EntityAIBase {
    private final EntityCreature mob;
    private final double speed;

    public EntityAIWanderAvoidWaterFlying(EntityCreature mob, double speed) {
        this.mob = mob;
        this.speed = speed;
    }

    @Override
    public boolean func_75250_a() {
        return mob.getNavigation().isDone() && mob.func_70681_au().nextInt(120) == 0;
    }

    @Override
    public void func_75249_e() {
        java.util.Random r = mob.func_70681_au();
        mob.getNavigation().moveTo(mob.field_70165_t + r.nextInt(21) - 10, mob.field_70163_u + r.nextInt(7) - 3, mob.field_70161_v + r.nextInt(21) - 10, speed);
    }

    @Override
    public boolean func_75253_b() {
        return !mob.getNavigation().isDone();
    }
}
