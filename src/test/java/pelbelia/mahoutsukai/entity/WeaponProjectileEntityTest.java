/*
 * Covers weapon projectiles two ways. One is a gate projectile shot from the player, which keeps
 * its item stack on reload, carries that stack to the client copy, and strikes the target in its
 * path within two ticks. The other is a plain projectile sent straight down, which lands on a
 * stone block and is picked up by its owner. The swords() helper counts the player's iron swords
 * before and after the pickup.
 */
package pelbelia.mahoutsukai.entity;

import static org.junit.jupiter.api.Assertions.*;
import static pelbelia.mahoutsukai.entity.EntityTesting.*;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

class WeaponProjectileEntityTest {
    /** A shot weapon flies along the shooter's facing, its stack shown on the client and kept on reload, and hits what it meets. */
    @Test
    void shotWeaponCarriesItsStackAndHits() {
        host.player.moveTo(40.5, 64, 0.5, 0, 0);
        ServerPlayerEntity target = new ServerPlayerEntity(level);
        target.setPos(40.5, 64, 5.0); // between where the shot's two moves end
        level.addFreshEntity(target);
        // The shot starts 1 block above the player's feet at z 0.5 and heads toward the target at
        // z 5.
        WeaponProjectileEntity weapon = new GateWeaponProjectileEntity((World) level, 40.5, 65, 0.5, new ItemStack(Items.IRON_SWORD), host.player);
        weapon.func_184547_a(host.player, 0, 0, 0, 3F, 0F);
        level.addFreshEntity(weapon);
        // A reload before any tick checks that the stack is written to the save.
        assertSame(Items.IRON_SWORD, reload(weapon).getStack().getItem());
        host.runTicks(1);
        // The client-side entity with the same id carries the sword, so the stack reached the
        // client.
        assertSame(Items.IRON_SWORD, ((WeaponProjectileEntity) host.client.level.getEntity(weapon.getId())).getStack().getItem());
        host.runTicks(1);
        // By the second tick the shot has struck and been removed.
        assertTrue(weapon.isRemoved());
        assertTrue(target.getHealth() < 20F);
        target.discard();
    }

    /** A weapon sent down from the lake sticks in the ground, and its owner coming by picks it up. */
    @Test
    void landedWeaponIsPickedUpByItsOwner() {
        // A single stone block at y 63, whose top face at y 64 is where the weapon should rest.
        level.setBlockAndUpdate(new BlockPos(45, 63, 20), Blocks.STONE.defaultBlockState());
        // Starts 6 blocks above the stone top, straight over the block at (45, 20).
        WeaponProjectileEntity weapon = new WeaponProjectileEntity((World) level, 45.5, 70, 20.5, new ItemStack(Items.IRON_SWORD));
        weapon.func_213293_j(0, -1, 0);
        weapon.func_212361_a(host.player);
        level.addFreshEntity(weapon);
        host.runTicks(8);
        // After 8 ticks the weapon rests on the stone top and stays in the world rather than being
        // removed.
        assertEquals(64, weapon.getY(), 1e-6);
        assertFalse(weapon.isRemoved());
        // Bringing the owner next to the weapon triggers the pickup on the next tick.
        host.player.moveTo(45.5, 64, 21, 0, 0);
        int swords = swords();
        host.runTicks(1);
        assertTrue(weapon.isRemoved());
        assertEquals(swords + 1, swords());
        // Takes the swords back out of all 36 slots so later tests start without them.
        for (int i = 0; i < 36; i++) if (host.player.getInventory().getItem(i).getItem() == Items.IRON_SWORD) host.player.getInventory().setItem(i, net.minecraft.world.item.ItemStack.EMPTY);
    }

    /**
     * Adds up the stack counts of iron swords over the 36 inventory slots, so a pickup that merges
     * into an existing stack is still counted.
     */
    private static int swords() {
        int n = 0;
        for (int i = 0; i < 36; i++) if (host.player.getInventory().getItem(i).getItem() == Items.IRON_SWORD) n += host.player.getInventory().getItem(i).getCount();
        return n;
    }
}
