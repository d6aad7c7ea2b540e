// Stand-in for the game's block, written for this project: a link of the block chain (BlockBehaviour <- Block
// <- 1.16 AbstractBlock <- 1.16 Block). A block is a kind; its default state is what a level holds.
package net.minecraft.world.level.block;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour implements ItemLike {
    private final BlockState defaultState = new net.minecraft.block.BlockState(this);

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** Forge's registry name: the id the block registry holds it under. */
    public net.minecraft.util.ResourceLocation getRegistryName() {
        net.minecraft.resources.Identifier id = net.minecraft.core.registries.BuiltInRegistries.BLOCK.getKey(this);
        return id == null ? null : id instanceof net.minecraft.util.ResourceLocation r ? r : new net.minecraft.util.ResourceLocation(id.toString());
    }

    /** Forge's air test, by the state. */
    public boolean isAir(BlockState state, net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos) {
        return state.isAir();
    }

    public final BlockState defaultBlockState() {
        return defaultState;
    }

    @Override
    public Item asItem() {
        return Item.byBlock(this);
    }

    /** Called before a player's break removes the state at pos. */
    public BlockState playerWillDestroy(net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, BlockState state, net.minecraft.world.entity.player.Player player) {
        return state;
    }

    // a player's break, after playerWillDestroy: the drops (while the block still stands), then the
    // block's own rule once it is gone. The stand-in has no loot tables, so a block drops nothing by itself.
    public void playerDestroy(net.minecraft.world.level.Level level, net.minecraft.world.entity.player.Player player, net.minecraft.core.BlockPos pos, BlockState state, net.minecraft.world.level.block.entity.BlockEntity blockEntity, net.minecraft.world.item.ItemStack tool) {
    }

    public void destroy(net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, BlockState state) {
    }

    /** Drops the stack as an item entity at the block's centre (on the server). */
    /** After a block item placed this block: the placer (when a living entity) and the stack it came from. */
    public void setPlacedBy(net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, BlockState state, net.minecraft.world.entity.LivingEntity placer, net.minecraft.world.item.ItemStack stack) {
    }

    public static void popResource(net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, net.minecraft.world.item.ItemStack stack) {
        if (level.isClientSide() || stack.isEmpty()) return;
        level.addFreshEntity(new net.minecraft.entity.item.ItemEntity(net.minecraft.world.entity.EntityType.ITEM, level) {{
            setPos(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
            setItem(stack);
        }});
    }

    public static Block byItem(Item item) {
        return item instanceof BlockItem b ? b.getBlock() : Blocks.AIR;
    }

    /** Forge's slipperiness: the stand-in has no slippery blocks, so every block has the usual 0.6. */
    public float getSlipperiness(net.minecraft.world.level.block.state.BlockState state, net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, net.minecraft.world.entity.Entity entity) {
        return 0.6F;
    }
}
