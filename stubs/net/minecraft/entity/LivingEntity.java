// Stand-in for the game's 1.16 living entity, written for this project: a link of the entity chain.
package net.minecraft.entity;

import net.minecraft.world.level.Level;

public class LivingEntity extends EntityLivingBase {
    protected LivingEntity(net.minecraft.world.entity.EntityType<?> type, Level level) {
        super(type, level);
    }

    // blocks: the held item under its 1.16 name
    public net.minecraft.item.ItemStack func_184586_b(net.minecraft.util.Hand hand) {
        return (net.minecraft.item.ItemStack) getItemInHand(net.minecraft.world.InteractionHand.values()[hand.ordinal()]);
    }
}
