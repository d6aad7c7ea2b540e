// Stand-in for the game's falling block entity, written for this project: a block state that falls, speeding
// up each tick, and sets itself down in the first place above a block it cannot fall through.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends net.minecraft.entity.Entity {
    private BlockState state = net.minecraft.world.level.block.Blocks.AIR.defaultBlockState();

    public FallingBlockEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public FallingBlockEntity(Level level, double x, double y, double z, BlockState state) {
        this(EntityType.FALLING_BLOCK, level);
        this.state = state;
        moveTo(x, y, z, 0, 0);
    }

    public BlockState getBlockState() {
        return state;
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (level().isClientSide()) return;
        setDeltaMovement(field_70159_w, field_70181_x - 0.04, field_70179_y);
        move(MoverType.SELF, getDeltaMovement());
        BlockPos at = new net.minecraft.util.math.BlockPos(Math.floor(getX()), Math.floor(getY()), Math.floor(getZ()));
        if (!net.minecraft.block.FallingBlock.func_185759_i(level().getBlockState(at.below())) || at.getY() <= 0) {
            discard();
            if (net.minecraft.block.FallingBlock.func_185759_i(level().getBlockState(at))) level().setBlockAndUpdate(at, state);
        }
    }
}
