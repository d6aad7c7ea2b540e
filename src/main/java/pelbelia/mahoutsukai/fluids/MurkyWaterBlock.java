/*
 * Keeps each chunk's set of positions holding this fluid block up to date, and sends changed sets
 * to clients. One hook removes the position from the chunk's lake-block set and the other adds it.
 * Both also record the chunk and dimension in the shared static set murkies. At the end of a world
 * tick, murkyUpdateTick sends one ChunkMahouPacket per recorded chunk and then empties the set. A
 * chunk changed many times in one tick is therefore sent only once.
 */
package pelbelia.mahoutsukai.fluids;

import java.util.HashSet;
import java.util.function.Supplier;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.BlockState;
import net.minecraft.block.FlowingFluidBlock;
import net.minecraft.fluid.FlowingFluid;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunk;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;

import pelbelia.mahoutsukai.capability.chunks.IChunkMahou;
import pelbelia.mahoutsukai.networking.ChunkMahouPacket;
import pelbelia.mahoutsukai.networking.PacketHandler;
import pelbelia.mahoutsukai.util.ChunkDim;
import pelbelia.mahoutsukai.util.EffectUtil;
import pelbelia.mahoutsukai.util.Utils;

public class MurkyWaterBlock extends FlowingFluidBlock
{
    private static boolean pushesEntity;
    protected String name = "murky_water";
    // Chunks whose lake blocks changed since the last sync
    public static HashSet<ChunkDim> murkies = new HashSet<>();

    public MurkyWaterBlock(Supplier<? extends FlowingFluid> fluid, AbstractBlock.Properties properties)
    {
        super(fluid, properties);
        // The name field already holds "murky_water" here, because field initializers run after
        // super(...) returns and before this line.
        setRegistryName(name);
    }

    @Override
    public void func_196243_a(BlockState state, World world, BlockPos pos, BlockState oldState, boolean isMoving){
        // Bookkeeping runs only when field_72995_K is false; the super call below runs in either
        // case.
        if (!world.field_72995_K) {
            IChunk chunk = world.func_217349_x(pos);
            if (chunk instanceof Chunk) {
                IChunkMahou chunkMahou = Utils.getChunkMahou((Chunk) chunk);
                // Chunks without the capability, or without a lake-block set, are left alone but
                // are still marked for sync.
                if (chunkMahou != null && chunkMahou.getLakeBlocks() != null) {
                    chunkMahou.getLakeBlocks().remove(pos);
                }
            }
            if (murkies == null) murkies = new HashSet<>();
            murkies.add(new ChunkDim(chunk.func_76632_l(), EffectUtil.getDimension(world)));
        }
        // The position is removed from the set before the parent class handles the block.
        super.func_196243_a(state, world, pos, oldState, isMoving);
    }

    @Override
    public void func_220082_b(BlockState state, World world, BlockPos pos, BlockState oldState, boolean isMoving){
        if (!world.field_72995_K) {
            IChunk chunk = world.func_217349_x(pos);
            if (chunk instanceof Chunk) {
                IChunkMahou chunkMahou = Utils.getChunkMahou((Chunk) chunk);
                if (chunkMahou != null && chunkMahou.getLakeBlocks() != null) {
                    chunkMahou.getLakeBlocks().add(pos);
                }
            }
            if (murkies == null) murkies = new HashSet<>();
            murkies.add(new ChunkDim(chunk.func_76632_l(), EffectUtil.getDimension(world)));
        }
        super.func_220082_b(state, world, pos, oldState, isMoving);
    }

    public static void murkyUpdateTick(TickEvent.WorldTickEvent event) {
        if (!event.world.field_72995_K && event.phase == TickEvent.Phase.END) {
            for (ChunkDim chunkDim : murkies) {
                // The world is looked up by the dimension stored in the entry. The first world
                // tick to reach END therefore sends and clears entries from every dimension.
                ServerWorld world = EffectUtil.getNewDimensionByName((ServerWorld) event.world, chunkDim.dim);
                Chunk chunk = world.func_212866_a_(chunkDim.pos.field_77276_a, chunkDim.pos.field_77275_b);
                IChunkMahou chunkMahou = Utils.getChunkMahou(chunk);
                if (chunkMahou != null) {
                    // The packet goes to players tracking the chunk's func_206849_h() position and
                    // carries the whole lake-block set, not just the changes.
                    PacketHandler.sendTrackingBlock(
                            chunkDim.pos.func_206849_h(),
                            world,
                            new ChunkMahouPacket(chunkMahou.getLakeBlocks(), chunkDim.pos.field_77276_a, chunkDim.pos.field_77275_b));
                }
            }
            // Clearing happens after the loop, because removing entries during the for-each loop
            // would throw ConcurrentModificationException.
            murkies.clear();
        }
    }
}
