package pelbelia.mahoutsukai.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.item.ItemStack;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import pelbelia.mahoutsukai.MahouTsukaiServerConfig;
import pelbelia.mahoutsukai.block.ModBlocks;
import pelbelia.mahoutsukai.dataattachments.mahou.Mahou;
import pelbelia.mahoutsukai.entity.MentalDisplacementEntity;
import pelbelia.mahoutsukai.tile.MahoujinTileEntity;
import pelbelia.mahoutsukai.util.Utils;

/** F8: a used scroll casts its spell for the player on the level, paid in mana, and is used up. */
class SpellScrollTest {
    @Test
    void usedScrollCastsItsSpell() {
        ExampleHost host = ExampleHost.start();
        var level = host.server.overworld();
        Mahou mahou = Utils.getPlayerMahou(host.player);
        mahou.setMaxMana(1000);
        mahou.setStoredMana(1000);
        host.player.moveTo(0.5, 64, 0.5, 0, 0);
        ItemStack scroll = new ItemStack(ModItems.mentalDisplacementScroll.get());
        host.player.setItemInHand(InteractionHand.MAIN_HAND, scroll);

        host.player.gameMode.useItem(host.player, level, scroll, InteractionHand.MAIN_HAND);
        var eyes = level.getAllEntities().stream().filter(e -> e instanceof MentalDisplacementEntity).map(e -> (MentalDisplacementEntity) e).toList();
        assertEquals(1, eyes.size());
        assertEquals(host.player.getUUID(), eyes.get(0).getOwnerId());
        assertEquals(1000 - MahouTsukaiServerConfig.displacement.mental.MENTAL_DISPLACEMENT_MANA_COST, mahou.getStoredMana());
        assertTrue(scroll.isEmpty());
        eyes.get(0).discard();
        mahou.setMentalDisplacementPos(null);

        // a boundary scroll used on a block draws its barrier circle on it, cast by the player
        BlockPos ground = new BlockPos(30, 60, 30);
        level.setBlockAndUpdate(ground, Blocks.STONE.defaultBlockState());
        ItemStack boundary = new ItemStack(ModItems.boundaryAlarmScroll.get());
        host.player.setItemInHand(InteractionHand.MAIN_HAND, boundary);
        host.player.gameMode.useItemOn(host.player, level, boundary, InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(30.5, 61, 30.5), Direction.UP, ground, false));
        assertEquals(ModBlocks.alarmBarrier, level.getBlockState(ground.above()).getBlock());
        assertEquals(host.player.getUUID(), ((MahoujinTileEntity) level.getBlockEntity(ground.above())).getCasterUUID());
        assertTrue(boundary.isEmpty());
        level.removeBlock(ground.above(), false);
        mahou.setStoredMana(mahou.getMaxMana());
    }
}
