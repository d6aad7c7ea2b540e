/*
 * Four tests follow the player's magic data and spell settings across server events: a respawn of
 * a second player added to the player list, a rejoin through Input, regeneration over ticks and in
 * a bed, and finishing a milk bucket. Each test changes a few values and drives the event through
 * the server. It then compares the values on the server player, on the new player or on the client
 * player.
 */
package pelbelia.mahoutsukai.mana;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import example.Input;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.dataattachments.mahou.Mahou;
import pelbelia.mahoutsukai.dataattachments.settingsmahou.MahouSettings;
import pelbelia.mahoutsukai.dataattachments.settingsmahou.MahouSettings.Spell;
import pelbelia.mahoutsukai.util.Utils;

/** The player's magic across its life: respawn, login, ticks, waking and the use of an item. */
class ManaEventsTest {
    final ExampleHost host = ExampleHost.start();
    final Mahou mahou = Utils.getPlayerMahou(host.player);

    /** A player who dies and respawns keeps its magic and settings in the new player. */
    @Test
    void respawnCarriesMagicAndSettingsOver() {
        // A second player is placed in the world, so its death and respawn leave the host's player
        // alone.
        ServerPlayer dead = new ServerPlayerEntity(host.server.overworld());
        dead.setPos(0.5, 64, 3.5);
        host.server.getPlayerList().placeNewPlayer(dead, host.server.overworld());
        Utils.getPlayerMahou(dead).setMaxMana(777);
        Utils.getSettingsMahou(dead).setIntSettings(Spell.GANDR.ordinal(), List.of(9, 8, 7, 6, 5, 4));
        // 1000 magic damage is far more than a player's health, and the tick lets the death take
        // effect.
        dead.hurt(dead.damageSources().magic(), 1000);
        host.tick();
        assertTrue(dead.isDeadOrDying());
        // respawn returns a new player object, so the checks read the carried-over data from
        // respawned and not from dead.
        ServerPlayer respawned = host.server.getPlayerList().respawn(dead, false);
        assertNotSame(dead, respawned);
        assertEquals(777, Utils.getPlayerMahou(respawned).getMaxMana());
        assertEquals(List.of(9, 8, 7, 6, 5, 4), MahouSettings.getIntSettings(respawned, Spell.GANDR));
        // The respawned player is removed from the list so it does not stay on the server.
        host.server.getPlayerList().remove(respawned);
    }

    /** On login the player's magic and settings go to its client. */
    @Test
    void loginSendsMagicAndSettings() {
        mahou.setMaxMana(432);
        Utils.getSettingsMahou(host.player).setIntSettings(Spell.MORGAN.ordinal(), List.of(1, 1, 1, 0, 0, 0));
        // The values were set only on the server; after rejoining, the client's player must hold
        // them.
        Input.rejoin();
        assertEquals(432, Utils.getPlayerMahou(host.client.player).getMaxMana());
        assertEquals(List.of(1, 1, 1, 0, 0, 0), MahouSettings.getIntSettings(host.client.player, Spell.MORGAN));
    }

    /** Mana comes back once every 100 ticks, and a share of the max on waking from a night in bed. */
    @Test
    void manaRegeneratesOnTicksAndOnWakingByDay() {
        mahou.setMaxMana(1000);
        mahou.setStoredMana(0);
        // Regeneration comes once every 100 ticks, so 100 ticks always include one regeneration
        // tick.
        host.runTicks(100);
        assertTrue(mahou.getStoredMana() > 0);

        ServerLevel level = host.server.overworld();
        BlockPos bed = new BlockPos(2, 64, 2);
        level.setBlockAndUpdate(bed, Blocks.RED_BED.defaultBlockState());
        // Rounds down to the start of the current day and adds 14000, a night time when beds can
        // be used; for example, 30500 becomes 24000 + 14000 = 38000.
        level.setDayTime(level.getDayTime() / 24000 * 24000 + 14_000);
        mahou.setStoredMana(0);
        host.player.gameMode.useItemOn(host.player, level, ItemStack.EMPTY, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(2.5, 64.5, 2.5), Direction.UP, bed, false));
        assertTrue(host.player.isSleeping());
        // 99 more ticks keep the player asleep and the 100th wakes it, which matches the vanilla
        // sleep length of 100 ticks.
        host.runTicks(99);
        assertTrue(host.player.isSleeping());
        host.tick();
        assertFalse(host.player.isSleeping());
        // Waking from the night sets the day time to a whole multiple of 24000, the start of a
        // day.
        assertEquals(0, level.getDayTime() % 24000);
        // Mana was 0 before sleeping, so at least MANA_RECOVERY_SLEEP * 1000 must come from
        // waking; a factor of 0.25, for example, gives 250.
        assertTrue(mahou.getStoredMana() >= (int) (MTConfig.MANA_RECOVERY_SLEEP * 1000));
        level.removeBlock(bed, false);
        host.player.setPos(0.5, 64, 0.5);
    }

    /** Drinking a milk bucket to the end (a buff-clear item by default) clears the player's magical buffs and leaves a bucket, which the client's hand shows. */
    @Test
    void milkClearsMagicalBuffs() {
        mahou.setDamageExchangeUses(3);
        // Both a damage exchange count and an acting value are set, so the test can see both of
        // them cleared.
        Utils.getLivingMahou(host.player).setActing(12);
        ItemStack milk = new ItemStack(Items.MILK_BUCKET);
        host.player.setItemInHand(InteractionHand.MAIN_HAND, milk);
        host.player.gameMode.useItem(host.player, host.player.level(), milk, InteractionHand.MAIN_HAND);
        // Milk takes 32 ticks to drink: after 31 the buffs are unchanged, and the tick after that
        // finishes the drink.
        host.runTicks(31);
        assertEquals(3, mahou.getDamageExchangeUses());
        host.tick();
        assertEquals(0, mahou.getDamageExchangeUses());
        assertEquals(-1, Utils.getLivingMahou(host.player).getActing());
        assertSame(Items.BUCKET, host.player.getMainHandItem().getItem());
        // One more tick carries the changed hand item to the client.
        host.tick();
        assertSame(Items.BUCKET, host.client.player.getMainHandItem().getItem());
        host.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
    }
}
