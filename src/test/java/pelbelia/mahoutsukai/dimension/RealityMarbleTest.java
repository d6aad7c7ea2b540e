package pelbelia.mahoutsukai.dimension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import pelbelia.mahoutsukai.capability.worldsave.MahouSavedData;
import pelbelia.mahoutsukai.effects.projection.RealityMarbleSpellEffect;
import pelbelia.mahoutsukai.util.MahouTsukaiTeleporter;

class RealityMarbleTest {
    @Test
    void playerEntersTheMarbleAndReturnsToItsSavedSpawn() {
        ExampleHost host = ExampleHost.start();
        ServerPlayer player = host.player;
        ServerLevel overworld = host.server.overworld();
        ServerLevel marble = host.server.getLevel(ResourceKey.create(Registries.DIMENSION, RealityMarbleSpellEffect.MARBLE));
        new MahouSavedData(overworld).changePlayerSpawn(player.getUUID(), new BlockPos(3, 64, -2));

        MahouTsukaiTeleporter.teleport(player, 0.5, 80, 0.5, RealityMarbleSpellEffect.MARBLE);
        assertSame(overworld, player.level());
        host.tick();
        assertSame(marble, player.level());
        assertTrue(RealityMarbleSpellEffect.inMarble(player));
        assertFalse(overworld.players().contains(player));

        BlockPos back = new MahouSavedData(marble).getPlayerSpawn(player.getUUID());
        MahouTsukaiTeleporter.teleport(player, back.getX() + 0.5, back.getY(), back.getZ() + 0.5, Level.OVERWORLD.identifier());
        host.tick();
        assertSame(overworld, player.level());
        assertEquals(3.5, player.getX());
        assertFalse(marble.players().contains(player));
        player.teleportTo(0.5, 64, 0.5);
    }
}
