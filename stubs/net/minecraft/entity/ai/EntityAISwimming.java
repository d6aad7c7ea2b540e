// Stand-in for the game's 1.12 swim task, written for this project: a mob in water jumps, mostly, to stay afloat.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;

public class EntityAISwimming extends EntityAIBase {
    private final EntityLiving mob;

    public EntityAISwimming(EntityLiving mob) {
        this.mob = mob;
    }

    @Override
    public boolean func_75250_a() {
        return mob.func_70090_H();
    }

    @Override
    public void func_75246_d() {
        if (mob.func_70681_au().nextFloat() < 0.8F) mob.jumpFromGround();
    }
}
