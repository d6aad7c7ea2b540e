/*
 * Casts scrolls the way a player would, through the server game mode's useItem or useItemOn. It
 * checks the result on the server and, where needed, on the client: spawned entities and blocks,
 * effects given, mana paid and the stack used up. The private helper sets mana to 5000 and uses
 * one scroll, so each cost is read as 5000 minus the configured cost. An AfterEach refills stored
 * mana to its maximum after every test. The reality marble test also takes the player through
 * death and respawn, then puts the host's own player back in the player list.
 */
package pelbelia.mahoutsukai.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.entity.CreatureEntity;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.item.ItemStack;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.DamageSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.registries.DeferredItem;

import pelbelia.mahoutsukai.MahouTsukaiServerConfig;
import pelbelia.mahoutsukai.block.ModBlocks;
import pelbelia.mahoutsukai.capability.worldsave.MahouSavedData;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.dataattachments.mahou.Mahou;
import pelbelia.mahoutsukai.effects.projection.RealityMarbleSpellEffect;
import pelbelia.mahoutsukai.entity.MentalDisplacementEntity;
import pelbelia.mahoutsukai.items.spells.SpellScroll;
import pelbelia.mahoutsukai.potion.EffectTesting;
import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.tile.MahoujinTileEntity;
import pelbelia.mahoutsukai.util.EffectUtil;
import pelbelia.mahoutsukai.util.Utils;

/** A used scroll casts its spell for the player on the level, paid in mana, and is used up. */
class SpellScrollTest {
    @Test
    void usedScrollCastsItsSpell() {
        ExampleHost host = ExampleHost.start();
        var level = host.server.overworld();
        Mahou mahou = Utils.getPlayerMahou(host.player);
        mahou.setMaxMana(1000);
        mahou.setStoredMana(1000);
        host.player.moveTo(0.5, 64, 0.5, 0, 0);
        ItemStack scroll = new ItemStack(ModItems.mentalDisplacementScroll.get());
        host.player.setItemInHand(InteractionHand.MAIN_HAND, scroll);

        // useItem runs the server side of a right-click, and the entity is then found by type
        // among all the level's entities, so one left over from an earlier test would break the
        // count of one.
        host.player.gameMode.useItem(host.player, level, scroll, InteractionHand.MAIN_HAND);
        var eyes = level.getAllEntities().stream().filter(e -> e instanceof MentalDisplacementEntity).map(e -> (MentalDisplacementEntity) e).toList();
        assertEquals(1, eyes.size());
        assertEquals(host.player.getUUID(), eyes.get(0).getOwnerId());
        assertEquals(1000 - MahouTsukaiServerConfig.displacement.mental.MENTAL_DISPLACEMENT_MANA_COST, mahou.getStoredMana());
        assertTrue(scroll.isEmpty());
        // The entity is discarded and the saved displacement position cleared, so later tests
        // start without either.
        eyes.get(0).discard();
        mahou.setMentalDisplacementPos(null);

        // a boundary scroll used on a block draws its barrier circle on it, cast by the player
        BlockPos ground = new BlockPos(30, 60, 30);
        level.setBlockAndUpdate(ground, Blocks.STONE.defaultBlockState());
        ItemStack boundary = new ItemStack(ModItems.boundaryAlarmScroll.get());
        host.player.setItemInHand(InteractionHand.MAIN_HAND, boundary);
        // The hit is on the top face of the stone at 30, 60, 30, at point 30.5, 61, 30.5, so the
        // circle is placed on the block above, 30, 61, 30.
        host.player.gameMode.useItemOn(host.player, level, boundary, InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(30.5, 61, 30.5), Direction.UP, ground, false));
        assertEquals(ModBlocks.alarmBarrier, level.getBlockState(ground.above()).getBlock());
        assertEquals(host.player.getUUID(), ((MahoujinTileEntity) level.getBlockEntity(ground.above())).getCasterUUID());
        assertTrue(boundary.isEmpty());
        level.removeBlock(ground.above(), false);
        // Mana is refilled here as well as in the AfterEach, because the boundary scroll may have
        // spent some.
        mahou.setStoredMana(mahou.getMaxMana());
    }

    /**
     * JUnit runs this after each test even when the test fails, so a test that stops before its
     * own reset still leaves the next one with full mana.
     */
    @AfterEach
    void refill() {
        Mahou mahou = Utils.getPlayerMahou(ExampleHost.start().player);
        mahou.setStoredMana(mahou.getMaxMana());
    }

    /** The player, with 5000 mana, holding the scroll, which it uses. */
    private static ItemStack use(ExampleHost host, DeferredItem<SpellScroll> scroll) {
        // Max and stored mana are both set to 5000 on every call, so each cost is measured from
        // 5000 whatever earlier casts spent.
        Mahou mahou = Utils.getPlayerMahou(host.player);
        mahou.setMaxMana(5000);
        mahou.setStoredMana(5000);
        ItemStack stack = new ItemStack(scroll.get());
        host.player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // The same stack object is handed to useItem and returned, so the caller can check that it
        // was used up.
        host.player.gameMode.useItem(host.player, host.player.level(), stack, InteractionHand.MAIN_HAND);
        return stack;
    }

    /** The eyes scrolls give their eyes to the caster, each for its cost. */
    @Test
    void eyesScrollsGiveTheirEyes() {
        ExampleHost host = ExampleHost.start();
        var eyes = MahouTsukaiServerConfig.eyes;
        // Each scroll maps to an array holding its effect holder at index 0 and its configured
        // cost at index 1; Map.of gives no iteration order, so each pass removes its effect and
        // relies on use to reset mana.
        Map<DeferredItem<SpellScroll>, Object[]> scrolls = Map.of(
                ModItems.reversionEyesScroll, new Object[] {ModEffects.REVERSION_EYES, eyes.reversion.REVERSION_EYES_MANA_COST},
                ModItems.blackFlameEyesScroll, new Object[] {ModEffects.BLACK_FLAME_EYES, eyes.blackFlame.BLACK_FLAME_MANA_COST},
                ModItems.deathCollectionEyesScroll, new Object[] {ModEffects.DEATH_COLLECTION_EYES, eyes.deathCollection.DEATH_COLLECTION_MANA_COST},
                ModItems.faySightEyesScroll, new Object[] {ModEffects.FAY_SIGHT_EYES, eyes.faySight.FAY_SIGHT_MANA_COST},
                ModItems.insightEyesScroll, new Object[] {ModEffects.INSIGHT, eyes.insight.INSIGHT_MANA_COST});
        scrolls.forEach((scroll, effectAndCost) -> {
            @SuppressWarnings("unchecked")
            Holder<MobEffect> effect = (Holder<MobEffect>) effectAndCost[0];
            ItemStack stack = use(host, scroll);
            assertTrue(stack.isEmpty());
            assertTrue(EffectUtil.hasBuff(host.player, effect));
            // Because use resets mana to 5000, the check covers only this scroll's cost; a cost of
            // 30 would expect 4970.
            assertEquals(5000 - (int) effectAndCost[1], Utils.getPlayerMahou(host.player).getStoredMana());
            host.player.removeEffect(effect);
        });
    }

    /** Borrowed authority's scroll speeds its caster up within ten ticks; butterfly effect's gives foresight, which reaches the client. */
    @Test
    void authorityAndButterflyScrollsGiveTheirEffects() {
        ExampleHost host = ExampleHost.start();
        use(host, ModItems.borrowedAuthorityScroll);
        assertEquals(5000 - MahouTsukaiServerConfig.mystic.borrowedAuthority.AUTHORITY_MANA_COST, Utils.getPlayerMahou(host.player).getStoredMana());
        // Ten ticks pass before the attribute is read, so the effect has had time to change it.
        host.runTicks(10);
        double base = Attributes.field_233821_d_.value().defaultValue();
        // The expected value is the attribute's default times one plus the configured multiplier;
        // a default of 2 and a multiplier of 0.5 would give 3, compared within 1e-9.
        assertEquals(base * (1 + MTConfig.AUTHORITY_SPEED_MULTIPLIER), host.player.func_110148_a(Attributes.field_233821_d_).func_111126_e(), 1e-9);
        host.player.removeEffect(ModEffects.BORROWED_AUTHORITY);
        host.runTicks(10);

        use(host, ModItems.butterflyEffectScroll);
        // One tick carries the effect to the client, where hasBuff is checked on the client's
        // player rather than the server's.
        host.tick();
        assertTrue(EffectUtil.hasBuff(host.client.player, ModEffects.FORESIGHT));
        host.player.removeEffect(ModEffects.FORESIGHT);
        host.tick();
    }

    /** Immunity exchange guards its caster against the kind of damage it took last; other kinds still hurt. */
    @Test
    void immunityExchangeGuardsAgainstTheLastDamageKind() {
        ExampleHost host = ExampleHost.start();
        // The hurt timer is cleared before every hit so that each hit lands regardless of the one
        // just before it.
        host.player.invulnerableTime = 0;
        host.player.hurt(DamageSource.field_82729_p, 2);
        use(host, ModItems.immunityExchangeScroll);
        // The kind of the hit taken before the cast, field_82729_p, is what the scroll recorded,
        // read back as "anvil".
        assertEquals("anvil", Utils.getPlayerMahou(host.player).getImmunityDamageType());
        host.player.setHealth(host.player.getMaxHealth());
        host.player.invulnerableTime = 0;
        host.player.hurt(DamageSource.field_82729_p, 2);
        assertEquals(host.player.getMaxHealth(), host.player.getHealth());
        host.player.invulnerableTime = 0;
        // A different kind, field_76377_j, still takes the full 2 while the recorded kind left
        // health full.
        host.player.hurt(DamageSource.field_76377_j, 2);
        assertEquals(host.player.getMaxHealth() - 2, host.player.getHealth());
        host.player.removeEffect(ModEffects.IMMUNITY_EXCHANGE);
        // The effect and the recorded kind are cleared separately, because the kind is kept in the
        // player's Mahou data.
        Utils.getPlayerMahou(host.player).setImmunityDamageType(null);
        host.player.setHealth(host.player.getMaxHealth());
        host.player.invulnerableTime = 0;
    }

    /**
     * The reality marble scroll keeps the caster's place and takes it onto the marble's ground, its client
     * into a level of the marble, which the overworld's entities no longer reach; dead there, the player respawns at its
     * return point in the overworld, on the server as on its client.
     */
    @Test
    void realityMarbleScrollTakesTheCasterIntoTheMarbleAndBack() {
        ExampleHost host = ExampleHost.start();
        var overworld = host.server.overworld();
        // The marble level is looked up on the server under the dimension key built from
        // RealityMarbleSpellEffect.MARBLE.
        var marble = host.server.getLevel(ResourceKey.create(Registries.DIMENSION, RealityMarbleSpellEffect.MARBLE));
        CreatureEntity creature = EffectTesting.creature(overworld, 22.5, 70, 20.5);
        creature.setDeltaMovement(0.5, 0, 0);
        host.player.teleportTo(20.5, 70, 20.5);
        // A tick first lets the client track the creature, so its absence inside the marble and
        // its return later are both meaningful.
        host.tick();
        assertNotNull(host.client.level.getEntity(creature.getId()));
        use(host, ModItems.realityMarbleScroll);
        assertEquals(5000 - MahouTsukaiServerConfig.projection.realityMarble.MARBLE_MANA_COST, Utils.getPlayerMahou(host.player).getStoredMana());
        host.tick();
        assertSame(marble, host.player.level());
        // The saved return point is the block 20, 70, 20 the player stood on when casting from
        // 20.5, 70, 20.5, read through a new MahouSavedData over the overworld.
        assertEquals(new BlockPos(20, 70, 20), new MahouSavedData(overworld).getPlayerSpawn(host.player.getUUID()));
        assertSame(marble.dimension(), host.client.level.dimension());
        assertSame(host.client.level, host.client.player.level());
        // On the client the player stands at 20, 64, 20 in the marble, with the marble's ground at
        // y 63 checked next.
        assertEquals(new BlockPos(20, 64, 20), host.client.player.blockPosition());
        assertSame(marble.getBlockState(new BlockPos(20, 63, 20)), host.client.level.getBlockState(new BlockPos(20, 63, 20))); // the marble's ground
        assertNull(host.client.level.getEntity(creature.getId()));

        // 1000 damage of kind field_76380_i kills the player; after the client asks to respawn,
        // the server puts a new player object in the list.
        host.player.hurt(DamageSource.field_76380_i, 1000);
        host.tick();
        host.client.player.respawn();
        host.tick();
        // The respawned player is fetched by UUID, because host.player still refers to the dead
        // one.
        ServerPlayer back = host.server.getPlayerList().getPlayer(host.player.getUUID());
        assertNotSame(host.player, back);
        assertSame(overworld, back.level());
        // The respawn uses the saved return point, 20, 70, 20 in the overworld, and the client
        // follows it there and sees the creature again.
        assertEquals(new BlockPos(20, 70, 20), back.blockPosition());
        assertSame(overworld.dimension(), host.client.level.dimension());
        assertSame(host.client.level, host.client.player.level());
        assertEquals(new BlockPos(20, 70, 20), host.client.player.blockPosition());
        assertNotNull(host.client.level.getEntity(creature.getId()));

        // the host's own player takes the respawned one's place again
        host.server.getPlayerList().remove(back);
        host.tick(); // the level sends its leaving to no client: the client's player stands for the host's again
        // The dead player's field_70128_L, health and deathTime are reset before placeNewPlayer
        // takes it back, so it returns alive with full health.
        host.player.field_70128_L = false;
        host.player.setHealth(host.player.getMaxHealth());
        host.player.deathTime = 0;
        host.server.getPlayerList().placeNewPlayer(host.player, overworld);
        host.player.teleportTo(0.5, 64, 0.5);
        // The saved return point for this player is removed along with the creature, so no marble
        // state is left for later tests.
        new MahouSavedData(overworld).realityMarbleSpawns.remove(host.player.getUUID());
        creature.discard();
        host.tick();
    }
}
