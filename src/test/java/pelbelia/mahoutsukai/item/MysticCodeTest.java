/*
 * Exercises the mystic code through the host's client in three tests. One opens the code's slot
 * screen with sneak-use, shift-clicks a scroll in, and casts from a picked slot on release.
 * Another writes the slots into the stack's tag and reads them into a new stack through
 * readNBTShareTag. The last picks a slot on the wheel screen with the change key. A counting
 * scroll subclass records casts made through a code, so casts can be counted. The picked slot is
 * set through setSlot or through the wheel before use.
 */
package pelbelia.mahoutsukai.item;

import static example.Input.hold;
import static example.Input.sneakUse;
import static example.Input.use;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.items.ItemStackHandler;

import pelbelia.mahoutsukai.items.mysticcode.MysticCode;
import pelbelia.mahoutsukai.items.mysticcode.MysticCodeInventoryProvider;
import pelbelia.mahoutsukai.items.spells.SpellScroll;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonInfo;
import pelbelia.mahoutsukai.Keybinds;
import pelbelia.mahoutsukai.render.gui.MysticCodeInventoryGui;
import pelbelia.mahoutsukai.render.gui.WheelGui;

/** Sneak-use (the sneak key and the use button) opens the code's slots, a scroll shift-clicked in is cast from the picked slot on release. */
class MysticCodeTest {
    /**
     * A scroll whose only action is counting, so a test can tell whether and how often the code
     * cast it.
     */
    static class CountingScroll extends SpellScroll {
        int castsFromCode;

        CountingScroll() {
            super("counting_scroll");
        }

        @Override
        public void useAction(ItemStack stack, World world, EntityLivingBase caster, boolean fromCode) {
            // Only casts with fromCode set are counted, and only when the world's field_72995_K is
            // false.
            if (fromCode && !world.field_72995_K) castsFromCode++;
        }
    }

    @Test
    void sneakOpensSlotsAndReleaseCastsPickedScroll() {
        ExampleHost host = ExampleHost.start();
        ItemStack code = new ItemStack(ModItems.mysticCode.get());
        CountingScroll scroll = new CountingScroll();
        host.player.field_71071_by.field_70461_c = 0;
        // The scroll is put at player inventory index 10, the slot the later shift-click moves it
        // out of.
        host.player.field_71071_by.func_70299_a(10, new ItemStack(scroll));
        try {
            hold(code);
            sneakUse();
            MysticCodeInventoryGui gui = assertInstanceOf(MysticCodeInventoryGui.class, host.client.screen);
            long window = host.client.getWindow().handle();
            // The screen's 176 by 133 panel is centred, so its corner is at ((width - 176) / 2,
            // (height - 133) / 2); adding 34 and 59 puts the pointer 8 pixels into the slot drawn
            // at 26, 51, the middle of a 16-pixel slot.
            host.client.mouseHandler.onMove(window, (gui.width - 176) / 2 + 34, (gui.height - 133) / 2 + 59); // container slot 4 (player slot 10) at (26, 51)
            host.client.mouseHandler.onButton(window, new MouseButtonInfo(0, 1), 1); // a shift-click
            // Action 0 releases the button, and the press plus release make up the click.
            host.client.mouseHandler.onButton(window, new MouseButtonInfo(0, 1), 0);
            host.client.keyboardHandler.keyPress(window, 1, new KeyEvent(256, 0, 0)); // escape
            host.tick();
            // Slot 10 being empty after the tick shows that the shift-click moved the scroll into
            // the code.
            assertTrue(host.player.field_71071_by.func_70301_a(10).func_190926_b());

            ((MysticCode) code.func_77973_b()).setSlot(code, 1);
            use(true);
            host.runTicks(3);
            use(false);
            // Two ticks after the release let it reach the server before use and cast count are
            // checked.
            host.runTicks(2);
            assertFalse(host.player.isUsingItem());
            assertEquals(0, scroll.castsFromCode);

            ((MysticCode) code.func_77973_b()).setSlot(code, 0);
            use(true);
            host.tick();
            use(false);
            host.runTicks(2);
            // Exactly one cast through the code, so releasing after one tick fired the scroll once
            // and not on both press and release.
            assertEquals(1, scroll.castsFromCode);
        } finally {
            // The hand is emptied even on failure, because the host's player is shared with later
            // tests.
            hold(ItemStack.field_190927_a);
        }
    }

    @Test
    void savedSlotsComeBackThroughTheShareTag() {
        ExampleHost.start();
        MysticCode item = (MysticCode) ModItems.mysticCode.get();
        ItemStack code = new ItemStack(item);
        ((ItemStackHandler) code.getCapability(MysticCodeInventoryProvider.MYSTIC_CODE_INVENTORY, null)).setStackInSlot(1, new ItemStack(ModItems.rhoAiasScroll.get()));
        item.saveCapabilityToStack(code);
        assertEquals("SLOT EMPTY", item.getSlotsForWheel(code).get(0));

        // A new stack reads the source's tag through readNBTShareTag, and afterwards its slot 1
        // item and its wheel labels must match the source's.
        ItemStack received = new ItemStack(item);
        item.readNBTShareTag(received, code.func_77978_p());
        ItemStack slot = received.getCapability(MysticCodeInventoryProvider.MYSTIC_CODE_INVENTORY, null).getStackInSlot(1);
        assertSame(ModItems.rhoAiasScroll.get(), slot.getItem());
        assertEquals(item.getSlotsForWheel(code), item.getSlotsForWheel(received));
    }

    /** Letting go of the change key over a slot of the code's wheel makes the server's code cast from that slot. */
    @Test
    void wheelChoiceReachesTheServer() {
        ExampleHost host = ExampleHost.start();
        long window = host.client.getWindow().handle();
        // The key code bound to changeMysticCode, so the press and release below go through the
        // same path as a real key.
        int key = Keybinds.changeMysticCode.getKey().getValue();
        ItemStack served = new ItemStack(ModItems.mysticCode.get());
        hold(served);
        try {
            host.client.keyboardHandler.keyPress(window, 1, new KeyEvent(key, 0, 0));
            WheelGui wheel = assertInstanceOf(WheelGui.class, host.client.screen);
            // The pointer is moved 40 pixels from the screen centre along 2 × 2π/3 radians, that
            // is 4π/3 or 240 degrees, the angle this test uses for slot 2.
            double slot2 = 2 * Math.PI / 3 * 2;
            host.client.mouseHandler.onMove(window, wheel.field_230708_k_ / 2 + Math.cos(slot2) * 40, wheel.field_230709_l_ / 2 + Math.sin(slot2) * 40);
            host.client.renderFrame(0F);
            // Action 0 lets the change key go, and that release is what commits the choice under
            // the pointer.
            host.client.keyboardHandler.keyPress(window, 0, new KeyEvent(key, 0, 0));
            host.runTicks(2);
            // The held stack itself must report slot 2, so the choice travelled from the client
            // into the server's stack.
            assertEquals(2, ((MysticCode) served.func_77973_b()).getSlot(served));
        } finally {
            // The screen is closed and the hand emptied whatever the outcome, because later tests
            // share this client.
            host.client.setScreen(null);
            hold(ItemStack.field_190927_a);
        }
    }

}
