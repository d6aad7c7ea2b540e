// Stand-in for the game's 1.12 panic task, written for this project: a mob hurt by another runs to a random
// spot up to 5 blocks away at the given speed.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;

public class EntityAIPanic extends EntityAIBase {
    private final EntityCreature mob;
    private final double speed;

    public EntityAIPanic(EntityCreature mob, double speed) {
        this.mob = mob;
        this.speed = speed;
    }

    @Override
    public boolean func_75250_a() {
        return mob.getLastHurtByMob() != null;
    }

    @Override
    public void func_75249_e() {
        java.util.Random r = mob.func_70681_au();
        mob.getNavigation().moveTo(mob.field_70165_t + r.nextInt(11) - 5, mob.field_70163_u + r.nextInt(9) - 4, mob.field_70161_v + r.nextInt(11) - 5, speed);
    }

    @Override
    public boolean func_75253_b() {
        return !mob.getNavigation().isDone();
    }

    @Override
    public void func_75251_c() {
        mob.setLastHurtByMob(null);
    }
}
