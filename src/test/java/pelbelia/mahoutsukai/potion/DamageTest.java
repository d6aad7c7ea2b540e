/*
 * Drives effects that hook hurt, damage and attack handling on the shared EffectTesting host, each
 * test first resetting the player. It covers immunity to one stored damage type, the damage
 * exchange scroll turning a hurt into mana with its use count on the client HUD, damage and new
 * effects copied to a replication target, and the strengthening tag adding attack damage and dig
 * speed. dig places stone and counts ticks until it breaks.
 */
package pelbelia.mahoutsukai.potion;

import static org.junit.jupiter.api.Assertions.*;
import static pelbelia.mahoutsukai.potion.EffectTesting.*;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.entity.CreatureEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.potion.Effect;
import net.minecraft.util.DamageSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import example.Input;
import pelbelia.mahoutsukai.MahouTsukaiServerConfig;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.dataattachments.mahou.IMahou;
import pelbelia.mahoutsukai.effects.projection.StrengtheningSpellEffect;
import pelbelia.mahoutsukai.util.Utils;

/** The effects reached from the hurt, damage and attack events. */
class DamageTest {
    /** Immunity exchange cancels the hurt of the stored damage type only. */
    @Test
    void immunityExchangeStopsTheStoredDamageType() {
        reset((Effect) ModEffects.IMMUNITY_EXCHANGE);
        // Only the type stored under this id is blocked, so the second source below must still
        // hurt.
        Utils.getPlayerMahou(player).setImmunityDamageType("magic");
        player.hurt(DamageSource.field_76376_m, 4);
        assertEquals(player.getMaxHealth(), player.getHealth());
        // Cleared between the hurts so invulnerability frames cannot absorb the second one.
        player.invulnerableTime = 0;
        player.hurt(DamageSource.field_76377_j, 4);
        assertEquals(player.getMaxHealth() - 4, player.getHealth());
        // Cleared so later tests see no stored immunity type.
        Utils.getPlayerMahou(player).setImmunityDamageType(null);
    }

    /** The damage exchange scroll, used, adds a use that the client's HUD counts; the next hurt turns into mana. */
    @Test
    void damageExchangeTurnsHurtIntoMana() {
        reset(null);
        IMahou mahou = Utils.getPlayerMahou(player);
        // Exactly the cost, so a successful cast leaves 0, which is checked below.
        mahou.setStoredMana(MahouTsukaiServerConfig.exchange.damage.DAMAGE_EXCHANGE_MANA_COST);
        Input.hold(new ItemStack(ModItems.damageExchangeScroll.get()));
        // A press then a release of the use button, sent as a full click through client input.
        Input.use(true);
        Input.use(false);
        host.runTicks(2);
        // A rendered frame fills the HUD text list that the assertion reads.
        host.client.renderFrame(0F);
        assertTrue(host.client.hud.texts.stream().anyMatch(t -> t.text().equals("mahoutsukai.damage_exchange.count 1")));
        assertEquals(0, mahou.getStoredMana());
        player.hurt(DamageSource.field_76377_j, 2);
        assertEquals(player.getMaxHealth(), player.getHealth());
        // The mana gained is the hurt amount times the gain setting, truncated to int. With a gain
        // of 2.5, a hurt of 2 gives 5.
        assertEquals((int) (2 * MahouTsukaiServerConfig.exchange.damage.DAMAGE_EXCHANGE_MANA_GAIN), mahou.getStoredMana());
        // That one hurt used up the single exchange use.
        assertEquals(0, mahou.getDamageExchangeUses());
        // One tick carries the zeroed count to the client. After it the count line is gone and the
        // mana bar shows the new mana.
        host.runTicks(1);
        host.client.renderFrame(0F);
        assertTrue(host.client.hud.texts.stream().noneMatch(t -> t.text().startsWith("mahoutsukai.damage_exchange.count")));
        assertTrue(host.client.hud.texts.stream().anyMatch(t -> t.text().equals("mahoutsukai.manabar " + mahou.getStoredMana() + " / " + mahou.getMaxMana())));
    }

    /** The caster's damage and new effects are replicated on its target. */
    @Test
    void damageReplicationSharesDamageAndEffects() {
        reset(null);
        CreatureEntity mob = creature(0.5, 64, 3.5);
        Utils.getPlayerMahou(player).setDamageReplicationTarget(mob.getUUID());
        player.hurt(DamageSource.field_76377_j, 3);
        // The mob loses the same 3 health the player took.
        assertEquals(mob.getMaxHealth() - 3, mob.getHealth());
        give(player, (Effect) ModEffects.FORESIGHT);
        assertTrue(mob.hasEffect(ModEffects.FORESIGHT));
        Utils.getPlayerMahou(player).setDamageReplicationTarget(null);
        mob.discard();
    }

    /** A strengthened weapon hits harder by its level. */
    @Test
    void strengthenedWeaponHitsHarder() {
        reset(null);
        CreatureEntity mob = creature(0.5, 64, 2.5);
        // A bare new Item, so the first hit measures base damage with no item bonus.
        ItemStack stick = new ItemStack(new net.minecraft.item.Item(new Item.Properties()));
        player.setItemInHand(InteractionHand.MAIN_HAND, stick);
        player.attack(mob);
        float plain = mob.getMaxHealth() - mob.getHealth();
        // Health and invulnerability are reset so the second hit lands in full and can be compared
        // with the first.
        mob.setHealth(mob.getMaxHealth());
        mob.invulnerableTime = 0;
        CompoundNBT tag = new CompoundNBT();
        tag.putInt(StrengtheningSpellEffect.TAG, 3);
        stick.setTag(tag);
        player.attack(mob);
        // Level 3 adds exactly 3 damage to the hit.
        assertEquals(plain + 3, mob.getMaxHealth() - mob.getHealth(), 1e-6);
        player.setItemInHand(InteractionHand.MAIN_HAND, net.minecraft.world.item.ItemStack.EMPTY);
        mob.discard();
    }

    /** A strengthened sword digs stone as the right tool would, twice as fast, and the break takes a point of its wear back. */
    @Test
    void strengthenedToolDigsFasterAndHarvests() {
        reset(null);
        BlockPos pos = new BlockPos(2, 63, 2);
        ItemStack sword = new ItemStack(Items.IRON_SWORD);
        player.setItemInHand(InteractionHand.MAIN_HAND, sword);
        // A plain iron sword breaks stone in about 150 ticks (within 1), and the break costs it 2
        // wear.
        assertEquals(150, dig(pos), 1);
        assertEquals(2, sword.getDamageValue());
        CompoundNBT tag = new CompoundNBT();
        tag.putInt(StrengtheningSpellEffect.TAG, 1);
        sword.setTag(tag);
        // At level 1 the same break takes about 23 ticks, and wear rises by only 1, to 3.
        assertEquals(23, dig(pos), 1);
        assertEquals(3, sword.getDamageValue());
        player.setItemInHand(InteractionHand.MAIN_HAND, net.minecraft.world.item.ItemStack.EMPTY);
    }

    /** The ticks the player takes to break stone placed at pos. */
    static int dig(BlockPos pos) {
        ServerLevel level = (ServerLevel) player.level();
        level.setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState());
        player.gameMode.handleBlockBreakAction(pos, ServerboundPlayerActionPacket.Action.START_DESTROY_BLOCK, Direction.UP, 320, 0);
        // Counting starts at 1 and stops at 400, so a block that never breaks returns 400 instead
        // of looping. Stone already gone after the start action returns 1, and stone gone after
        // one tick returns 2.
        int ticks = 1;
        for (; ticks < 400 && !level.getBlockState(pos).isAir(); ticks++) host.tick();
        return ticks;
    }
}
