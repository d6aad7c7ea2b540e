/*
 * Runs a real client and server through the shared ExampleHost and sends a left click with nothing
 * under the crosshair. The client looks straight up. The server player holds a hammer and has
 * foresight. After one tick, the server player's persistent data must hold exactly one hit record,
 * read back through SerializableHit, whose stack is the hammer and whose initial x is the player's
 * x. The finally block undoes every change, because the host is shared with other tests.
 */
package pelbelia.mahoutsukai.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.world.InteractionHand;

import pelbelia.mahoutsukai.entity.butterfly.SerializableHit;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.networking.ButterflyHitPacket;
import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.util.EffectUtil;

/** Under foresight, an attack at nothing is sent to the server, which keeps it as a hit record of the player. */
class ButterflyHitTest {
    @Test
    void foreseenSwingAtNothingIsRecorded() {
        ExampleHost host = ExampleHost.start();
        host.client.setScreen(null);
        // A pitch of -90 points the view straight up, so the ray from the eye meets no block or
        // entity.
        host.client.player.setXRot(-90);
        host.client.renderFrame(1F); // the crosshair meets nothing
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.hammer.get()));
        EffectUtil.buff(host.player, ModEffects.FORESIGHT, false, 100);
        host.tick();
        try {
            // Button 0 with action 1 is a left-button press as GLFW numbers them; one tick then
            // carries the packet to the server.
            host.client.mouseHandler.onButton(host.client.getWindow().handle(), new MouseButtonInfo(0, 0), 1);
            host.tick();
            // Type 10 is the NBT compound tag id, so only compound entries of the list are read.
            var hits = host.player.getPersistentData().getList(ButterflyHitPacket.HITS, 10);
            assertEquals(1, hits.size());
            SerializableHit hit = new SerializableHit();
            hit.read((CompoundNBT) hits.get(0));
            assertSame(ModItems.hammer.get(), hit.stack.getItem());
            assertEquals(host.player.getX(), hit.initialPosition.field_72450_a);
        } finally {
            host.player.removeEffect(ModEffects.FORESIGHT);
            // An empty list replaces the hits so later tests start with none recorded.
            host.player.getPersistentData().put(ButterflyHitPacket.HITS, new ListNBT());
            host.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.field_190927_a);
            host.client.player.setXRot(0);
        }
    }
}
