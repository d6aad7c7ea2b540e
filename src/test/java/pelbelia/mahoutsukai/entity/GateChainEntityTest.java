/*
 * Checks the gate chain entity on the shared test level from EntityTesting. One test builds a
 * chain by hand between two points and follows its growth, hits, save and retraction; the other
 * throws one from the treasury gauntlet through the player's game mode. Each test puts back what
 * it moved or spawned, because host and level carry over from test to test.
 */
package pelbelia.mahoutsukai.entity;

import static org.junit.jupiter.api.Assertions.*;
import static pelbelia.mahoutsukai.entity.EntityTesting.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.phys.Vec3;
import net.minecraft.entity.CreatureEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.world.InteractionHand;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.potion.EffectTesting;
import pelbelia.mahoutsukai.util.Utils;

import pelbelia.mahoutsukai.sounds.ModSounds;

class GateChainEntityTest {
    /** The chain sounds as it starts out (heard on the client of the player near it), grows toward its target, hurts and pushes what stands on its line, and retracts from an empty target. */
    @Test
    void chainGrowsHitsAndRetracts() {
        // The player's spot is kept so it can be restored once the client has heard the chain.
        Vec3 at = host.player.position();
        // Standing at z 10.5, ten blocks from the chain's line at z 20.5, keeps the client within
        // range of the sound.
        host.player.moveTo(0.5, 64, 10.5, 0, 0);
        ServerPlayerEntity struck = new ServerPlayerEntity(level);
        struck.setPos(3, 64, 20.5);
        level.addFreshEntity(struck);
        // The chain runs along x from 0 to 10 at z 20.5, and the struck player at x 3 stands on
        // that line.
        GateChainEntity chain = new GateChainEntity((World) level, 1F, 0.8F, 0.2F, 1F, new Vector3d(0, 65, 20.5), new Vector3d(10, 65, 20.5));
        level.addFreshEntity(chain);
        // Both sound lists are cleared so the asserts see only the chain's own sound.
        level.playedSounds.clear();
        host.client.level.playedSounds.clear();
        host.runTicks(1);
        host.player.moveTo(at.x, at.y, at.z, 0, 0);
        assertEquals(List.of(ModSounds.CHAINS), level.playedSounds.stream().map(s -> s.sound()).toList());
        assertEquals(List.of(ModSounds.CHAINS), host.client.level.playedSounds.stream().map(s -> s.sound()).toList());
        // After one tick the chain is expected to be 4.2 long, which already passes x 3, so the
        // struck player has taken its hit.
        assertEquals(4.2F, chain.getLength(), 1e-4);
        assertEquals(18F, struck.getHealth());
        host.runTicks(2);
        GateChainEntity copy = reload(chain);
        // Three ticks in, 12.6 is three steps of 4.2; the saved copy keeps that length and the 0.8
        // given as the second colour value.
        assertEquals(12.6F, copy.getLength(), 1e-4);
        assertEquals(0.8F, copy.getColor()[1]);
        host.runTicks(10);
        assertTrue(chain.isRemoved());
        // The push carried the struck player along the chain's +x direction, away from x 3.
        assertTrue(struck.getX() > 3);
        struck.discard();
    }

    /** From the hand: sneaking with the treasury gauntlet in use, the gates throw a chain at the creature looked at, and it is hurt. */
    @Test
    void sneakingGauntletThrowsAChain() {
        Utils.getPlayerMahou(host.player).setMaxMana(1000);
        Utils.getPlayerMahou(host.player).setStoredMana(1000);
        host.player.moveTo(60.5, 64, 60.5, 0, 0);
        // The mob stands ten blocks along +z, straight ahead of a player at yaw 0.
        CreatureEntity mob = EffectTesting.creature(60.5, 64, 70.5);
        ItemStack gauntlet = new ItemStack(ModItems.treasuryProjectionGauntlet.get());
        host.player.setItemInHand(InteractionHand.MAIN_HAND, gauntlet);
        try {
            // Shift is set before the use so the gauntlet takes its sneaking branch, and it is
            // cleared after the release.
            host.player.setShiftKeyDown(true);
            host.player.gameMode.useItem(host.player, level, gauntlet, InteractionHand.MAIN_HAND);
            host.runTicks(1);
            host.player.releaseUsingItem();
            host.player.setShiftKeyDown(false);
            GateChainEntity chain = (GateChainEntity) level.getAllEntities().stream().filter(e -> e instanceof GateChainEntity).findFirst().orElseThrow();
            // The chain is expected about 6 from the mob, with a tolerance just over one block.
            assertEquals(6.0, chain.position().distanceTo(mob.position()), 1.001);
            host.runTicks(3);
            assertTrue(mob.getHealth() < mob.getMaxHealth());
            chain.discard();
        } finally {
            // The finally block removes the mob and empties the hand even when an assert fails.
            mob.discard();
            host.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        }
    }
}
