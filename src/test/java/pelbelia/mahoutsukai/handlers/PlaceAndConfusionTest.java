/*
 * Covers two handlers. One checks that a barrier block placed through a player's use on a block
 * records that player's UUID in its block entity. The other checks that, on the tick counter's
 * once-a-second beat, a confused creature drops its target and moves away from where it stood.
 */
package pelbelia.mahoutsukai.handlers;

import static org.junit.jupiter.api.Assertions.*;
import static pelbelia.mahoutsukai.potion.EffectTesting.*;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.entity.CreatureEntity;
import net.minecraft.potion.Effect;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import pelbelia.mahoutsukai.block.ModBlocks;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers.InvisibleBarrierBlockTileEntity;
import pelbelia.mahoutsukai.potion.ModEffects;

class PlaceAndConfusionTest {
    /** A barrier block the player places by hand belongs to that player. */
    @Test
    void placedBarrierBlockBelongsToThePlacer() {
        reset(null);
        BlockPos ground = new BlockPos(-6, 60, 4);
        level.setBlockAndUpdate(ground, Blocks.STONE.defaultBlockState());
        // The item is a fresh BlockItem that wraps the invisible barrier block.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(new BlockItem(ModBlocks.invisibleBarrierBlock, new Item.Properties()), 1));
        // The click lands on the top face of the stone, so the barrier goes into the block above
        // it.
        new ServerPlayerGameMode(player).useItemOn(player, level, player.getItemInHand(InteractionHand.MAIN_HAND), InteractionHand.MAIN_HAND,
                new BlockRayTraceResult(new Vec3(-5.5, 61, 4.5), Direction.UP, ground, false));
        assertEquals(player.getUUID(), ((InvisibleBarrierBlockTileEntity) level.getBlockEntity(ground.above())).getCasterUUID());
    }

    /** Once a second a confused creature forgets its target and wanders off. */
    @Test
    void confusedCreatureForgetsItsTargetAndWanders() {
        reset(null);
        CreatureEntity mob = creature(-20.5, 64, -20.5);
        give(mob, (Effect) ModEffects.CONFUSION);
        mob.setTarget(player);
        // A fixed seed of 1 keeps the wander the same on every run.
        mob.func_70681_au().setSeed(1);
        while (ServerHandler.tickCounter % 20 != 0) host.tick();
        host.tick();
        assertNull(mob.getTarget());
        // Any move away from the spawn point shows the creature wandered.
        assertNotEquals(new Vec3(-20.5, 64, -20.5), mob.position());
        mob.discard();
    }
}
