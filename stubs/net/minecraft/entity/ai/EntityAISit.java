// Stand-in for the game's 1.12 sit task, written for this project: a tamed mob told to sit stays sitting
// where it stands while it is on the ground.
package net.minecraft.entity.ai;

import net.minecraft.entity.passive.EntityTameable;

public class EntityAISit extends EntityAIBase {
    private final EntityTameable mob;
    private boolean sitting;

    public EntityAISit(EntityTameable mob) {
        this.mob = mob;
    }

    public void func_75270_a(boolean sitting) {
        this.sitting = sitting;
    }

    @Override
    public boolean func_75250_a() {
        return sitting && mob.field_70122_E;
    }

    @Override
    public void func_75249_e() {
        mob.getNavigation().stop();
        mob.func_70904_g(true);
    }

    @Override
    public void func_75251_c() {
        mob.func_70904_g(false);
    }
}
