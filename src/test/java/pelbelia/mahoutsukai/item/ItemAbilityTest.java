/*
 * Drives the shared host through its input helpers to check the ability key and the use button on
 * held items. Each test holds an item, presses a key or button, and ticks so the client input
 * reaches the server. It then inspects server entities, effects or the item's data. The finally
 * blocks remove the cooldown, discard spawned entities and empty the hand, because the host and
 * player are one static instance for the whole class.
 */
package pelbelia.mahoutsukai.item;

import static example.Input.hold;
import static example.Input.press;
import static example.Input.stand;
import static example.Input.use;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.entity.CreatureEntity;
import net.minecraft.world.item.ItemStack;

import pelbelia.mahoutsukai.Keybinds;
import pelbelia.mahoutsukai.entity.MorganBallEntity;
import pelbelia.mahoutsukai.potion.EffectTesting;
import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.util.EffectUtil;
import pelbelia.mahoutsukai.entity.mahoujin.BurstBeamEntity;
import pelbelia.mahoutsukai.item.replica.Replica;
import pelbelia.mahoutsukai.util.Utils;

class ItemAbilityTest {
    /**
     * One host serves every test here, so state left by one test is seen by the next; that is why
     * each test cleans up in finally.
     */
    static final ExampleHost host = ExampleHost.start();

    /** The ability key makes a held Morgan start its ball on the server (then the cooldown holds); a Caliburn swung at air sweeps the one looked at. */
    @Test
    void morganKeyStartsBallAndCaliburnSweeps() {
        CreatureEntity target = null;
        try {
            hold(new ItemStack(ModItems.morgan.get()));
            press(Keybinds.changeMysticCode);
            host.tick();
            // Exactly one ball with this player as caster must exist, so a press that fired twice
            // would fail the count.
            assertEquals(1, host.server.overworld().getAllEntities().stream()
                    .filter(e -> e instanceof MorganBallEntity ball && ball.caster == host.player).count());
            assertTrue(EffectUtil.hasBuff(host.player, ModEffects.CM_COOLDOWN));

            hold(new ItemStack(ModItems.caliburn.get()));
            // Yaw and pitch zero point the player's look along positive z, where the creature is
            // placed 2.5 blocks ahead.
            stand(host.player.getX(), host.player.getY(), host.player.getZ(), 0F, 0F);
            target = EffectTesting.creature(host.player.getX() + 0.32, host.player.getY(), host.player.getZ() + 2.5); // beside the crosshair, in the sweep
            host.tick();
            // Button 0 with action 1 is a left-button press sent straight to the client's mouse
            // handler; the next tick carries the swing to the server.
            host.client.mouseHandler.onButton(host.client.getWindow().handle(), new MouseButtonInfo(0, 0), 1);
            host.tick();
            assertTrue(target.getHealth() < target.getMaxHealth());
        } finally {
            host.player.removeEffect(ModEffects.CM_COOLDOWN);
            host.server.overworld().getAllEntities().forEach(e -> { if (e instanceof MorganBallEntity) e.discard(); });
            if (target != null) target.discard();
            hold(ItemStack.EMPTY);
        }
    }

    /** The ability key with Caliburn looses its burst beam; a hit taken with the replica held in use (the use button) fills its chosen slot. */
    @Test
    void caliburnKeyLoosesItsBeamAndReplicaRecordsHits() {
        Utils.getPlayerMahou(host.player).setMaxMana(1000);
        Utils.getPlayerMahou(host.player).setStoredMana(1000);
        try {
            hold(new ItemStack(ModItems.caliburn.get()));
            press(Keybinds.changeMysticCode);
            host.tick();
            // The caster is matched by comparing the player's UUID with the beam's, so a beam with
            // no caster never matches.
            assertTrue(host.server.overworld().getAllEntities().stream().anyMatch(e -> e instanceof BurstBeamEntity beam && host.player.getUUID().equals(beam.getCasterUUID())));

            hold(new ItemStack(ModItems.replica.get()));
            // The use button is held down, and a tick passes so the replica is in use before the
            // hit; the next line checks that.
            use(true);
            host.tick();
            assertInstanceOf(Replica.class, host.player.getUseItem().getItem());
            host.player.hurt(host.player.damageSources().magic(), 1F);
            // The damage kind is read back from slot 0, so that is the slot a freshly made replica
            // records into.
            assertEquals("magic", Replica.getDamageTypeForSlot(host.player.getMainHandItem(), 0));
        } finally {
            // The button is released and two ticks run before cleanup, so the use ends before the
            // hand is emptied and health is restored.
            use(false);
            host.runTicks(2);
            host.player.removeEffect(ModEffects.CM_COOLDOWN);
            host.server.overworld().getAllEntities().forEach(e -> { if (e instanceof BurstBeamEntity) e.discard(); });
            host.player.setHealth(host.player.getMaxHealth());
            hold(ItemStack.EMPTY);
        }
    }

}
