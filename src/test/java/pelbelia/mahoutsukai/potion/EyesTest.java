package pelbelia.mahoutsukai.potion;

import static org.junit.jupiter.api.Assertions.*;
import static pelbelia.mahoutsukai.potion.EffectTesting.*;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.CreatureEntity;
import net.minecraft.util.DamageSource;
import pelbelia.mahoutsukai.networking.BlackFlamePacket;
import pelbelia.mahoutsukai.networking.ReversionPacket;
import pelbelia.mahoutsukai.util.Utils;

/** The mystic eyes act, from the player's tick, on what the player looks at. */
class EyesTest {
    /** A looked-at creature is bound, and a bound creature's update is cancelled: it does not move. */
    @Test
    void bindingEyesHoldTheCreatureInPlace() {
        reset((net.minecraft.potion.Effect) ModEffects.BINDING_EYES);
        CreatureEntity mob = creature(0.5, 64, 5.5);
        host.runTicks(10);
        assertTrue(mob.hasEffect(ModEffects.BOUND));
        mob.setDeltaMovement(0.5, 0, 0);
        host.runTicks(3);
        assertEquals(0.5, mob.getX(), 1e-9);
        mob.discard();
    }

    /** A looked-at creature is reverted (its watchers are told) and walks backwards. */
    @Test
    void reversionEyesTurnTheCreatureBack() {
        reset((net.minecraft.potion.Effect) ModEffects.REVERSION_EYES);
        CreatureEntity mob = creature(0.5, 64, 5.5);
        host.runTicks(10);
        assertTrue(ReversionPacket.revertedClient.contains(mob.getId()));
        mob.setDeltaMovement(0, 0, 0.4);
        host.tick();
        assertTrue(mob.getZ() < 5.5);
        mob.discard();
    }

    /** A creature near a fearful player is afraid and runs away from the player. */
    @Test
    void fearMakesCreaturesFlee() {
        reset((net.minecraft.potion.Effect) ModEffects.FEAR);
        CreatureEntity mob = creature(0.5, 64, 4.5);
        host.runTicks(20);
        assertTrue(mob.hasEffect(ModEffects.FEAR));
        assertTrue(mob.getZ() > 6);
        mob.discard();
    }

    /** A looked-at creature burns with black fire until the eyes close. */
    @Test
    void blackFlameBurnsUntilTheEyesClose() {
        reset((net.minecraft.potion.Effect) ModEffects.BLACK_FLAME_EYES);
        CreatureEntity mob = creature(0.5, 64, 5.5);
        host.runTicks(60);
        assertTrue(mob.getHealth() < mob.getMaxHealth());
        assertTrue(BlackFlamePacket.burningClient.containsKey(mob.getId()));
        player.removeEffect(ModEffects.BLACK_FLAME_EYES);
        host.tick();
        assertFalse(BlackFlamePacket.burningClient.containsKey(mob.getId()));
        mob.discard();
    }

    /** A death seen by the eyes is a soul collected; a stored soul spends itself to undo the holder's death. */
    @Test
    void deathCollectionStoresSoulsAndSpendsOneToCheatDeath() {
        reset((net.minecraft.potion.Effect) ModEffects.DEATH_COLLECTION_EYES);
        Utils.getPlayerMahou(player).setDeathCollectionUsesLeft(1);
        CreatureEntity mob = creature(0.5, 64, 5.5);
        mob.hurt(DamageSource.field_76376_m, 1000);
        mob.discard();
        assertEquals(1.5F, Utils.getPlayerMahou(player).getDeathCollectionUsesLeft());
        assertSouls(1.5F);
        player.hurt(DamageSource.field_76376_m, 1000);
        assertEquals(12, player.getHealth());
        assertEquals(0.5F, Utils.getPlayerMahou(player).getDeathCollectionUsesLeft());
        assertSouls(0.5F);
    }

    /** The client, a tick later, has the souls. */
    static void assertSouls(float souls) {
        host.tick();
        assertEquals(souls, Utils.getPlayerMahou(host.client.player).getDeathCollectionUsesLeft());
    }
}
