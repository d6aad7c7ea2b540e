package pelbelia.mahoutsukai.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.World;
import net.minecraftforge.items.ItemStackHandler;

import pelbelia.mahoutsukai.containers.MysticCodeInventory;
import pelbelia.mahoutsukai.items.mysticcode.MysticCode;
import pelbelia.mahoutsukai.items.mysticcode.MysticCodeInventoryProvider;
import pelbelia.mahoutsukai.items.spells.SpellScroll;

/** F3: sneak-use opens the code's slots, a scroll shift-clicked in is cast from the picked slot on release. */
class MysticCodeTest {
    static class CountingScroll extends SpellScroll {
        int castsFromCode;

        CountingScroll() {
            super("counting_scroll");
        }

        @Override
        public void useAction(ItemStack stack, World world, EntityLivingBase caster, boolean fromCode) {
            if (fromCode) castsFromCode++;
        }
    }

    @Test
    void sneakOpensSlotsAndReleaseCastsPickedScroll() {
        ExampleHost host = ExampleHost.start();
        ItemStack code = new ItemStack(ModItems.mysticCode.get());
        CountingScroll scroll = new CountingScroll();
        host.player.field_71071_by.field_70461_c = 0;
        host.player.setItemInHand(InteractionHand.MAIN_HAND, code);
        host.player.field_71071_by.func_70299_a(10, new ItemStack(scroll));

        host.player.setShiftKeyDown(true);
        host.player.gameMode.useItem(host.player, host.player.level(), code, InteractionHand.MAIN_HAND);
        host.player.setShiftKeyDown(false);
        MysticCodeInventory menu = (MysticCodeInventory) host.player.field_71070_bA;
        menu.func_82846_b(host.player, 4); // container slot 4 is player slot 10
        assertTrue(host.player.field_71071_by.func_70301_a(10).func_190926_b());

        ((MysticCode) code.func_77973_b()).setSlot(code, 1);
        host.player.gameMode.useItem(host.player, host.player.level(), code, InteractionHand.MAIN_HAND);
        host.runTicks(3);
        host.player.releaseUsingItem();
        assertEquals(0, scroll.castsFromCode);

        ((MysticCode) code.func_77973_b()).setSlot(code, 0);
        host.player.gameMode.useItem(host.player, host.player.level(), code, InteractionHand.MAIN_HAND);
        host.player.releaseUsingItem();
        assertEquals(1, scroll.castsFromCode);
    }

    @Test
    void savedSlotsComeBackThroughTheShareTag() {
        ExampleHost.start();
        MysticCode item = (MysticCode) ModItems.mysticCode.get();
        ItemStack code = new ItemStack(item);
        ((ItemStackHandler) code.getCapability(MysticCodeInventoryProvider.MYSTIC_CODE_INVENTORY, null)).setStackInSlot(1, new ItemStack(ModItems.rhoAiasScroll.get()));
        item.saveCapabilityToStack(code);
        assertEquals("SLOT EMPTY", item.getSlotsForWheel(code).get(0));

        ItemStack received = new ItemStack(item);
        item.readNBTShareTag(received, code.func_77978_p());
        ItemStack slot = received.getCapability(MysticCodeInventoryProvider.MYSTIC_CODE_INVENTORY, null).getStackInSlot(1);
        assertSame(ModItems.rhoAiasScroll.get(), slot.getItem());
        assertEquals(item.getSlotsForWheel(code), item.getSlotsForWheel(received));
    }
}
