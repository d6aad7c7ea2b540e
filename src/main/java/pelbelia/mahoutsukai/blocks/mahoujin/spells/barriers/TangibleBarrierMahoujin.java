/*
 * Block for the tangible barrier circle: a thin pad backed by TangibleBarrierMahoujinTileEntity. A
 * right-click is handed to the tile's pickupOrToggle. When the block is broken by a player or
 * destroyed by an explosion, cleanUpBarrier first clears the barrier shell around it. Its drops
 * include the tile's scroll, tagged with the caster's UUID. A comparator reads 15 while the tile
 * reports that the barrier should be active.
 */
package pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers;

import javax.annotation.Nullable;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.Explosion;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import pelbelia.mahoutsukai.MahouTsukaiServerConfig;
import pelbelia.mahoutsukai.block.BlockTileEntity;
import pelbelia.mahoutsukai.items.spells.SpellScroll;
import pelbelia.mahoutsukai.items.spells.boundary.TangibleBoundarySpellScroll;

public class TangibleBarrierMahoujin extends BlockTileEntity<TangibleBarrierMahoujinTileEntity> {

    /* y-top should be 0.0625 */
    public static final AxisAlignedBB boundingBox = new AxisAlignedBB(0.0D, 0.0D, 0.0D, 1.0D, 0.0625D, 1.0D);

    public TangibleBarrierMahoujin() {
        super(net.minecraft.block.AbstractBlock.Properties.func_200945_a(Material.field_151580_n),"mahoujin_tangible_barrier");
    }

    @Override
    public void getDrops(NonNullList<ItemStack> drops, IBlockAccess world, BlockPos pos, IBlockState state, int fortune) {
        super.getDrops(drops, world, pos, state, fortune);
        // The tile is read at drop time; if it is already gone, only the base drops are produced.
        TileEntity te = world.func_175625_s(pos);
        if(te instanceof TangibleBarrierMahoujinTileEntity) {
            TangibleBarrierMahoujinTileEntity mte = (TangibleBarrierMahoujinTileEntity) te;
            ItemStack stack = mte.getItemToGive();
            if(stack != null) {
                // Forces the stack size to one.
                stack.func_190920_e(1);
                // Only TangibleBoundarySpellScroll items get the caster UUID copied into their
                // capability, so the dropped scroll carries the same caster.
                if (stack.func_77973_b() instanceof TangibleBoundarySpellScroll) {
                    ((SpellScroll) stack.func_77973_b()).getCapability(stack).setCasterUUID(mte.getCasterUUID());
                }
                drops.add(stack);
            }
        }
    }

    @Override
    public void func_180652_a(World worldIn, BlockPos pos, Explosion explosionIn) {
        // The barrier blocks are cleared before the base destruction handling runs.
        cleanUpBarrier(worldIn, pos);
        super.func_180652_a(worldIn, pos, explosionIn);
    }

    @Override
    public void func_176206_d(World worldIn, BlockPos pos, IBlockState state) {
        cleanUpBarrier(worldIn, pos);
        super.func_176206_d(worldIn, pos, state);
    }

    /**
     * Uses the configured radius. It clears every InvisibleBarrierBlock in the cube, whichever
     * circle placed it.
     */
    public static void cleanUpBarrier(World world, BlockPos pos){
        TangibleBarrierMahoujinTileEntity.removeAllBarriers(TangibleBarrierMahoujinTileEntity.getBox(pos, MahouTsukaiServerConfig.boundaries.tangible.TANGIBLE_BARRIER_RADIUS), world);
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ){
        // Always returns true, so the click counts as handled.
        getTileEntity(world,pos).pickupOrToggle(world,player);
        return true;
    }

    @Deprecated
    public boolean func_149662_c(IBlockState state){
        // Reported as not opaque, so faces of neighbouring blocks are still drawn.
        return false;
    }

    @SideOnly(Side.CLIENT)
    public BlockRenderLayer func_180664_k() {
        return BlockRenderLayer.CUTOUT;
    }

    @Deprecated
    public boolean func_149686_d(IBlockState state)
    {
        return false;
    }

    @Deprecated
    @Nullable
    public AxisAlignedBB func_180646_a(IBlockState blockState, IBlockAccess worldIn, BlockPos pos) {
        return boundingBox;
    }

    @Override
    public boolean func_149740_M(IBlockState state) {
        // Enables comparator output, which func_180641_l below supplies.
        return true;
    }

    @Override
    public int func_180641_l(IBlockState blockState, World worldIn, BlockPos pos) {
        TileEntity te = worldIn.func_175625_s(pos);
        // Tests against the base barrier tile type and gives 15 when it should perform the
        // barrier, 0 otherwise or when no such tile is present.
        if(te instanceof BarrierMahoujinTileEntity) {
            if(((BarrierMahoujinTileEntity)te).shouldIPerformBarrier()) {
                return 15;
            }
            else {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
        return boundingBox;
    }

    @Override
    public Class<TangibleBarrierMahoujinTileEntity> getTileEntityClass() {
        return TangibleBarrierMahoujinTileEntity.class;
    }

    @Nullable
    @Override
    public TangibleBarrierMahoujinTileEntity createTileEntity(World world, IBlockState state) {
        return new TangibleBarrierMahoujinTileEntity();
    }

}
