package pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.material.Material;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.IBlockReader;

import pelbelia.mahoutsukai.MahouTsukaiMod;

/**
 * One block of a tangible barrier's shell: unseen, and it keeps who raised it and from which circle.
 */
public class InvisibleBarrierBlock extends Block {
    public InvisibleBarrierBlock() {
        super(AbstractBlock.Properties.func_200945_a(Material.field_151592_s).func_226896_b_());
        setRegistryName(MahouTsukaiMod.MODID, "invisible_barrier");
    }

    @Override
    public boolean hasTileEntity(BlockState state) {
        return true;
    }

    @Override
    public TileEntity createTileEntity(BlockState state, IBlockReader world) {
        return new InvisibleBarrierBlockTileEntity();
    }

    /** an entity striking the block lights the face it came through, the one its motion points into. */
    @Override
    public void func_196262_a(BlockState state, net.minecraft.world.World world, net.minecraft.util.math.BlockPos pos, net.minecraft.entity.Entity entity) {
        if (!(world.func_175625_s(pos) instanceof InvisibleBarrierBlockTileEntity te)) return;
        net.minecraft.world.phys.Vec3 d = entity.func_213322_ci();
        double x = Math.abs(d.x), y = Math.abs(d.y), z = Math.abs(d.z);
        if (x == 0 && y == 0 && z == 0) return;
        te.collide(y >= x && y >= z ? (d.y < 0 ? net.minecraft.util.Direction.UP : net.minecraft.util.Direction.DOWN)
                : x >= z ? (d.x < 0 ? net.minecraft.util.Direction.EAST : net.minecraft.util.Direction.WEST)
                : d.z < 0 ? net.minecraft.util.Direction.SOUTH : net.minecraft.util.Direction.NORTH);
    }
}
