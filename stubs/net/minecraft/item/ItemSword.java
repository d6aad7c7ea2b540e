// Stand-in for the game's 1.12 item kind, written for this project: a sword.
package net.minecraft.item;

public class ItemSword extends Item {
    public ItemSword(net.minecraft.world.item.Item.Properties properties) {
        super(properties);
    }

    /** Breaking a block that has a hardness wears the sword by two. */
    @Override
    public boolean mineBlock(net.minecraft.world.item.ItemStack stack, net.minecraft.world.level.Level level, net.minecraft.world.level.block.state.BlockState state,
            net.minecraft.core.BlockPos pos, net.minecraft.world.entity.LivingEntity miner) {
        if (state.getDestroySpeed(level, pos) != 0) stack.hurtAndBreak(2, miner, net.minecraft.world.entity.EquipmentSlot.MAINHAND);
        return true;
    }
}
