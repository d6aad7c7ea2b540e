/*
 * Two tests drive the treasury projection gauntlet through a real use. In each, the player gets
 * 1000 mana, holds the gauntlet and carries an iron sword elsewhere in its inventory; the use is
 * started, one tick runs and the use is released. Each test then searches a box of the level for
 * GateWeaponProjectileEntity shots and checks both the shots and the mana spent, which is 120 in
 * both cases. The second test writes a static config blacklist and sets it back to an empty array
 * before its assertions.
 */
package pelbelia.mahoutsukai.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;

import pelbelia.mahoutsukai.MahouTsukaiServerConfig;
import pelbelia.mahoutsukai.entity.GateWeaponProjectileEntity;
import pelbelia.mahoutsukai.util.Utils;

/** Held in use, the gauntlet pays its cost and fires a copy of a carried sword at the entity looked at. */
class TreasuryGauntletTest {
    @Test
    void volleyFiresACarriedSwordAtTheLookedAtEntity() {
        ExampleHost host = ExampleHost.start();
        var level = host.server.overworld();
        // Max and stored mana are both set to 1000, so the volley's cost can be read off as 1000
        // minus the stored mana left.
        Utils.getPlayerMahou(host.player).setMaxMana(1000);
        Utils.getPlayerMahou(host.player).setStoredMana(1000);
        host.player.moveTo(0.5, 64, 0.5, 0, 0);
        ItemStack gauntlet = new ItemStack(ModItems.treasuryProjectionGauntlet.get());
        host.player.setItemInHand(InteractionHand.MAIN_HAND, gauntlet);
        host.player.field_71071_by.func_70299_a(12, new ItemStack(Items.IRON_SWORD));
        ServerPlayerEntity target = new ServerPlayerEntity(level);
        // The target stands 12 blocks along z from the player, and a yaw and pitch of 0 from
        // moveTo face the player toward it.
        target.setPos(0.5, 64, 12.5);
        level.addFreshEntity(target);

        // Starting the use, running one tick and releasing is the whole volley; the shot is
        // expected to exist right after the release, with no further tick.
        host.player.gameMode.useItem(host.player, level, gauntlet, InteractionHand.MAIN_HAND);
        host.runTicks(1);
        host.player.releaseUsingItem();
        List<GateWeaponProjectileEntity> shots = level.getEntitiesOfClass(GateWeaponProjectileEntity.class, new AABB(-20, 40, -20, 20, 90, 40));
        assertEquals(1, shots.size());
        assertSame(Items.IRON_SWORD, shots.get(0).getStack().getItem());
        // 1000 - 880 = 120 mana paid for one volley.
        assertEquals(880, Utils.getPlayerMahou(host.player).getStoredMana());
        // A tolerance of 1.001 around 6.0 accepts distances from about 4.999 to 7.001.
        assertEquals(6.0, shots.get(0).position().distanceTo(target.position()), 1.001); // on a sphere of 5 to 7 around the target
        // The shot and the target are discarded so a later search in the same level cannot count
        // them.
        shots.get(0).discard();
        target.discard();
        host.player.field_71071_by.func_70299_a(12, ItemStack.field_190927_a);
    }

    /** The blacklist wins over the built-in weapon kinds; the volley's mana is spent all the same. */
    @Test
    void blacklistedSwordIsNotFiredButTheManaIsSpent() {
        ExampleHost host = ExampleHost.start();
        var level = host.server.overworld();
        var lists = MahouTsukaiServerConfig.projection.treasuryProjection;
        // The blacklist names the same item the player carries, so the test shows the blacklist
        // overriding the sword's built-in weapon kind.
        lists.TREASURY_PROJECTION_BLACKLIST = new String[]{"minecraft:iron_sword"};
        Utils.getPlayerMahou(host.player).setMaxMana(1000);
        Utils.getPlayerMahou(host.player).setStoredMana(1000);
        host.player.moveTo(0.5, 64, 0.5, 0, 0);
        ItemStack gauntlet = new ItemStack(ModItems.treasuryProjectionGauntlet.get());
        host.player.setItemInHand(InteractionHand.MAIN_HAND, gauntlet);
        host.player.field_71071_by.func_70299_a(12, new ItemStack(Items.IRON_SWORD));
        // For a day time of 12345 this sets 12301, which leaves 99 ticks before the next multiple
        // of 100.
        level.setDayTime(level.getDayTime() / 100 * 100 + 1); // no mana regeneration (every 100 ticks) falls within the volley
        host.player.gameMode.useItem(host.player, level, gauntlet, InteractionHand.MAIN_HAND);
        host.runTicks(1);
        host.player.releaseUsingItem();
        // The blacklist is emptied before the assertions run, so a failing assertion cannot leave
        // it set for other tests.
        lists.TREASURY_PROJECTION_BLACKLIST = new String[0];
        host.player.field_71071_by.func_70299_a(12, ItemStack.field_190927_a);
        // The box is far wider than in the first test, so a shot anywhere nearby would be counted;
        // zero shots with 880 mana left means the cost is paid although nothing is fired.
        assertEquals(0, level.getEntitiesOfClass(GateWeaponProjectileEntity.class, new AABB(-200, -10, -200, 200, 200, 200)).size());
        assertEquals(880, Utils.getPlayerMahou(host.player).getStoredMana());
    }
}
