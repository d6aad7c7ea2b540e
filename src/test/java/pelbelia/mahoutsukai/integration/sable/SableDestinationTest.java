/*
 * Checks that SableIntegration can save a teleport destination and resolve it again. The first
 * test saves the player's spot, moves the player away, resolves the id on the overworld and
 * teleports back. It then shows that a block placed above the saved feet makes canTeleportTo
 * refuse. The second test saves a destination in a level built outside the server and expects
 * resolving to give null.
 */
package pelbelia.mahoutsukai.integration.sable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import pelbelia.mahoutsukai.util.MahouTsukaiTeleporter;

class SableDestinationTest {
    @Test
    void savedDestinationTakesThePlayerBackUnlessBlocked() {
        ExampleHost host = ExampleHost.start();
        ServerPlayer player = host.player;
        ServerLevel level = host.server.overworld();
        player.teleportTo(10.5, 70, 10.5);
        // The id returned here is the only handle to the saved spot; resolveDestination gives back
        // where the player stood, 10.5, 70, 10.5, even though the player has moved.
        UUID id = SableIntegration.saveDestination(player, null);
        player.teleportTo(0.5, 64, 0.5);
        SableIntegration.Destination destination = SableIntegration.resolveDestination(level, id);
        // The anchor is the block under the saved feet: x 10.5 floors to 10 and y 70 drops to 69.
        assertEquals(new BlockPos(10, 69, 10), destination.anchor());
        assertTrue(SableIntegration.canTeleportTo(player, destination.position()));
        MahouTsukaiTeleporter.teleport(player, destination.dimension(), destination.position());
        assertEquals(new Vec3(10.5, 70, 10.5), player.position());

        // Stone at 10, 71, 10 fills the block just above the saved feet, so the trip must be
        // refused; the block and the player's spot are reset afterwards for later tests.
        level.setBlock(new BlockPos(10, 71, 10), Blocks.STONE.defaultBlockState(), 3);
        assertFalse(SableIntegration.canTeleportTo(player, destination.position()));
        level.removeBlock(new BlockPos(10, 71, 10), false);
        player.teleportTo(0.5, 64, 0.5);
    }

    @Test
    void destinationInADimensionTheServerLacksDoesNotResolve() {
        ExampleHost host = ExampleHost.start();
        // The level is constructed directly rather than fetched from the server, and the test
        // relies on the server having no level under this key.
        ServerLevel gone = new ServerLevel(host.server, ResourceKey.create(Registries.DIMENSION, Identifier.fromNamespaceAndPath("mahoutsukai", "gone")));
        UUID id = SableIntegration.saveDestination(gone, Vec3.ZERO, BlockPos.ZERO, null);
        assertNull(SableIntegration.resolveDestination(host.server.overworld(), id));
    }
}
