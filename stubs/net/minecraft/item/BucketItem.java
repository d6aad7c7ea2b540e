// Stand-in for the game's 1.16 bucket item, written for this project: an item holding a fluid. Used on a block, a
// filled bucket pours its fluid's source into the space before the clicked face and leaves an empty bucket.
package net.minecraft.item;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.fluid.Fluid;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class BucketItem extends Item {
    private static final int[][] STEP = {{0, -1, 0}, {0, 1, 0}, {0, 0, -1}, {0, 0, 1}, {-1, 0, 0}, {1, 0, 0}};
    private final Supplier<? extends Fluid> fluid;

    public BucketItem(Supplier<? extends Fluid> fluid, net.minecraft.world.item.Item.Properties properties) {
        super(properties);
        this.fluid = fluid;
    }

    public Fluid getFluid() {
        return fluid.get();
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        if (!(getFluid() instanceof net.minecraftforge.fluids.ForgeFlowingFluid f) || f.getBlock() == null) return InteractionResult.PASS;
        Level level = context.getLevel();
        int[] s = STEP[context.getClickedFace().ordinal()];
        BlockPos at = context.getClickedPos().offset(s[0], s[1], s[2]);
        if (!level.getBlockState(at).isAir()) return InteractionResult.FAIL;
        if (!level.isClientSide()) {
            level.setBlockAndUpdate(at, f.getBlock().defaultBlockState());
            if (context.getPlayer() != null && !context.getPlayer().isCreative())
                context.getPlayer().setItemInHand(context.getHand(), new ItemStack(net.minecraft.world.item.Items.BUCKET, 1));
        }
        return InteractionResult.SUCCESS;
    }
}
