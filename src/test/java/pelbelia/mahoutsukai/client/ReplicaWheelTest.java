/*
 * Holds a replica, presses the change key to open the ReplicaGui wheel, points the mouse into one
 * sector, renders a frame, then releases the key and checks that the screen closes and the held
 * stack's selected slot changes.
 */
package pelbelia.mahoutsukai.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import example.Input;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.world.item.ItemStack;

import pelbelia.mahoutsukai.Keybinds;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.item.replica.Replica;
import pelbelia.mahoutsukai.render.gui.ReplicaGui;

class ReplicaWheelTest {
    static final ExampleHost host = ExampleHost.start();

    /** The change key opens the replica wheel; letting go over a sector switches the server's replica to it. */
    @Test
    void wheelSwitchesTheHeldReplica() {
        long window = host.client.getWindow().handle();
        int key = Keybinds.changeMysticCode.getKey().getValue();
        ItemStack served = new ItemStack(ModItems.replica.get());
        Input.hold(served);
        try {
            host.client.keyboardHandler.keyPress(window, 1, new KeyEvent(key, 0, 0));
            ReplicaGui wheel = assertInstanceOf(ReplicaGui.class, host.client.screen);
            // With the circle split into seven, 2π/7 × 2.5 is the middle of sector index 2; the
            // pointer goes 40 pixels out along it from the screen centre.
            double sector = 2 * Math.PI / 7 * 2.5;
            host.client.mouseHandler.onMove(window, wheel.field_230708_k_ / 2 + Math.cos(sector) * 40, wheel.field_230709_l_ / 2 + Math.sin(sector) * 40);
            host.client.renderFrame(0F);
            host.client.keyboardHandler.keyPress(window, 0, new KeyEvent(key, 0, 0));
            host.runTicks(2);
            assertNull(host.client.screen);
            assertEquals(2, Replica.getSelectedSlot(served));
        } finally {
            // Closing the screen and emptying the hand keep the shared host clean for other tests.
            host.client.setScreen(null);
            Input.hold(ItemStack.EMPTY);
        }
    }
}
