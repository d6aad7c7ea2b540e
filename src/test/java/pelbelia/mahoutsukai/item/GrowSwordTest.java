/*
 * Gives Caliburn a sword component of 5 and 10000 and attacks a fresh player with it. It then puts
 * the damaged sword and a copy of it into an anvil and expects no result.
 */
package pelbelia.mahoutsukai.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;

import pelbelia.mahoutsukai.datacomponents.sword.SwordMahou;
import pelbelia.mahoutsukai.util.Utils;

/** Caliburn hits as hard as its component says, and no anvil repairs it. */
class GrowSwordTest {
    @Test
    void caliburnAttacksFromItsComponentAndRefusesTheAnvil() {
        ExampleHost host = ExampleHost.start();
        ItemStack sword = new ItemStack(ModItems.caliburn.get());
        Utils.setSwordMahou(sword, new SwordMahou(5f, 10000.0));
        host.player.setItemInHand(InteractionHand.MAIN_HAND, sword);
        ServerPlayerEntity target = new ServerPlayerEntity(host.server.overworld());
        host.player.attack(target);
        // A fresh player has 20 health, so ending at 14 means the hit dealt 6.
        assertEquals(14f, target.getHealth());

        sword.setDamageValue(100);
        // Both anvil inputs carry damage 100 because the copy is made after the damage is set.
        ItemStack other = sword.copy();
        AnvilMenu anvil = new AnvilMenu();
        anvil.setInputs(sword, other);
        assertTrue(anvil.getResult().isEmpty());
    }
}
