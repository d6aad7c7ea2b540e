package pelbelia.mahoutsukai.mana;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.dataattachments.mahou.Mahou;
import pelbelia.mahoutsukai.dataattachments.settingsmahou.MahouSettings;
import pelbelia.mahoutsukai.dataattachments.settingsmahou.MahouSettings.Spell;
import pelbelia.mahoutsukai.util.Utils;

/** The player's magic across its life: the server handler's clone, login, tick, wake-up and item-use events. */
class ManaEventsTest {
    final ExampleHost host = ExampleHost.start();
    final Mahou mahou = Utils.getPlayerMahou(host.player);

    /** C1: a clone (respawn) takes over the old player's magic and settings, and its client hears of it. */
    @Test
    void cloneCarriesMagicAndSettingsOver() {
        mahou.setMaxMana(777);
        Utils.getSettingsMahou(host.player).setIntSettings(Spell.GANDR.ordinal(), List.of(9, 8, 7, 6, 5, 4));
        ServerPlayerEntity clone = new ServerPlayerEntity(host.server.overworld());
        clone.setUUID(host.player.getUUID());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(clone, (PlayerEntity) host.player, true));
        host.tick();
        assertEquals(777, Utils.getPlayerMahou(clone).getMaxMana());
        assertEquals(List.of(9, 8, 7, 6, 5, 4), MahouSettings.getIntSettings(clone, Spell.GANDR));
        assertEquals(777, Utils.getPlayerMahou(host.client.player).getMaxMana());
    }

    /** C1: on login the player's magic and settings go to its client. */
    @Test
    void loginSendsMagicAndSettings() {
        mahou.setMaxMana(432);
        Utils.getSettingsMahou(host.player).setIntSettings(Spell.MORGAN.ordinal(), List.of(1, 1, 1, 0, 0, 0));
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.fml.common.gameevent.PlayerEvent.PlayerLoggedInEvent(host.player));
        host.tick();
        assertEquals(432, Utils.getPlayerMahou(host.client.player).getMaxMana());
        assertEquals(List.of(1, 1, 1, 0, 0, 0), MahouSettings.getIntSettings(host.client.player, Spell.MORGAN));
    }

    /** C3: mana comes back once every 100 ticks, and a share of the max on waking by day (not at night). */
    @Test
    void manaRegeneratesOnTicksAndOnWakingByDay() {
        mahou.setMaxMana(1000);
        mahou.setStoredMana(0);
        host.runTicks(100);
        int regenerated = mahou.getStoredMana();
        assertTrue(regenerated > 0);
        host.server.overworld().setDayTime(14_000);
        MinecraftForge.EVENT_BUS.post(new PlayerWakeUpEvent((PlayerEntity) host.player));
        assertEquals(regenerated, mahou.getStoredMana());
        host.server.overworld().setDayTime(24_000 + 1_000);
        MinecraftForge.EVENT_BUS.post(new PlayerWakeUpEvent((PlayerEntity) host.player));
        assertEquals(regenerated + (int) (MTConfig.MANA_RECOVERY_SLEEP * 1000), mahou.getStoredMana());
    }

    /** C7: drinking a milk bucket (a buff-clear item by default) clears the player's magical buffs and leaves a bucket. */
    @Test
    void drinkingMilkClearsMagicalBuffs() {
        mahou.setDamageExchangeUses(3);
        Utils.getLivingMahou(host.player).setActing(12);
        ItemStack milk = new ItemStack(Items.MILK_BUCKET);
        host.player.setItemInHand(InteractionHand.MAIN_HAND, milk);
        host.player.gameMode.useItem(host.player, host.server.overworld(), milk, InteractionHand.MAIN_HAND);
        host.runTicks(31);
        assertEquals(3, mahou.getDamageExchangeUses());
        host.tick();
        assertEquals(0, mahou.getDamageExchangeUses());
        assertEquals(-1, Utils.getLivingMahou(host.player).getActing());
        assertEquals(Items.BUCKET, host.player.getMainHandItem().getItem());
        host.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
    }
}
