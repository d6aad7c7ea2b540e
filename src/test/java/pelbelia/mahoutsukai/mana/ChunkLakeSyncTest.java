package pelbelia.mahoutsukai.mana;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.util.math.BlockPos;
import pelbelia.mahoutsukai.networking.ChunkMahouRequestPacket;
import pelbelia.mahoutsukai.networking.PacketHandler;
import pelbelia.mahoutsukai.util.Utils;

class ChunkLakeSyncTest {
    /** C8: a client asking for a chunk gets the server's murky-lake blocks of it in place of its own. */
    @Test
    void clientGetsTheLakeBlocksOfAChunkItAsksFor() {
        ExampleHost host = ExampleHost.start();
        BlockPos lake = new BlockPos(20, 60, -5);
        Utils.getChunkMahou(host.server.overworld().getChunk(1, -1)).getLakeBlocks().add(lake);
        Utils.getChunkMahou(host.client.level.getChunk(1, -1)).getLakeBlocks().add(new BlockPos(17, 60, -2));
        PacketHandler.sendToServer(new ChunkMahouRequestPacket(1, -1));
        host.tick();
        assertEquals(Set.of(lake), Utils.getChunkMahou(host.client.level.getChunk(1, -1)).getLakeBlocks());
    }
}
