// Stand-in for the game's 1.16 bucket item, written for this project: an item holding a fluid. Used on a block, a
// filled bucket pours its fluid's source into the space before the clicked face and leaves an empty bucket; used,
// the empty bucket takes up the fluid source looked at within reach and one bucket of the stack becomes that fluid's bucket.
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

    @Override
    public InteractionResult use(Level level, net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) {
        if (getFluid() != null) return InteractionResult.PASS;
        net.minecraft.world.phys.Vec3 eye = player.getEyePosition(1F), look = player.getViewVector(1F);
        BlockPos at = level.clip(new net.minecraft.world.level.ClipContext(eye, eye.add(look.x * 4.5, look.y * 4.5, look.z * 4.5),
                net.minecraft.world.level.ClipContext.Block.OUTLINE, net.minecraft.world.level.ClipContext.Fluid.SOURCE_ONLY, player)).getBlockPos();
        if (!(level.getBlockState(at).getBlock() instanceof net.minecraft.world.level.block.LiquidBlock liquid) || liquid.getFluidLevel(level.getBlockState(at)) != 0
                || !(liquid.getFluid() instanceof net.minecraftforge.fluids.ForgeFlowingFluid f) || f.getBucket() == null) return InteractionResult.PASS;
        if (!level.isClientSide()) {
            level.setBlockAndUpdate(at, net.minecraft.world.level.block.Blocks.AIR.defaultBlockState());
            ItemStack filled = new ItemStack(f.getBucket(), 1);
            net.minecraft.world.item.ItemStack held = player.getItemInHand(hand);
            if (!player.isCreative()) held.shrink(1);
            // one bucket of the stack is filled: in the hand when it was the last, else into the inventory (dropped when full)
            if (held.isEmpty()) player.setItemInHand(hand, filled);
            else if (!player.isCreative() && !player.getInventory().add(filled))
                level.addFreshEntity(new net.minecraft.world.entity.item.ItemEntity(level, player.getX(), player.getY(), player.getZ(), filled));
        }
        return InteractionResult.SUCCESS;
    }
}
