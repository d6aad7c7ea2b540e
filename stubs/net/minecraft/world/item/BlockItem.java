// Stand-in for the game's block item, written for this project: the root of the block item chain (under the 1.16 item; 1.16
// BlockItem). Using it on a block places its block beside the face clicked, or in the clicked block when that
// one may be replaced.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends net.minecraft.item.Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        Item.BY_BLOCK.put(block, this);
    }

    public Block getBlock() {
        return block;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        if (!level.getBlockState(pos).canBeReplaced()) {
            pos = switch (context.getClickedFace()) {
                case DOWN -> pos.below();
                case UP -> pos.above();
                case NORTH -> pos.offset(0, 0, -1);
                case SOUTH -> pos.offset(0, 0, 1);
                case WEST -> pos.offset(-1, 0, 0);
                case EAST -> pos.offset(1, 0, 0);
            };
            if (!level.getBlockState(pos).canBeReplaced()) return InteractionResult.FAIL;
        }
        BlockState state = block.defaultBlockState();
        if (!level.setBlock(pos, state, 11)) return InteractionResult.FAIL;
        // Forge's place event; a cancelled placement is undone
        if (context.getPlayer() instanceof net.minecraft.entity.player.PlayerEntity p && level instanceof net.minecraft.world.World w
                && net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.world.BlockEvent.PlaceEvent(w, new net.minecraft.util.math.BlockPos(pos), (net.minecraft.block.BlockState) level.getBlockState(pos), p))) {
            level.removeBlock(pos, false);
            return InteractionResult.FAIL;
        }
        block.setPlacedBy(level, pos, level.getBlockState(pos), context.getPlayer(), context.getItemInHand());
        context.getItemInHand().shrink(1);
        return InteractionResult.SUCCESS;
    }
}
