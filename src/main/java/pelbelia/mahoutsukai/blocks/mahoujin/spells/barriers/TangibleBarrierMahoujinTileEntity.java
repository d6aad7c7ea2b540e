/*
 * Tangible barrier tile: it supplies configured mana cost, mana cycle, barrier cycle and radius to
 * BarrierMahoujinTileEntity. When the base calls doBarrier, it puts invisible barrier blocks on
 * the six faces of a cube around the circle. Each placed block is stamped with the caster UUID and
 * the circle position. doNotBarrier removes them again. The static getBox and removeAllBarriers
 * are also used by the block to clean up when it is destroyed.
 */
package pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.BlockAir;
import net.minecraft.block.BlockFlower;
import net.minecraft.block.BlockTallGrass;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import pelbelia.mahoutsukai.MahouTsukaiServerConfig;
import pelbelia.mahoutsukai.block.ModBlocks;
import pelbelia.mahoutsukai.items.ModItems;

public class TangibleBarrierMahoujinTileEntity extends BarrierMahoujinTileEntity {
    public TangibleBarrierMahoujinTileEntity() {
        super(pelbelia.mahoutsukai.tile.ModTileEntities.tangibleBarrier);
    }

    @Override
    public int getManaCost() {
        return MahouTsukaiServerConfig.boundaries.tangible.TANGIBLE_BARRIER_MANA_COST;
    }

    @Override
    public int getManaCycle() {
        return MahouTsukaiServerConfig.boundaries.tangible.TANGIBLE_BARRIER_MANA_CYCLE;
    }

    @Override
    public int getBarrierCycle() {
        return MahouTsukaiServerConfig.boundaries.tangible.TANGIBLE_BARRIER_CYCLE;
    }

    @Override
    public int getBarrierRadius() {
        return MahouTsukaiServerConfig.boundaries.tangible.TANGIBLE_BARRIER_RADIUS;
    }

    @Override
    public void doBarrier(List<EntityLivingBase> entities) {
        // The entity list is ignored; the shell is placed no matter who is inside.
        Iterable<BlockPos> box = getBox(field_174879_c, getBarrierRadius());
        placeAllBarriers(box);
    }

    /**
     * A cube of side 2r+1 centred on pos, e.g. radius 3 gives 7x7x7, which is 343 positions.
     */
    public static Iterable<BlockPos> getBox(BlockPos pos, int radius){
        return BlockPos.func_177980_a(pos.func_177982_a(-radius, -radius, -radius), pos
                .func_177982_a(radius, radius, radius));
    }

    /**
     * Turns any InvisibleBarrierBlock in the box back into air, without checking which circle owns
     * it.
     */
    public static void removeAllBarriers(Iterable<BlockPos> box,World world) {
        for (BlockPos tmp : box) {
            if(world.func_180495_p(tmp).func_177230_c() instanceof InvisibleBarrierBlock) {
                world.func_175656_a(tmp, Blocks.field_150350_a.func_176223_P());
            }
        }
    }

    @Override
    public void doNotBarrier() {
        Iterable<BlockPos> box = getBox(field_174879_c, getBarrierRadius());
        removeAllBarriers(box,field_145850_b);
    }

    public void placeAllBarriers(Iterable<BlockPos> box) {
        for (BlockPos tmp : box) {
            // Keeps only the cube's faces; with radius 3 that is 343 minus the 125 inner
            // positions, 218 positions.
            if (tmp.func_177958_n() == field_174879_c.func_177958_n() - getBarrierRadius() ||
                    tmp.func_177958_n() == field_174879_c.func_177958_n() + getBarrierRadius() ||
                    tmp.func_177956_o() == field_174879_c.func_177956_o() - getBarrierRadius() ||
                    tmp.func_177956_o() == field_174879_c.func_177956_o() + getBarrierRadius() ||
                    tmp.func_177952_p() == field_174879_c.func_177952_p() - getBarrierRadius() ||
                    tmp.func_177952_p() == field_174879_c.func_177952_p() + getBarrierRadius()
                    ) {
                Block b = field_145850_b.func_180495_p(tmp).func_177230_c();
                // Only air, tall grass and flowers are replaced. Other blocks stay and become part
                // of the wall. Positions that already hold a barrier are skipped on later cycles.
                if(b instanceof BlockAir || b instanceof BlockTallGrass || b instanceof BlockFlower) {
                    field_145850_b.func_175656_a(tmp, ModBlocks.invisibleBarrierBlock.func_176223_P());
                    // The tile is read back after placing the block and is cast to
                    // InvisibleBarrierBlockTileEntity.
                    TileEntity te = field_145850_b.func_175625_s(tmp);
                    if (te != null) {
                        ((InvisibleBarrierBlockTileEntity) te).setCasterUUID(getCasterUUID());
                        ((InvisibleBarrierBlockTileEntity) te).setBoundaryCircle(field_174879_c);
                    }
                }
            }
        }
    }

    @Override
    public ItemStack getItemToGive() {
        // A fresh tangible scroll stack is built on each call.
        return new ItemStack(ModItems.boundaryTangibleScroll);
    }
}
