/*
 * Four tests check how murky water is tracked per chunk in the chunk mahou data from
 * Utils.getChunkMahou, comparing its lake-block set on the server level with the set on the client
 * level. The first places and removes a block, ticking once after each. The second loads a far
 * chunk, leaves it and brings it back into view. The third sends a ChunkMahouRequestPacket by
 * hand, and the fourth checks how the current pushes a player entity. Each test except the third,
 * which places no blocks, sets the blocks it placed back to air.
 */
package pelbelia.mahoutsukai.mana;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.level.block.Blocks;
import pelbelia.mahoutsukai.block.ModBlocks;
import pelbelia.mahoutsukai.networking.ChunkMahouRequestPacket;
import pelbelia.mahoutsukai.networking.PacketHandler;
import pelbelia.mahoutsukai.util.Utils;

class ChunkLakeSyncTest {
    /** Murky water placed and removed on the server is tracked in its chunk, and the change reaches the client. */
    @Test
    void murkyLakeBlocksAreTrackedPerChunkAndSynced() {
        ExampleHost host = ExampleHost.start();
        host.player.setPos(0.5, 64, 0.5);
        // Chunk coordinates are the block coordinates shifted right by 4: -3 >> 4 = -1 and 40 >> 4
        // = 2, which gives chunk (-1, 2) below.
        BlockPos lake = new BlockPos(-3, 60, 40);
        host.server.overworld().setBlockAndUpdate(lake, ModBlocks.murkyFluid.defaultBlockState());
        host.tick();
        assertEquals(Set.of(lake), Utils.getChunkMahou(host.server.overworld().getChunk(-1, 2)).getLakeBlocks());
        // One tick is enough for the server's set to reach the client's copy of the same chunk.
        assertEquals(Set.of(lake), Utils.getChunkMahou(host.client.level.getChunk(-1, 2)).getLakeBlocks());
        host.server.overworld().setBlockAndUpdate(lake, Blocks.AIR.defaultBlockState());
        host.tick();
        // After the removal the client's set is empty, so removals are synced as well as
        // additions.
        assertEquals(Set.of(), Utils.getChunkMahou(host.client.level.getChunk(-1, 2)).getLakeBlocks());
    }

    /** A chunk that comes into the player's view loads on the client, which gets the server's murky lake blocks of it. */
    @Test
    void aChunkComingIntoViewBringsItsLakeBlocks() {
        ExampleHost host = ExampleHost.start();
        // x 1000 lies in chunk 1000 >> 4 = 62, far from the player's start near the origin.
        BlockPos lake = new BlockPos(1000, 60, 0);
        BlockPos[] basin = {lake.func_177977_b(), lake.func_177978_c(), lake.func_177968_d(), lake.func_177976_e(), lake.func_177974_f()};
        // The basin positions are filled with stone before the fluid is placed, and they are
        // turned back to air at the end.
        for (BlockPos pos : basin) host.server.overworld().setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState());
        host.server.overworld().setBlockAndUpdate(lake, ModBlocks.murkyFluid.defaultBlockState());
        host.player.setPos(1000.5, 64, 0.5);
        host.tick();
        // Moving back to the origin and ticking twice lets the client drop chunk (62, 0), which
        // the assertion below confirms before the chunk comes back into view.
        host.player.setPos(0.5, 64, 0.5);
        host.tick();
        host.tick();
        assertFalse(host.client.level.hasChunk(62, 0));
        host.player.setPos(1000.5, 64, 0.5);
        // Two ticks after the player returns, the chunk is loaded on the client again, and its
        // lake set must equal the server's.
        host.runTicks(2);
        Set<BlockPos> lakes = Utils.getChunkMahou(host.server.overworld().getChunk(62, 0)).getLakeBlocks();
        assertEquals(Set.of(lake), lakes);
        assertEquals(lakes, Utils.getChunkMahou(host.client.level.getChunk(62, 0)).getLakeBlocks());
        host.server.overworld().setBlockAndUpdate(lake, Blocks.AIR.defaultBlockState());
        for (BlockPos pos : basin) host.server.overworld().setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
        host.player.setPos(0.5, 64, 0.5);
        host.tick();
    }

    /** A client asking for a chunk gets the server's murky-lake blocks of it in place of its own. */
    @Test
    void clientGetsTheLakeBlocksOfAChunkItAsksFor() {
        ExampleHost host = ExampleHost.start();
        BlockPos lake = new BlockPos(20, 60, -5);
        // The server's and the client's sets are filled directly with different positions, both in
        // chunk (1, -1) (20 >> 4 = 1 and -5 >> 4 = -1; 17 >> 4 = 1 and -2 >> 4 = -1), without
        // placing any fluid.
        Utils.getChunkMahou(host.server.overworld().getChunk(1, -1)).getLakeBlocks().add(lake);
        Utils.getChunkMahou(host.client.level.getChunk(1, -1)).getLakeBlocks().add(new BlockPos(17, 60, -2));
        PacketHandler.sendToServer(new ChunkMahouRequestPacket(1, -1));
        host.tick();
        // Only the server's position is left, so the reply replaces the client's set instead of
        // merging into it.
        assertEquals(Set.of(lake), Utils.getChunkMahou(host.client.level.getChunk(1, -1)).getLakeBlocks());
    }

    /** Each tick the current of murky water pushes a creature in it along the water's flow, from the source toward where it has spread. */
    @Test
    void murkyWaterPushesAlongItsFlow() {
        ExampleHost host = ExampleHost.start();
        var level = host.server.overworld();
        BlockPos source = new BlockPos(-40, 70, 40);
        BlockPos[] lake = {source, source.func_177974_f()};
        // Stone goes under both lake positions before the fluid is placed, and all of it is
        // cleared to air at the end.
        for (BlockPos pos : lake) level.setBlockAndUpdate(pos.func_177977_b(), Blocks.STONE.defaultBlockState());
        level.setBlockAndUpdate(lake[0], ModBlocks.murkyFluid.defaultBlockState());
        // The second block holds murky fluid at level 1, so the water flows from the source into
        // it.
        level.setBlockAndUpdate(lake[1], ModBlocks.murkyFluid.stateOfLevel(1));
        ServerPlayerEntity swimmer = new ServerPlayerEntity(level);
        // x -39.5 and z 40.5 are the centre of the source block at x -40, z 40.
        swimmer.setPos(-39.5, 70, 40.5);
        level.addFreshEntity(swimmer);
        host.tick();
        // One tick moves the swimmer to a larger x, toward the level-1 block, while its z stays
        // exactly the same.
        assertTrue(swimmer.getX() > -39.5);
        assertEquals(40.5, swimmer.getZ());
        swimmer.discard();
        for (BlockPos pos : lake) {
            level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
            level.setBlockAndUpdate(pos.func_177977_b(), Blocks.AIR.defaultBlockState());
        }
    }
}
