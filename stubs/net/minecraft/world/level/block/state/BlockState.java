// Stand-in for the game's block state, written for this project: the root of the state chain (1.16 BlockState).
// A state names its block; the right-click of the host reaches the block through it.
package net.minecraft.world.level.block.state;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public boolean canBeReplaced() {
        return block.properties.replaceable;
    }

    // hardness, collision and liquids
    public float getDestroySpeed(Level level, net.minecraft.core.BlockPos pos) {
        return block.properties.destroyTime;
    }

    public boolean requiresCorrectToolForDrops() {
        return block.properties.requiresCorrectToolForDrops;
    }

    /**
     * The share of the block a player breaks in a tick: its dig speed over the hardness, over 30 ticks (100 when
     * the player would not get the drops); none for an unbreakable block.
     */
    public float getDestroyProgress(Player player, Level level, net.minecraft.core.BlockPos pos) {
        float hardness = getDestroySpeed(level, pos);
        if (hardness < 0) return 0;
        if (hardness == 0) return 1;
        return player.getDestroySpeed(this, pos) / hardness / (player.hasCorrectToolForDrops(this) ? 30 : 100);
    }

    public boolean blocksMotion() {
        return !isAir() && block.properties.hasCollision && !isLiquid();
    }

    public boolean isLiquid() {
        return block instanceof net.minecraft.world.level.block.LiquidBlock;
    }

    public InteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return block.useItemOn(stack, this, level, hit.getBlockPos(), player, hand, hit);
    }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
        return block.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
    }

    public void entityInside(Level level, net.minecraft.core.BlockPos pos, net.minecraft.world.entity.Entity entity) {
        block.entityInside(this, level, pos, entity);
    }

    @Override
    public String toString() {
        return "BlockState{" + block + "}";
    }
}
