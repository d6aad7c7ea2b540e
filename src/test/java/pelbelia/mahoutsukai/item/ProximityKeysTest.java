package pelbelia.mahoutsukai.item;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

/** A hit with the proximity keys puts the attacker on the target's block. */
class ProximityKeysTest {
    @Test
    void hitTeleportsAttackerOntoTarget() {
        ExampleHost host = ExampleHost.start();
        ItemStack keys = new ItemStack(ModItems.proximityProjectionKeys.get());
        host.player.setItemInHand(InteractionHand.MAIN_HAND, keys);
        host.player.moveTo(0.5, 64, 0.5, 0, 0);
        ServerPlayerEntity target = new ServerPlayerEntity(host.server.overworld());
        target.moveTo(10.7, 70.2, -3.3, 0, 0);
        host.player.attack(target);
        assertEquals(10, host.player.getX());
        assertEquals(70, host.player.getY());
        assertEquals(-4, host.player.getZ());
        assertEquals(1, keys.getDamageValue());
        host.player.teleportTo(0.5, 64, 0.5); // the shared player goes back for the tests after this one
        host.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        target.discard();
    }
}
