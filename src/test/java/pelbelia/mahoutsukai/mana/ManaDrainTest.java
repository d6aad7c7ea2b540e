/*
 * Tests of PlayerManaManager.drainMana and of the regeneration around it, each on a player whose
 * armor slot 0 holds an attuned gem with 50 mana, set up by the fields. Costs are taken from the
 * player's stored mana first and then from gems, and a cost that the player and gems together
 * cannot cover takes nothing. The reset method clears the gem, the off hand, the damage exchange
 * count, the magic-damage setting and the health after every test; the fae spawn rate is restored
 * inside its own test.
 */
package pelbelia.mahoutsukai.mana;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import pelbelia.mahoutsukai.MahouTsukaiServerConfig;
import pelbelia.mahoutsukai.capability.gemmahou.GemMahou;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.dataattachments.mahou.Mahou;
import pelbelia.mahoutsukai.entity.fae.FaeEntity;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.item.attunedgems.AttunedGem;
import pelbelia.mahoutsukai.util.Utils;

class ManaDrainTest {
    final ExampleHost host = ExampleHost.start();
    final Mahou mahou = Utils.getPlayerMahou(host.player);
    /**
     * The field initialisers run in order per test instance, so gem(50) runs after host and mahou
     * exist and each test begins with a 50-mana gem in armor slot 0.
     */
    final GemMahou gem = gem(50);

    /**
     * Puts a newly made attuned gem in armor slot 0, sets its stored mana and returns its gem data
     * so the tests can read it later.
     */
    GemMahou gem(int mana) {
        ItemStack stack = new ItemStack(new AttunedGem(new Item.Properties()));
        host.player.getInventory().armor.set(0, stack);
        GemMahou gem = Utils.getGemMahou(stack);
        gem.setStoredMana(mana);
        return gem;
    }

    /**
     * Runs after every test so that the static MAGIC_DAMAGES_PLAYER and the player's health, hands
     * and armor start the same in the next one.
     */
    @AfterEach
    void reset() {
        host.player.getInventory().armor.set(0, ItemStack.EMPTY);
        host.player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        mahou.setDamageExchangeUses(0);
        MTConfig.MAGIC_DAMAGES_PLAYER = false;
        host.player.setHealth(20);
    }

    /** A spell's cost empties the player first, then its gems; the player's share reaches its client and hurts it. */
    @Test
    void spellsDrainThePlayerThenItsGemsAndOverspendingHurts() {
        MTConfig.MAGIC_DAMAGES_PLAYER = true;
        // A day time of 12345 becomes 12301, so the next multiple of 100 is 99 ticks away.
        host.server.overworld().setDayTime(host.server.overworld().getDayTime() / 100 * 100 + 1); // no mana regeneration (every 100 ticks) on the next tick
        mahou.setStoredMana(30);
        // 30 stored plus 50 in the gem covers 60, so all 60 is returned: 30 from the player and 30
        // from the gem, which leaves 50 - 30 = 20.
        assertEquals(60, PlayerManaManager.drainMana(host.player, 60, false, false));
        assertEquals(0, mahou.getStoredMana());
        assertEquals(20, gem.getStoredMana());
        // Health falls by 30 times MAGIC_DAMAGE_VALUE, measured on the player's 30-mana share
        // alone and not on the whole 60.
        assertEquals(20 - 30 * (float) MTConfig.MAGIC_DAMAGE_VALUE, host.player.getHealth(), 1e-4);
        mahou.setStoredMana(7);
        host.tick();
        // The 7 set after the drain is expected not to reach the client in this tick; the client
        // shows the 0 that the drain left.
        assertEquals(0, Utils.getPlayerMahou(host.client.player).getStoredMana());
    }

    @Test
    void withGemsAllowedAShortfallTakesNothing() {
        mahou.setStoredMana(30);
        // 30 + 50 = 80 falls short of 100, so 0 is returned and neither the player's 30 nor the
        // gem's 50 is touched.
        assertEquals(0, PlayerManaManager.drainMana(host.player, 100, false, false));
        assertEquals(30, mahou.getStoredMana());
        assertEquals(50, gem.getStoredMana());
    }

    @Test
    void spendingPastTheCounterGrowsMaxManaInProportion() {
        mahou.setMaxMana(100);
        mahou.setManaToUseCounter(50);
        mahou.setStoredMana(120);
        // 120 is spent against a counter of 50: the first 50 earn one full MANA_INCREASE, and the
        // remaining 70 earn the share 70 * MANA_INCREASE / MANA_UP_COUNTER, truncated by integer
        // division.
        PlayerManaManager.drainMana(host.player, 120, true, true);
        assertEquals(100 + MTConfig.MANA_INCREASE + 70 * MTConfig.MANA_INCREASE / MTConfig.MANA_UP_COUNTER, mahou.getMaxMana());
        // The counter restarts at MANA_UP_COUNTER minus the 70 carried over. For example, with a
        // MANA_INCREASE of 10 and a MANA_UP_COUNTER of 100, max mana becomes 100 + 10 + 7 = 117
        // and the counter becomes 30.
        assertEquals(MTConfig.MANA_UP_COUNTER - 70 % MTConfig.MANA_UP_COUNTER, mahou.getManaToUseCounter());
    }

    /** An attuned gem held in the off hand pays what the player's own mana lacks for a scroll's spell. */
    @Test
    void aHeldGemIsDrainedByAScrollsSpell() {
        // The armor gem from the field is removed first, so only the held gem can pay.
        host.player.getInventory().armor.set(0, ItemStack.EMPTY);
        ItemStack held = new net.minecraft.item.ItemStack(ModItems.attunedGem.get());
        Utils.getGemMahou(held).setStoredMana(50);
        host.player.setItemInHand(InteractionHand.OFF_HAND, held);
        mahou.setStoredMana(10);
        castDamageExchange();
        assertEquals(1, mahou.getDamageExchangeUses());
        assertEquals(0, mahou.getStoredMana());
        // The player's 10 covers part of DAMAGE_EXCHANGE_MANA_COST, and the held gem pays the
        // rest, the cost minus 10, out of its 50.
        assertEquals(50 - (MahouTsukaiServerConfig.exchange.damage.DAMAGE_EXCHANGE_MANA_COST - 10), Utils.getGemMahou(held).getStoredMana());
    }

    /** The first spell paid from the player's own mana gives it magic: its client shows the mana line, and on
     * a strong ley line (the star at the origin) the regeneration tick calls a fae. */
    @Test
    void castingGivesMagicTheManaLineAndTheFae() {
        mahou.setHasMagic(false);
        mahou.setMaxMana(1000);
        mahou.setStoredMana(500);
        host.player.setPos(0.5, 64, 0.5);
        castDamageExchange();
        host.tick();
        host.client.renderFrame(0F);
        Mahou seen = Utils.getPlayerMahou(host.client.player);
        // After one tick and one rendered frame, the client HUD must show a manabar text built
        // from the client's own stored and max mana.
        assertTrue(host.client.hud.texts.stream().anyMatch(t -> t.text().equals("mahoutsukai.manabar " + seen.getStoredMana() + " / " + seen.getMaxMana())));
        double rate = MTConfig.FAE_SPAWN_RATE;
        // The static spawn rate is raised to 10 for 100 ticks, a span that holds one regeneration
        // tick, and is then put back.
        MTConfig.FAE_SPAWN_RATE = 10;
        host.runTicks(100);
        MTConfig.FAE_SPAWN_RATE = rate;
        List<Entity> fae = host.server.overworld().getAllEntities().stream().filter(e -> e instanceof FaeEntity).toList();
        // Exactly one fae is expected, and it is discarded so it does not stay in the level.
        assertEquals(1, fae.size());
        fae.forEach(Entity::discard);
    }

    void castDamageExchange() {
        ItemStack scroll = new net.minecraft.item.ItemStack(ModItems.damageExchangeScroll.get());
        host.player.setItemInHand(InteractionHand.MAIN_HAND, scroll);
        host.player.gameMode.useItem(host.player, host.server.overworld(), scroll, InteractionHand.MAIN_HAND);
    }

    /** On a ley-line star regeneration gains the ley share of the max mana (away from the lines it does
     * not). */
    @Test
    void leyLinesAddTheirShareOfMaxManaToRegen() {
        mahou.setMaxMana(1000);
        // Fae spawning is switched off during the measurement and switched back on afterward.
        mahou.setFaeSpawn(false);
        host.player.setPos(100.5, 64, 37.5);
        // The regeneration at (100.5, 37.5) is the base without the ley share; the star at the
        // origin adds (int) (1000 * LEY_FACTOR), for example 50 for a LEY_FACTOR of 0.05.
        int away = PlayerManaManager.getManaRegen(host.player);
        host.player.setPos(0.5, 64, 0.5);
        assertEquals(away + (int) (1000 * MTConfig.LEY_FACTOR), PlayerManaManager.getManaRegen(host.player));
        mahou.setFaeSpawn(true);
    }
}
