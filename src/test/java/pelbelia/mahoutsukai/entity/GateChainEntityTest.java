package pelbelia.mahoutsukai.entity;

import static org.junit.jupiter.api.Assertions.*;
import static pelbelia.mahoutsukai.entity.EntityTesting.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;

import pelbelia.mahoutsukai.sounds.ModSounds;

class GateChainEntityTest {
    /** G1, I6: the chain sounds as it starts out, grows toward its target, hurts and pushes what stands on its line, and retracts from an empty target. */
    @Test
    void chainGrowsHitsAndRetracts() {
        ServerPlayerEntity struck = new ServerPlayerEntity(level);
        struck.setPos(3, 64, 20.5);
        level.addFreshEntity(struck);
        GateChainEntity chain = new GateChainEntity((World) level, 1F, 0.8F, 0.2F, 1F, new Vector3d(0, 65, 20.5), new Vector3d(10, 65, 20.5));
        level.addFreshEntity(chain);
        level.playedSounds.clear();
        host.runTicks(1);
        assertEquals(List.of(ModSounds.CHAINS), level.playedSounds.stream().map(s -> s.sound()).toList());
        assertEquals(4.2F, chain.getLength(), 1e-4);
        assertEquals(18F, struck.getHealth());
        host.runTicks(2);
        GateChainEntity copy = reload(chain);
        assertEquals(12.6F, copy.getLength(), 1e-4);
        assertEquals(0.8F, copy.getColor()[1]);
        host.runTicks(10);
        assertTrue(chain.isRemoved());
        assertTrue(struck.getX() > 3);
        struck.discard();
    }
}
