/*
 * Two tests of the collapse spell. The first builds stone over x and z -44 to -37 and y 60 to 63,
 * sets a victim on top, spawns a FallenDownEntity for a caster using a scroll, and after 26 ticks
 * checks holes, an untouched corner, falling blocks and spent mana. The second uses the registered
 * scroll through the game mode and finds the collapse and beam it spawns. In both, ending the use
 * removes the spell entities within four ticks.
 */
package pelbelia.mahoutsukai.entity;

import static org.junit.jupiter.api.Assertions.*;
import static pelbelia.mahoutsukai.entity.EntityTesting.*;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.item.FallingBlockEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.World;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import pelbelia.mahoutsukai.entity.mahoujin.FallenDownEntity;
import pelbelia.mahoutsukai.item.spells.secret.FallenDownSpellScroll;
import pelbelia.mahoutsukai.util.Utils;
import pelbelia.mahoutsukai.entity.mahoujin.FallenDownBeamEntity;
import pelbelia.mahoutsukai.item.ModItems;

class FallenDownEntityTest {
    /** While its caster keeps the scroll in use and pays, the ground under grounded creatures gives way; let go, it ends. */
    @Test
    void groundGivesWayUnderTheGrounded() {
        for (int x = -44; x <= -37; x++)
            for (int z = -44; z <= -37; z++)
                for (int y = 60; y <= 63; y++) level.setBlockAndUpdate(new BlockPos(x, y, z), Blocks.STONE.defaultBlockState());
        ServerPlayerEntity victim = new ServerPlayerEntity(level);
        victim.setPos(-40.5, 64, -40.5);
        // field_70122_E is set before the victim joins the level, so it holds from the first tick.
        victim.field_70122_E = true;
        level.addFreshEntity(victim);
        Utils.getPlayerMahou(host.player).setMaxMana(10000);
        Utils.getPlayerMahou(host.player).setStoredMana(10000);
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(new FallenDownSpellScroll(new Item.Properties())));
        // The scroll must be in use before the collapse spawns; stopping that use later ends it.
        host.player.startUsingItem(InteractionHand.MAIN_HAND);
        FallenDownEntity fall = new FallenDownEntity((World) level, host.player);
        fall.setPos(-40.5, 64, -40.5);
        level.addFreshEntity(fall);
        host.runTicks(26);
        // Blocks just under and beside the victim are gone, while the far corner at -44, 61, -44
        // stays, so only blocks near the victim give way.
        assertTrue(level.getBlockState(new BlockPos(-41, 60, -41)).isAir());
        assertTrue(level.getBlockState(new BlockPos(-41, 61, -42)).isAir());
        assertFalse(level.getBlockState(new BlockPos(-44, 61, -44)).isAir());
        // The blocks that gave way show as FallingBlockEntity in a box around the stone.
        assertFalse(level.getEntitiesOfClass(FallingBlockEntity.class, new AABB(-45, 55, -45, -36, 70, -36)).isEmpty());
        // Mana below the starting 10000 shows the upkeep was paid.
        assertTrue(Utils.getPlayerMahou(host.player).getStoredMana() < 10000);
        FallenDownEntity copy = reload(fall);
        assertEquals(host.player.getUUID(), copy.getCasterUUID());
        assertEquals(fall.getLife(), copy.getLife());
        host.player.stopUsingItem();
        host.runTicks(4);
        assertTrue(fall.isRemoved());
        victim.discard();
    }

    /** From the hand: the registered scroll, used, calls down the collapse and its beam where the caster stands; let go, both end. */
    @Test
    void scrollCallsDownTheCollapseAndItsBeam() {
        Utils.getPlayerMahou(host.player).setMaxMana(10000);
        Utils.getPlayerMahou(host.player).setStoredMana(10000);
        // The caster stands at -120.5, 64, -120.5, away from the first test's stone.
        host.player.moveTo(-120.5, 64, -120.5, 0, 0);
        ItemStack scroll = new ItemStack(ModItems.fallenDownScroll.get());
        host.player.setItemInHand(InteractionHand.MAIN_HAND, scroll);
        try {
            // useItem runs the scroll's use on the server; both spell entities exist straight
            // after, before any tick.
            host.player.gameMode.useItem(host.player, level, scroll, InteractionHand.MAIN_HAND);
            FallenDownEntity fall = (FallenDownEntity) level.getAllEntities().stream().filter(e -> e instanceof FallenDownEntity).findFirst().orElseThrow();
            FallenDownBeamEntity beam = (FallenDownBeamEntity) level.getAllEntities().stream().filter(e -> e instanceof FallenDownBeamEntity).findFirst().orElseThrow();
            assertEquals(host.player.getUUID(), fall.getCasterUUID());
            assertEquals(host.player.getUUID(), beam.getCasterUUID());
            host.runTicks(8);
            assertTrue(Utils.getPlayerMahou(host.player).getStoredMana() < 10000);
            // releaseUsingItem ends the use as letting go of the button would; four ticks later
            // both entities are removed.
            host.player.releaseUsingItem();
            host.runTicks(4);
            assertTrue(fall.isRemoved() && beam.isRemoved());
        } finally {
            // Emptying the hand keeps the scroll from staying with the shared player.
            host.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        }
    }
}
