// Stand-in for the game's milk bucket, written for this project: used in the air it is drunk over 32 ticks, and once
// drunk it leaves an empty bucket.
package net.minecraft.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class MilkBucketItem extends Item {
    public MilkBucketItem(net.minecraft.world.item.Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, net.minecraft.world.entity.player.Player player, InteractionHand hand) {
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    @Override
    public int getUseDuration(net.minecraft.world.item.ItemStack stack, LivingEntity entity) {
        return 32;
    }

    @Override
    public net.minecraft.world.item.ItemStack finishUsingItem(net.minecraft.world.item.ItemStack stack, Level level, LivingEntity entity) {
        return new ItemStack(net.minecraft.world.item.Items.BUCKET);
    }
}
