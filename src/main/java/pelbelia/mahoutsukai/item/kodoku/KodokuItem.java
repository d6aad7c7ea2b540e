package pelbelia.mahoutsukai.item.kodoku;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import pelbelia.mahoutsukai.entity.kodoku.KodokuEntity;

/**
 * A kodoku taken up as an item, carrying the value its creature had; used, it lets the creature go
 * where the player stands, value kept, or, used on a creature, sets it riding that creature.
 */
public class KodokuItem extends Item {
    public static final String TAG_KODOKU = "MAHOUTSUKAI_KODOKU";

    public KodokuItem() {
        super(new Item.Properties().func_200917_a(1));
    }

    public static void setKodoku(ItemStack stack, int kodoku) {
        stack.func_196082_o().func_74768_a(TAG_KODOKU, kodoku);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (!level.isClientSide()) {
            release(player.getItemInHand(hand), level, player);
        }
        return InteractionResult.SUCCESS;
    }

    /** Used on a creature, the kodoku rides it. */
    @Override
    public InteractionResult interactLivingEntity(net.minecraft.world.item.ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        if (!player.level().isClientSide()) {
            release(stack, player.level(), target).startRiding(target);
        }
        return InteractionResult.SUCCESS;
    }

    private static KodokuEntity release(net.minecraft.world.item.ItemStack stack, Level level, Entity at) {
        KodokuEntity kodoku = new KodokuEntity((net.minecraft.world.World) level);
        kodoku.kodoku = stack.getTag() == null ? 0 : stack.getTag().getIntOr(TAG_KODOKU, 0);
        kodoku.setPos(at.getX(), at.getY(), at.getZ());
        level.addFreshEntity(kodoku);
        stack.shrink(1);
        return kodoku;
    }
}
