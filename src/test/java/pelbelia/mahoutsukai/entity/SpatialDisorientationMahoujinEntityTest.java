/*
 * Covers the spatial disorientation circle two ways. In the first, the circle is built directly
 * while the player holds a staff in use; it spins, keeps its caster through a reload, and goes
 * once use stops. In the second, the circle is summoned by using the gauntlet item, and releasing
 * the item confuses the creature in view and charges the single-target cost. The circle lives only
 * while its caster keeps the item in use, so each test starts use before looking for the circle.
 */
package pelbelia.mahoutsukai.entity;

import static org.junit.jupiter.api.Assertions.*;
import static pelbelia.mahoutsukai.entity.EntityTesting.*;

import org.junit.jupiter.api.Test;

import net.minecraft.item.ItemStack;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.World;
import net.minecraft.item.Item;
import pelbelia.mahoutsukai.entity.mahoujin.SpatialDisorientationMahoujinEntity;
import pelbelia.mahoutsukai.item.spells.mystic.SpatialDisorientation.SpatialDisorientationStaff;
import net.minecraft.entity.CreatureEntity;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.potion.EffectTesting;
import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.util.EffectUtil;
import pelbelia.mahoutsukai.util.Utils;

class SpatialDisorientationMahoujinEntityTest {
    /** The cosmetic circle loads up, spins while the staff is in use, keeps its caster through a save, and goes when the staff is let go. */
    @Test
    void circleSpinsWhileTheStaffIsInUse() {
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(new SpatialDisorientationStaff(new Item.Properties())));
        // Use has to be under way before the circle is added, because the circle is removed once
        // its caster stops using the item.
        host.player.startUsingItem(InteractionHand.MAIN_HAND);
        SpatialDisorientationMahoujinEntity circle = new SpatialDisorientationMahoujinEntity((World) level, host.player, 0.3F, 0.4F, 1F, 0.9F);
        circle.setRotationSpeed(4);
        level.addFreshEntity(circle);
        // 25 ticks is enough for the life counter to reach loadUpTime and stay there.
        host.runTicks(25);
        assertEquals(SpatialDisorientationMahoujinEntity.loadUpTime, circle.getLife());
        // A rotation speed of 4 over 25 ticks gives 4 × 25 = 100 degrees.
        assertEquals(100, circle.getRotationYaw(), 1e-4);
        // Halfway between the previous tick's 96 and the current 100 gives 98.
        assertEquals(98, circle.renderYaw(0.5F), 1e-4);
        // The alpha is the last color passed to the constructor.
        assertEquals(0.9F, circle.getColors()[3]);
        SpatialDisorientationMahoujinEntity copy = reload(circle);
        assertEquals(host.player.getUUID(), copy.casterUUID);
        assertEquals(100, copy.getRotationYaw(), 1e-4);
        // Ending use removes the circle on the very next tick.
        host.player.stopUsingItem();
        host.runTicks(1);
        assertTrue(circle.isRemoved());
    }

    /** From the hand: the gauntlet (the staff's kind) used summons the circle; let go looking at a creature, it is confused for the single-target cost. */
    @Test
    void gauntletConfusesTheCreatureLookedAt() {
        // 1000 stored mana, so the cost can be read as 1000 minus what is left.
        Utils.getPlayerMahou(host.player).setMaxMana(1000);
        Utils.getPlayerMahou(host.player).setStoredMana(1000);
        host.player.moveTo(-100.5, 64, -100.5, 0, 0);
        // The creature is 5 blocks along +z, which the player faces at yaw 0.
        CreatureEntity mob = EffectTesting.creature(-100.5, 64, -95.5);
        ItemStack gauntlet = new ItemStack(ModItems.spatialGauntlet.get());
        host.player.setItemInHand(InteractionHand.MAIN_HAND, gauntlet);
        // The finally block removes the creature and empties the hand even if an assertion fails.
        try {
            host.player.gameMode.useItem(host.player, level, gauntlet, InteractionHand.MAIN_HAND);
            host.runTicks(2);
            // Only a circle cast by this player and still alive counts.
            assertTrue(level.getAllEntities().stream().anyMatch(e -> e instanceof SpatialDisorientationMahoujinEntity c && host.player.getUUID().equals(c.casterUUID) && !c.isRemoved()));
            host.player.releaseUsingItem();
            assertTrue(EffectUtil.hasBuff(mob, ModEffects.CONFUSION));
            // 1000 − 800 = 200 mana, the single-target cost.
            assertEquals(800, Utils.getPlayerMahou(host.player).getStoredMana());
            host.runTicks(1);
            // One tick after release, no circle of this kind is left anywhere in the level.
            assertFalse(level.getAllEntities().stream().anyMatch(e -> e instanceof SpatialDisorientationMahoujinEntity));
        } finally {
            mob.discard();
            host.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        }
    }
}
