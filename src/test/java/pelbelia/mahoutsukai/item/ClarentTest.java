/*
 * Puts the shared player at the origin with yaw and pitch zero, one attacker two blocks ahead on z
 * and one two blocks behind, and starts using Clarent. It compares health after a 4-point blow
 * from each attacker.
 */
package pelbelia.mahoutsukai.item;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.world.InteractionHand;

/** Clarent held in use blocks a blow from the front, not one from behind. */
class ClarentTest {
    @Test
    void inUseItBlocksABlowFromTheFront() {
        ExampleHost host = ExampleHost.start();
        var level = host.server.overworld();
        ServerPlayerEntity front = new ServerPlayerEntity(level), back = new ServerPlayerEntity(level);
        host.player.moveTo(0.5, 64, 0.5, 0, 0);
        front.setPos(0.5, 64, 2.5);
        back.setPos(0.5, 64, -1.5);
        ItemStack clarent = new ItemStack(ModItems.clarent.get());
        host.player.setItemInHand(InteractionHand.MAIN_HAND, clarent);
        host.player.gameMode.useItem(host.player, level, clarent, InteractionHand.MAIN_HAND);
        // The ticks run before any blow, so the item is already in use when the blows arrive.
        host.runTicks(6);
        float health = host.player.getHealth();
        host.player.hurt(level.damageSources().playerAttack(front), 4F);
        assertEquals(health, host.player.getHealth());
        host.player.hurt(level.damageSources().playerAttack(back), 4F);
        assertEquals(health - 4F, host.player.getHealth());
        // Use, hand, health and the hurt timer are all put back because later tests use the same
        // host player; clearing invulnerableTime lets their first hit land.
        host.player.releaseUsingItem();
        host.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        host.player.setHealth(health);
        host.player.invulnerableTime = 0;
    }
}
