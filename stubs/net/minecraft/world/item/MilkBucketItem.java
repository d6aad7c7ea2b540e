// Stand-in for the game's milk bucket, written for this project: drunk over 32 ticks, it ends the drinker's
// effects and leaves an empty bucket (a creative player keeps the milk).
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class MilkBucketItem extends net.minecraft.item.Item {
    public MilkBucketItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 32;
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        entity.removeAllEffects();
        return entity instanceof Player player && player.isCreative() ? stack : new net.minecraft.item.ItemStack(Items.BUCKET, 1);
    }
}
