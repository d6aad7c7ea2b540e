package pelbelia.mahoutsukai.item.clarent;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.level.Level;

import pelbelia.mahoutsukai.item.ItemBase;
import pelbelia.mahoutsukai.render.item.ClarentRenderer;

/**
 * Clarent, a sword strengthened in dragon's breath. In use it blocks (its blocking model), held up
 * across the body (the pose ClarentBipedArmorLayer gives the arm while it is used in the main hand).
 */
public class Clarent extends net.minecraft.item.Item {
    public Clarent() {
        super(ItemBase.withRegisteredId(new Item.Properties().stacksTo(1).setISTER(() -> ClarentRenderer::new)));
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 72000;
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.BLOCK;
    }
}
