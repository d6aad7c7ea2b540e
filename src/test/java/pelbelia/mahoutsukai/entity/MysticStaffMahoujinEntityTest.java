/*
 * Checks the mystic staff's circle entity and the explosion staff that creates it. One test builds
 * a circle by hand while a staff is in use and follows its rotation, placement, save and removal.
 * The other two use the staff through the player's game mode: looking down at a block for the
 * exploding shot, and sneaking or looking at the sky for the beam and the burst. Those two reset
 * pitch and hand in finally blocks, because the host player is shared between tests.
 */
package pelbelia.mahoutsukai.entity;

import static org.junit.jupiter.api.Assertions.*;
import static pelbelia.mahoutsukai.entity.EntityTesting.*;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.Vec3;
import pelbelia.mahoutsukai.entity.mahoujin.BurstBeamEntity;
import pelbelia.mahoutsukai.entity.mahoujin.MysticStaffBeamMahoujinEntity;
import pelbelia.mahoutsukai.entity.mahoujin.MysticStaffMahoujinEntity;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.render.particle.ParticleSphereExplosion;
import pelbelia.mahoutsukai.util.Utils;
import pelbelia.mahoutsukai.item.spells.mystic.MysticStaff.MysticStaff;

class MysticStaffMahoujinEntityTest {
    /** The staff's circle turns round its block while the staff is in use, keeps its state through a save, and goes when the staff is let go. */
    @Test
    void circleLivesWhileTheStaffIsInUse() {
        // The circle lives only while this hand is in use, so the staff is held and its use
        // started before the circle is added.
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(new MysticStaff(new Item.Properties())));
        host.player.startUsingItem(InteractionHand.MAIN_HAND);
        MysticStaffMahoujinEntity circle = new MysticStaffMahoujinEntity(level, host.player, true, 1F, 0.2F, 0.2F, 0.8F);
        circle.setRotationSpeed(10);
        // The circle is set at radius 2 around the block at (0, 64, 0), with pitch 60.
        circle.angleCircleAroundBlock(90, 60, 2, new Vec3(0, 64, 0));
        level.addFreshEntity(circle);
        host.runTicks(5);
        assertFalse(circle.isRemoved());
        assertEquals(50, circle.getRotationYaw(), 1e-4);
        // Life counts up one per tick, reaching 5 after five ticks.
        assertEquals(5, circle.getLife());
        // The asserted offsets, 1 up and √3 out along z, lie 2 from the block, since 1² + (√3)² =
        // 4 = 2².
        assertEquals(65, circle.getY(), 1e-6);
        assertEquals(Math.sqrt(3), circle.getZ(), 1e-6);
        // The saved copy keeps the caster, the fourth colour value 0.8, the beam flag passed as
        // true, and the pitch of 60.
        MysticStaffMahoujinEntity copy = reload(circle);
        assertEquals(host.player.getUUID(), copy.getCasterUUID());
        assertEquals(0.8F, copy.getColors()[3]);
        assertTrue(copy.hasBeam());
        assertEquals(60, copy.getRotationPitch(), 1e-4);
        host.player.stopUsingItem();
        // One tick after the staff is let go, the circle is gone.
        host.runTicks(1);
        assertTrue(circle.isRemoved());
    }

    /** From the hand: the staff used at a block summons its circle for its cost; let go once loaded, the shot falls and blasts the block and who stands by it. */
    @Test
    void staffSummonsTheCircleWhoseShotExplodes() {
        Utils.getPlayerMahou(host.player).setMaxMana(10000);
        Utils.getPlayerMahou(host.player).setStoredMana(10000);
        // Pitch 90 looks straight down at the stone below the player at (100, 66, 100).
        host.player.moveTo(100.5, 70, 100.5, 0, 90);
        BlockPos block = new BlockPos(100, 66, 100);
        level.setBlockAndUpdate(block, Blocks.STONE.defaultBlockState());
        ServerPlayerEntity victim = new ServerPlayerEntity(level);
        // The victim stands on the stone's top at y 67, one block over along x.
        victim.setPos(101.5, 67, 100.5);
        level.addFreshEntity(victim);
        ItemStack staff = new ItemStack(ModItems.explosionStaff.get());
        host.player.setItemInHand(InteractionHand.MAIN_HAND, staff);
        try {
            host.player.gameMode.useItem(host.player, level, staff, InteractionHand.MAIN_HAND);
            MysticStaffMahoujinEntity circle = (MysticStaffMahoujinEntity) level.getAllEntities().stream().filter(e -> e instanceof MysticStaffMahoujinEntity).findFirst().orElseThrow();
            // Summoning costs 100 of the 10000 mana, and the circle is expected at y 77, ten above
            // the stone's top.
            assertEquals(9900, Utils.getPlayerMahou(host.player).getStoredMana());
            assertEquals(77, circle.getY(), 1e-6);
            // Twenty-one ticks load the shot before the release, which then takes 5000 more.
            host.runTicks(21);
            int before = Utils.getPlayerMahou(host.player).getStoredMana();
            host.player.releaseUsingItem();
            assertEquals(before - 5000, Utils.getPlayerMahou(host.player).getStoredMana());
            // For 18 more ticks the shot falls with its beam past 0.5; on the 19th the circle
            // goes, the stone is air and the victim is hurt.
            host.runTicks(18);
            assertFalse(circle.isRemoved());
            assertTrue(circle.getBeamSize() > 0.5F);
            host.runTicks(1);
            assertTrue(circle.isRemoved());
            assertTrue(level.getBlockState(block).isAir());
            assertTrue(victim.getHealth() < victim.getMaxHealth());
            // The extra tick lets the blast's packet reach the client.
            host.runTicks(1);
            assertTrue(host.client.particleEngine.particles().stream().anyMatch(p -> p instanceof ParticleSphereExplosion)); // the blast's packet shows its sphere
        } finally {
            host.client.particleEngine.particles().clear();
            victim.discard();
            host.player.setXRot(0F);
            host.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        }
    }

    /** From the hand: sneaking, the staff casts its beam; looking at the open sky, its explosive burst. */
    @Test
    void sneakingCastsTheBeamAndTheSkyTheBurst() {
        Utils.getPlayerMahou(host.player).setMaxMana(10000);
        Utils.getPlayerMahou(host.player).setStoredMana(10000);
        // Pitch -90 looks straight up at open sky.
        host.player.moveTo(100.5, 70, 100.5, 0, -90);
        ItemStack staff = new ItemStack(ModItems.explosionStaff.get());
        host.player.setItemInHand(InteractionHand.MAIN_HAND, staff);
        try {
            // Shift is held only around the first use, so the second use with the same look takes
            // the burst branch.
            host.player.setShiftKeyDown(true);
            host.player.gameMode.useItem(host.player, level, staff, InteractionHand.MAIN_HAND);
            host.player.setShiftKeyDown(false);
            assertTrue(level.getAllEntities().stream().anyMatch(e -> e instanceof MysticStaffBeamMahoujinEntity beam && beam.getCaster().equals(host.player.getUUID())));
            // The first use is released before the second, so a fresh use can begin.
            host.player.releaseUsingItem();
            host.player.gameMode.useItem(host.player, level, staff, InteractionHand.MAIN_HAND);
            assertTrue(level.getAllEntities().stream().anyMatch(e -> e instanceof BurstBeamEntity burst && host.player.getUUID().equals(burst.getCasterUUID())));
            host.player.releaseUsingItem();
        } finally {
            // Both spawned kinds are discarded even when an assert fails.
            level.getAllEntities().forEach(e -> { if (e instanceof MysticStaffBeamMahoujinEntity || e instanceof BurstBeamEntity) e.discard(); });
            host.player.setXRot(0F);
            host.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        }
    }
}
