package pelbelia.mahoutsukai.mana;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import pelbelia.mahoutsukai.capability.gemmahou.GemMahou;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.dataattachments.mahou.Mahou;
import pelbelia.mahoutsukai.entity.fae.FaeEntity;
import pelbelia.mahoutsukai.item.attunedgems.AttunedGem;
import pelbelia.mahoutsukai.util.Utils;

class ManaDrainTest {
    final ExampleHost host = ExampleHost.start();
    final Mahou mahou = Utils.getPlayerMahou(host.player);
    final GemMahou gem = gem(50);

    GemMahou gem(int mana) {
        ItemStack stack = new ItemStack(new AttunedGem(new Item.Properties()));
        host.player.getInventory().armor.set(0, stack);
        GemMahou gem = Utils.getGemMahou(stack);
        gem.setStoredMana(mana);
        return gem;
    }

    @AfterEach
    void reset() {
        host.player.getInventory().armor.set(0, ItemStack.EMPTY);
        MTConfig.MAGIC_DAMAGES_PLAYER = false;
        host.player.setHealth(20);
    }

    /** C2: a spell's cost empties the player first, then its gems; the player's share reaches its client and hurts it. */
    @Test
    void spellsDrainThePlayerThenItsGemsAndOverspendingHurts() {
        MTConfig.MAGIC_DAMAGES_PLAYER = true;
        host.server.overworld().setDayTime(host.server.overworld().getDayTime() / 100 * 100 + 1); // no mana regeneration (every 100 ticks) on the next tick
        mahou.setStoredMana(30);
        assertEquals(60, PlayerManaManager.drainMana(host.player, 60, false, false));
        assertEquals(0, mahou.getStoredMana());
        assertEquals(20, gem.getStoredMana());
        assertEquals(20 - 30 * (float) MTConfig.MAGIC_DAMAGE_VALUE, host.player.getHealth(), 1e-4);
        mahou.setStoredMana(7);
        host.tick();
        assertEquals(0, Utils.getPlayerMahou(host.client.player).getStoredMana());
    }

    @Test
    void withGemsAllowedAShortfallTakesNothing() {
        mahou.setStoredMana(30);
        assertEquals(0, PlayerManaManager.drainMana(host.player, 100, false, false));
        assertEquals(30, mahou.getStoredMana());
        assertEquals(50, gem.getStoredMana());
    }

    @Test
    void spendingPastTheCounterGrowsMaxManaInProportion() {
        mahou.setMaxMana(100);
        mahou.setManaToUseCounter(50);
        mahou.setStoredMana(120);
        PlayerManaManager.drainMana(host.player, 120, true, true);
        assertEquals(100 + MTConfig.MANA_INCREASE + 70 * MTConfig.MANA_INCREASE / MTConfig.MANA_UP_COUNTER, mahou.getMaxMana());
        assertEquals(MTConfig.MANA_UP_COUNTER - 70 % MTConfig.MANA_UP_COUNTER, mahou.getManaToUseCounter());
    }

    /** C3 rule: on a ley-line star regeneration gains the ley share of the max mana (away from the lines it does
     * not), and a strong line there spawns a fae near a player with magic. */
    @Test
    void leyLinesAddTheirShareOfMaxManaToRegen() {
        mahou.setMaxMana(1000);
        mahou.setFaeSpawn(false);
        host.player.setPos(100.5, 64, 37.5);
        int away = PlayerManaManager.getManaRegen(host.player);
        host.player.setPos(0.5, 64, 0.5);
        assertEquals(away + (int) (1000 * MTConfig.LEY_FACTOR), PlayerManaManager.getManaRegen(host.player));
        mahou.setFaeSpawn(true);
        boolean magic = mahou.hasMagic();
        mahou.setHasMagic(true);
        double rate = MTConfig.FAE_SPAWN_RATE;
        MTConfig.FAE_SPAWN_RATE = 10;
        PlayerManaManager.getManaRegen(host.player);
        MTConfig.FAE_SPAWN_RATE = rate;
        host.tick();
        List<Entity> fae = host.server.overworld().getAllEntities().stream().filter(e -> e instanceof FaeEntity).toList();
        assertEquals(1, fae.size());
        fae.forEach(Entity::discard);
        mahou.setHasMagic(magic);
    }
}
