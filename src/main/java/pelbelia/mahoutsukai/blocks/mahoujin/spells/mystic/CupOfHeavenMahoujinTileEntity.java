/*
 * Places a circle that yields ModItems.cupOfHeavenScroll and can gather nearby circles of its own
 * class into one set of block positions. buildNetwork scans every chunk touching a square of
 * configured half-width around this block. Each matching tile entity found strictly inside that
 * square either adds this position or continues the walk from itself, with a single set passed
 * down and returned through the recursion. The block also opts out of distance and view culling
 * when rendered.
 */
package pelbelia.mahoutsukai.blocks.mahoujin.spells.mystic;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.chunk.Chunk;

import pelbelia.mahoutsukai.MahouTsukaiServerConfig;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.SingleUseMahoujinTileEntity;
import pelbelia.mahoutsukai.items.ModItems;

public class CupOfHeavenMahoujinTileEntity extends SingleUseMahoujinTileEntity {
    private int nearby = 1;
    private double random = 0;


    @Override
    public ItemStack getItemToGive() {
        return new ItemStack(ModItems.cupOfHeavenScroll);
    }

    /**
     * Only delegates to the superclass, so this class adds nothing of its own to the saved tag.
     */
    @Override
    public void func_145839_a(NBTTagCompound compound) {
        super.func_145839_a(compound);
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound compound) {
        return super.func_189515_b(compound);
    }


    /**
     * Returns the set grown by this circle's walk. With a null uuid nothing is scanned and the
     * given set, even null, comes back unchanged. The uuid is only tested for null here and is
     * passed on unchanged.
     */
    public HashSet<BlockPos> buildNetwork(HashSet<BlockPos> network, UUID uuid){
        if (uuid != null) {
            if (network == null) network = new HashSet<BlockPos>();
            // Half-width of the square, in blocks, on the x and z axes around this block.
            int distance = MahouTsukaiServerConfig.mystic.cupOfHeaven.HEAVENS_CUP_NETWORK_DISTANCE;
            // The chunks holding the two opposite corners give the chunk-coordinate range to scan.
            // For example, D = 16 at x = z = 40 puts the corners at 56 and 24, which gives chunks
            // 1 to 3 on each axis, nine chunks in all.
            Chunk pp = field_145850_b.func_175726_f(field_174879_c.func_177982_a(distance, 0, distance) );
            Chunk mm = field_145850_b.func_175726_f(field_174879_c.func_177982_a(-distance,0,-distance));

            int maxx = pp.field_76635_g;
            int maxz = pp.field_76647_h;
            int minx = mm.field_76635_g;
            int minz = mm.field_76647_h;

            // A position already in the set means this circle was reached before, so its scan is
            // skipped.
            if(network.contains(field_174879_c)) return network;
            // Both bounds are inclusive, so the chunk holding each corner is scanned too.
            for (int i = minx; i < maxx + 1; i++) {
                for (int j = minz; j < maxz + 1; j++) {
                    Chunk chunk = field_145850_b.func_72964_e(i, j);
                    Map<BlockPos, TileEntity> map=  chunk.func_177434_r();
                    Set<BlockPos> s = map.keySet();
                    for (BlockPos p : s) {
                        // The bounds are strict on both sides. In the example above, accepted x
                        // and z run from 25 to 55, and y is not checked.
                        if(!network.contains(p) &&(p.func_177958_n() < field_174879_c.func_177958_n() +distance) && (p.func_177958_n() > field_174879_c.func_177958_n() -distance) && (p.func_177952_p() < field_174879_c.func_177952_p() +distance) && (p.func_177952_p() > field_174879_c.func_177952_p() - distance)) {
                            TileEntity te = map.get(p);
                            if(te instanceof  CupOfHeavenMahoujinTileEntity) {
                                CupOfHeavenMahoujinTileEntity cte = (CupOfHeavenMahoujinTileEntity) te;
                                // A circle enters the set only when its own scan reaches its own
                                // position, not when a neighbour finds it.
                                if(p.equals(field_174879_c)) {
                                    network.add(field_174879_c);
                                } else {
                                    // The neighbour keeps adding to the same set, and its result
                                    // replaces the local reference.
                                    network = cte.buildNetwork(network, uuid);
                                }
                            }
                        }
                    }
                }
            }

        }
        return network;
    }


    // Force the renderer to always draw this tile entity:

    @Override
    public double func_145833_n() {
        return Double.POSITIVE_INFINITY;
    }

    @Override
    public AxisAlignedBB getRenderBoundingBox() {
        // Paired with the infinite distance above, an unbounded box keeps the renderer from
        // skipping the block because of its position.
        return INFINITE_EXTENT_AABB;
    }

}
