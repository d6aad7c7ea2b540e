/*
 * One test draws the weapon shooter bow for 20 ticks with an iron sword carried in the inventory
 * and then releases it. It checks that a single WeaponProjectileEntity carrying that sword flies
 * at speed 3.0, that the sword's stack is used up and that the bow takes one point of damage.
 */
package pelbelia.mahoutsukai.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.item.ItemStack;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;

import pelbelia.mahoutsukai.entity.WeaponProjectileEntity;

/** Drawn and released, the bow shoots the first carried sword at bow power, uses it up and wears. */
class WeaponBowTest {
    @Test
    void releaseShootsTheCarriedSword() {
        ExampleHost host = ExampleHost.start();
        var level = host.server.overworld();
        host.player.moveTo(0.5, 64, 0.5, 0, 0);
        ItemStack bow = new ItemStack(ModItems.weaponShooterBow.get());
        host.player.setItemInHand(InteractionHand.MAIN_HAND, bow);
        ItemStack sword = new ItemStack(Items.IRON_SWORD);
        host.player.field_71071_by.func_70299_a(20, sword);

        host.player.gameMode.useItem(host.player, level, bow, InteractionHand.MAIN_HAND);
        // Twenty ticks is the draw time at which a vanilla bow reaches full power, and the speed
        // check below relies on it.
        host.runTicks(20);
        host.player.releaseUsingItem();
        List<WeaponProjectileEntity> shots = level.getEntitiesOfClass(WeaponProjectileEntity.class, new AABB(-10, 50, -10, 10, 80, 10));
        assertEquals(1, shots.size());
        assertSame(Items.IRON_SWORD, shots.get(0).getStack().getItem());
        // 3.0 is the speed of a fully drawn vanilla arrow, checked with a tolerance of 0.1.
        assertEquals(3.0, shots.get(0).getDeltaMovement().length(), 0.1);
        assertTrue(host.player.field_71071_by.func_70301_a(20).func_190926_b());
        // The bow started undamaged, so a damage value of 1 means exactly one point of wear from
        // one shot.
        assertEquals(1, bow.getDamageValue());
        // Discarding the shot keeps it out of later searches in the same level.
        shots.get(0).discard();
    }
}
