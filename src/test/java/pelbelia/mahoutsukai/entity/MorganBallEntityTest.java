/*
 * Checks the Morgan ball: it grows each tick while its owner holds Morgan in use, keeps its size
 * and colours through a save, and on release hurts a player two blocks away before it shrinks and
 * is removed.
 */
package pelbelia.mahoutsukai.entity;

import static org.junit.jupiter.api.Assertions.*;
import static pelbelia.mahoutsukai.entity.EntityTesting.*;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.World;
import pelbelia.mahoutsukai.item.ModItems;

class MorganBallEntityTest {
    /** The ball grows while Morgan is held in use; let go above size 1 it spikes the living around it, then shrinks away. */
    @Test
    void releasedBallSpikesItsNeighbours() {
        ServerPlayerEntity target = new ServerPlayerEntity(level);
        target.setPos(2.5, 64, 23.5);
        level.addFreshEntity(target);
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.morgan.get()));
        host.player.startUsingItem(InteractionHand.MAIN_HAND);
        // The seventh colour value, 0.6, is the one read back as index 6 from the saved copy.
        MorganBallEntity ball = new MorganBallEntity((World) level, host.player, 0.2F, 0F, 0.3F, 1F, 0.5F, 0F, 0.6F, 1.2F, 12F);
        ball.setPos(0.5, 66, 23.5);
        level.addFreshEntity(ball);
        host.runTicks(5);
        // Five ticks of use bring it to 1.3, above the size 1 the release needs in order to spike.
        assertEquals(1.3F, ball.getSphereSize(), 1e-4);
        MorganBallEntity copy = reload(ball);
        assertEquals(1.3F, copy.getSphereSize(), 1e-4);
        assertEquals(0.6F, copy.getColor()[6]);
        host.player.stopUsingItem();
        host.runTicks(20);
        // Twenty ticks after the release, the target, two blocks from the ball's centre along x,
        // is expected at 8 health.
        assertEquals(8F, target.getHealth());
        host.runTicks(40);
        assertTrue(ball.isRemoved());
        target.discard();
    }
}
