// Stand-in for the game's 1.12/1.16 block, written for this project: the most derived link of the block chain.
package net.minecraft.block;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Block extends AbstractBlock {
    public Block(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** Leaves the block's item where it stood. */
    public static void func_220059_a(net.minecraft.world.level.block.state.BlockState state, net.minecraft.world.World world, net.minecraft.util.math.BlockPos pos, net.minecraft.tileentity.TileEntity te) {
        if (state.isAir()) return;
        world.addFreshEntity(new net.minecraft.entity.item.ItemEntity(world, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, new net.minecraft.item.ItemStack(state.getBlock().asItem())));
    }

    /** Its name: the translation key of its registry name (familiar). */
    public String func_149732_F() {
        return "block." + getRegistryName().getNamespace() + "." + getRegistryName().getPath();
    }

    public BlockState func_176223_P() {
        return (BlockState) defaultBlockState();
    }

    public static void func_180635_a(net.minecraft.world.World world, net.minecraft.util.math.BlockPos pos, net.minecraft.item.ItemStack stack) {
        popResource(world, pos, stack);
    }

    public static Block func_149634_a(Item item) {
        return (Block) byItem(item); // every block is created as this class
    }

    // the 1.12 block hooks, reached from the newer ones the level and the player's game mode call
    public net.minecraft.tileentity.TileEntity createTileEntity(net.minecraft.world.World world, net.minecraft.block.state.IBlockState state) {
        return null;
    }

    @Override
    public net.minecraft.tileentity.TileEntity createTileEntity(BlockState state, net.minecraft.world.IBlockReader world) {
        return createTileEntity((net.minecraft.world.World) world, state);
    }

    public boolean func_180639_a(net.minecraft.world.World world, net.minecraft.util.math.BlockPos pos, net.minecraft.block.state.IBlockState state, net.minecraft.entity.player.EntityPlayer player, net.minecraft.util.EnumHand hand, net.minecraft.util.EnumFacing facing, float hitX, float hitY, float hitZ) {
        return false;
    }

    @Override
    public net.minecraft.util.ActionResultType func_225533_a_(BlockState state, net.minecraft.world.World world, net.minecraft.util.math.BlockPos pos, net.minecraft.entity.player.PlayerEntity player, net.minecraft.util.Hand hand, net.minecraft.util.math.BlockRayTraceResult hit) {
        net.minecraft.world.phys.Vec3 at = hit.getLocation();
        return func_180639_a(world, pos, state, player, net.minecraft.util.EnumHand.values()[hand.ordinal()], net.minecraft.util.EnumFacing.values()[hit.getDirection().ordinal()],
                (float) (at.x - pos.getX()), (float) (at.y - pos.getY()), (float) (at.z - pos.getZ())) ? net.minecraft.util.ActionResultType.SUCCESS : net.minecraft.util.ActionResultType.PASS;
    }

    /** What the block leaves when harvested, read from the world as it stands; none of its own (no loot tables). */
    public void getDrops(net.minecraft.util.NonNullList<net.minecraft.item.ItemStack> drops, net.minecraft.world.IBlockAccess world, net.minecraft.util.math.BlockPos pos, net.minecraft.block.state.IBlockState state, int fortune) {
    }

    @Override
    public void playerDestroy(net.minecraft.world.level.Level level, net.minecraft.world.entity.player.Player player, net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState state, net.minecraft.world.level.block.entity.BlockEntity blockEntity, net.minecraft.world.item.ItemStack tool) {
        net.minecraft.util.NonNullList<net.minecraft.item.ItemStack> drops = (net.minecraft.util.NonNullList<net.minecraft.item.ItemStack>) net.minecraft.core.NonNullList.<net.minecraft.item.ItemStack>create();
        getDrops(drops, (net.minecraft.world.World) level, old(pos), (BlockState) state, 0);
        for (net.minecraft.item.ItemStack stack : drops) func_180635_a((net.minecraft.world.World) level, old(pos), stack);
    }

    /** After a player's break removed the block. */
    public void func_176206_d(net.minecraft.world.World world, net.minecraft.util.math.BlockPos pos, net.minecraft.block.state.IBlockState state) {
    }

    @Override
    public void destroy(net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState state) {
        func_176206_d((net.minecraft.world.World) level, old(pos), (BlockState) state);
    }

    /** After an explosion removed the block (the stand-in's game sets off no explosion of its own). */
    public void func_180652_a(net.minecraft.world.World world, net.minecraft.util.math.BlockPos pos, net.minecraft.world.Explosion explosion) {
    }

    public boolean func_149740_M(net.minecraft.block.state.IBlockState state) {
        return false;
    }

    public int func_180641_l(net.minecraft.block.state.IBlockState state, net.minecraft.world.World world, net.minecraft.util.math.BlockPos pos) {
        return 0;
    }

    public net.minecraft.util.math.AxisAlignedBB func_185496_a(net.minecraft.block.state.IBlockState state, net.minecraft.world.IBlockAccess world, net.minecraft.util.math.BlockPos pos) {
        return new net.minecraft.util.math.AxisAlignedBB(0, 0, 0, 1, 1, 1);
    }
}
