// Stand-in for the game's server-side player interaction, written for this project: the host's part of a
// right-click on a block (the block's use, then the held item's use) and of breaking one.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {
    protected final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        // Forge's right-click event first; cancelled, nothing is used
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickBlock(player, new net.minecraft.util.math.BlockPos(hit.getBlockPos())))) return InteractionResult.FAIL;
        BlockState state = level.getBlockState(hit.getBlockPos());
        if (!player.isShiftKeyDown() || stack.isEmpty()) {
            InteractionResult result = state.useItemOn(stack, level, player, hand, hit);
            if (result.consumesAction()) return result;
            if (result == InteractionResult.TRY_WITH_EMPTY_HAND && hand == InteractionHand.MAIN_HAND) {
                result = state.useWithoutItem(level, player, hit);
                if (result.consumesAction()) return result;
            }
        }
        return stack.isEmpty() ? InteractionResult.PASS : stack.useOn(new UseOnContext(player, hand, hit));
    }

    public boolean destroyBlock(BlockPos pos) {
        // Forge's left-click and break events; either cancelled, the block stays
        net.minecraft.util.math.BlockPos at = new net.minecraft.util.math.BlockPos(pos);
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerInteractEvent.LeftClickBlock(player, at))
                || net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.world.BlockEvent.BreakEvent((net.minecraft.world.World) player.level(), at, (net.minecraft.block.BlockState) player.level().getBlockState(pos), player))) return false;
        BlockState state = player.level().getBlockState(pos);
        boolean harvested = player.hasCorrectToolForDrops(state);
        ItemStack tool = player.getMainHandItem();
        state.getBlock().playerWillDestroy(player.level(), pos, state, player);
        if (harvested) state.getBlock().playerDestroy(player.level(), player, pos, state, player.level().getBlockEntity(pos), tool);
        if (!player.level().removeBlock(pos, false)) return false;
        state.getBlock().destroy(player.level(), pos, state);
        tool.mineBlock(player.level(), state, pos, player);
        return true;
    }

    // breaking a block over ticks: each tick adds the block's destroy progress for the player; a whole one breaks it
    private BlockPos destroyPos;
    private float destroyProgress;

    public void handleBlockBreakAction(BlockPos pos, net.minecraft.network.protocol.game.ServerboundPlayerActionPacket.Action action, net.minecraft.core.Direction face,
            int maxBuildHeight, int sequence) {
        if (action != net.minecraft.network.protocol.game.ServerboundPlayerActionPacket.Action.START_DESTROY_BLOCK) {
            destroyPos = null;
            return;
        }
        destroyPos = pos;
        destroyProgress = 0;
        tick();
    }

    public void tick() {
        if (destroyPos == null) return;
        BlockState state = player.level().getBlockState(destroyPos);
        if (state.isAir()) {
            destroyPos = null;
            return;
        }
        destroyProgress += state.getDestroyProgress(player, player.level(), destroyPos);
        if (destroyProgress >= 1) {
            BlockPos pos = destroyPos;
            destroyPos = null;
            destroyBlock(pos);
        }
    }

    // a right-click in the air with the stack
    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        // Forge's right-click event first; cancelled, the item is not used
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickItem(player))) return InteractionResult.FAIL;
        return stack.isEmpty() ? InteractionResult.PASS : stack.use(level, player, hand);
    }
}
