// Stand-in for the game's 1.12 living entity, written for this project: a link of the entity chain; the
// 1.12 and 1.16 names of the living entity's members live here.
package net.minecraft.entity;

import net.minecraft.world.level.Level;

public class EntityLivingBase extends net.minecraft.world.entity.LivingEntity {
    protected EntityLivingBase(net.minecraft.world.entity.EntityType<?> type, Level level) {
        super(type, level);
    }

    public float func_110143_aJ() {
        return getHealth();
    }

    public void func_70606_j(float health) {
        setHealth(health);
    }

    public float func_110138_aP() {
        return getMaxHealth();
    }

    @Override
    public void aiStep() {
        func_70636_d();
    }

    public void func_70636_d() {
        super.aiStep();
    }

    public net.minecraft.item.ItemStack func_184614_ca() {
        return (net.minecraft.item.ItemStack) getItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND);
    }

    public net.minecraft.item.ItemStack func_184607_cu() {
        return (net.minecraft.item.ItemStack) getUseItem();
    }
}
