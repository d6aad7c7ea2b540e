// Stand-in for the game's 1.12 AI task, written for this project: a link of the goal chain (Goal <- EntityAIBase);
// the goal selector's calls reach the 1.12 hooks.
package net.minecraft.entity.ai;

import net.minecraft.world.entity.ai.goal.Goal;

public abstract class EntityAIBase extends Goal {
    public abstract boolean func_75250_a();

    public boolean func_75253_b() {
        return func_75250_a();
    }

    public void func_75249_e() {
    }

    public void func_75251_c() {
    }

    public void func_75246_d() {
    }

    @Override
    public boolean canUse() {
        return func_75250_a();
    }

    @Override
    public boolean canContinueToUse() {
        return func_75253_b();
    }

    @Override
    public void start() {
        func_75249_e();
    }

    @Override
    public void stop() {
        func_75251_c();
    }

    @Override
    public void tick() {
        func_75246_d();
    }
}
