/*
 * Exercises three spell entities against the host, level and reload helpers shared through
 * EntityTesting: the Rho Aias shield cast from a mystic code, the Gandr shot and the gun beam
 * bullet. Each test stands the player or its entities at its own x coordinate (70.5, 90.5, 110.5),
 * so entities left by one test fall outside the search boxes of the others. Each test runs server
 * ticks, renders one client frame, and then swaps the live entity for its reload() copy. That way
 * the later assertions also cover state kept across a save. Targets are discarded, and changed
 * mana and hand items are put back, because the host player is shared.
 */
package pelbelia.mahoutsukai.entity;

import static org.junit.jupiter.api.Assertions.*;
import static pelbelia.mahoutsukai.entity.EntityTesting.*;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.World;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.items.ItemStackHandler;

import pelbelia.mahoutsukai.capability.mahou.IMahou;
import pelbelia.mahoutsukai.effects.mystic.SizedRhoAias;
import pelbelia.mahoutsukai.entity.mahoujin.GandrEntity;
import pelbelia.mahoutsukai.entity.mahoujin.GunBeamProjectileEntity;
import pelbelia.mahoutsukai.entity.mahoujin.RhoAiasMahoujinEntity;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.items.mysticcode.MysticCode;
import pelbelia.mahoutsukai.items.mysticcode.MysticCodeInventoryProvider;
import pelbelia.mahoutsukai.util.Utils;

class ShieldsTest {
    /** Rho Aias charged 20 ticks in a mystic code shows a preview, then stands at size 2 ahead of the caster, stops a weapon shot at them, and a second cast takes it down. */
    @Test
    void chargedRhoAiasStopsShotsUntilCastAgain() {
        host.player.moveTo(70.5, 64, 0.5, 0, 0);
        IMahou mahou = Utils.getPlayerMahou(host.player);
        // Saved so the shared player's mana can be put back at the end.
        int mana = mahou.getStoredMana(), max = mahou.getMaxMana();
        mahou.setMaxMana(1000);
        mahou.setStoredMana(1000);
        // For example, day time 12345 becomes 12301, which leaves 99 ticks before the next
        // multiple of 100.
        level.setDayTime(level.getDayTime() / 100 * 100 + 1); // no mana regeneration (every 100 ticks) falls within the cast
        // Puts the Rho Aias scroll in slot 0 of the mystic code and selects that slot, so using
        // the code casts the scroll.
        ItemStack code = new ItemStack(ModItems.mysticCode.get());
        ((ItemStackHandler) code.getCapability(MysticCodeInventoryProvider.MYSTIC_CODE_INVENTORY, null)).setStackInSlot(0, new ItemStack(ModItems.rhoAiasScroll.get()));
        ((MysticCode) code.func_77973_b()).setSlot(code, 0);
        host.player.setItemInHand(InteractionHand.MAIN_HAND, code);
        host.player.gameMode.useItem(host.player, host.player.level(), code, InteractionHand.MAIN_HAND);
        host.runTicks(20);
        // The box spans x 60–80 and z -5–10 around the player at (70.5, 0.5); getFirst throws if
        // no circle was spawned.
        RhoAiasMahoujinEntity preview = level.getEntitiesOfClass(RhoAiasMahoujinEntity.class, new AABB(60, 60, -5, 80, 70, 10)).getFirst();
        assertTrue(preview.isSizingPreview());
        // Ending the charge replaces the preview circle with a standing shield within the 4 ticks
        // that follow.
        host.player.releaseUsingItem();
        host.runTicks(4);
        assertTrue(preview.isRemoved());
        RhoAiasMahoujinEntity standing = level.getEntitiesOfClass(RhoAiasMahoujinEntity.class, new AABB(60, 60, -5, 80, 70, 10)).getFirst();
        // The standing shield is swapped for its saved-and-loaded copy, so the rest of the test
        // checks the persisted size and position.
        RhoAiasMahoujinEntity shield = reload(standing);
        standing.discard();
        level.addFreshEntity(shield);
        assertEquals(2F, shield.getCircleSize());
        // The player faces yaw 0, toward +z, and the shield stands 1.825 blocks ahead per unit of
        // size: 0.5 + 3.65 = 4.15.
        assertEquals(0.5 + 1.825 * 2, shield.getZ(), 1e-4);
        // 1000 − 700 = 300 mana spent on the cast; the day-time shift keeps regeneration out of
        // this figure.
        assertEquals(700, mahou.getStoredMana());

        float health = host.player.getHealth();
        // The shot starts at z 12.5, beyond the shield at z 4.15, on the player's line at x 70.5.
        WeaponProjectileEntity weapon = new WeaponProjectileEntity((World) level, 70.5, 65, 12.5, new ItemStack(Items.IRON_SWORD));
        weapon.func_213293_j(0, 0, -2);
        level.addFreshEntity(weapon);
        host.runTicks(SizedRhoAias.TOGGLE_TICKS);
        host.client.renderFrame(0F);
        assertTrue(weapon.isRemoved());
        // Unchanged health shows the shot never got past the shield to the player.
        assertEquals(health, host.player.getHealth());

        // Using and releasing again dismisses the shield at once, with no tick in between.
        host.player.gameMode.useItem(host.player, host.player.level(), code, InteractionHand.MAIN_HAND);
        host.player.releaseUsingItem();
        assertTrue(shield.isRemoved());
        // Empties the hand and puts the saved mana back for the tests that follow.
        host.player.setItemInHand(InteractionHand.MAIN_HAND, net.minecraft.world.item.ItemStack.EMPTY);
        mahou.setMaxMana(max);
        mahou.setStoredMana(mana);
    }

    /** A Gandr shot grows and holds at its caster's eyes, then flies along their look and hurts what it meets. */
    @Test
    void gandrChargesThenHitsAhead() {
        // The player faces +z, so the target 12 blocks ahead at z 12.5 lies on the look line.
        host.player.moveTo(90.5, 64, 0.5, 0, 0);
        ServerPlayerEntity target = new ServerPlayerEntity(level);
        target.setPos(90.5, 64, 12.5);
        level.addFreshEntity(target);
        GandrEntity gandr = ModEntities.GANDR.get().create(level);
        gandr.setCaster(host.player);
        level.addFreshEntity(gandr);
        // One tick short of the grow-and-hold span, the shot has not fired and still sits at the
        // caster's z of 0.5.
        host.runTicks(GandrEntity.GROWING_LIFE + GandrEntity.HOLD_TICKS - 1);
        assertFalse(gandr.getFired());
        assertEquals(0.5, gandr.getZ(), 1e-6);
        host.client.renderFrame(0F);
        host.runTicks(3);
        gandr.discard();
        // The reloaded copy has to keep ticksSinceFired; 2 of the 3 ticks run after firing.
        level.addFreshEntity(gandr = reload(gandr));
        assertEquals(2, gandr.ticksSinceFired);
        host.runTicks(7);
        assertTrue(gandr.isRemoved());
        // A fresh player has 20 health, so the drop is exactly one DAMAGE.
        assertEquals(20F - GandrEntity.DAMAGE, target.getHealth());
        target.discard();
    }

    /** A gun beam bullet flies along its facing and hurts the first living thing on its path. */
    @Test
    void gunBeamHitsWhatItMeets() {
        ServerPlayerEntity target = new ServerPlayerEntity(level);
        target.setPos(110.5, 64, 10.5);
        level.addFreshEntity(target);
        GunBeamProjectileEntity bullet = ModEntities.GUN_BEAM.get().create(level);
        // A pitch of 90 is set with the bullet at z 0.5, and by z 4.5 it has moved 4 blocks along
        // +z in 2 ticks.
        bullet.setPos(110.5, 65, 0.5);
        bullet.setRotationPitch(90);
        bullet.setCasterUUID(host.player.getUUID());
        level.addFreshEntity(bullet);
        host.runTicks(2);
        host.client.renderFrame(0F);
        assertEquals(4.5, bullet.getZ(), 1e-6);
        bullet.discard();
        // The bullet is continued from its reloaded copy so the flight also runs on restored
        // state.
        level.addFreshEntity(bullet = reload(bullet));
        host.runTicks(4);
        assertTrue(bullet.isRemoved());
        // One hit only: the target, 6 blocks further along at z 10.5, loses a single DAMAGE.
        assertEquals(20F - GunBeamProjectileEntity.DAMAGE, target.getHealth());
        target.discard();
    }
}
