// Stand-in for the game's bed, written for this project: a player who uses it at night lies down in it.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class BedBlock extends net.minecraft.block.Block {
    public BedBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** Whatever the hand holds, the use is the bed's. */
    @Override
    public InteractionResult useItemOn(net.minecraft.world.item.ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
            net.minecraft.world.InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.TRY_WITH_EMPTY_HAND;
    }

    /** From tick 12500 of the day on it is night, the span the mod's own waking does not count as day. */
    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (level.isClientSide()) return InteractionResult.SUCCESS;
        if (level.getDayTime() % 24000 < 12500 || player.isSleeping()) return InteractionResult.PASS;
        player.startSleepInBed(pos);
        return InteractionResult.SUCCESS;
    }
}
