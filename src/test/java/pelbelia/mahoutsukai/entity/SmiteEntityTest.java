/*
 * Checks that a smite spawned on a player plays the smite sound, takes 6 health once, and removes
 * itself. It also checks that its life count survives a reload, and that the sound event is the
 * one in the registry.
 */
package pelbelia.mahoutsukai.entity;

import static org.junit.jupiter.api.Assertions.*;
import static pelbelia.mahoutsukai.entity.EntityTesting.*;

import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.world.World;
import pelbelia.mahoutsukai.sounds.ModSounds;

class SmiteEntityTest {
    /** A smite (as the Rhongomyniad lance casts one) sounds, hurts its target once, and fades. */
    @Test
    void smiteStrikesItsTargetOnceThenFades() {
        ServerPlayerEntity target = new ServerPlayerEntity(level);
        target.setPos(5, 64, 5);
        level.addFreshEntity(target);
        SmiteEntity smite = new SmiteEntity((World) level, target, 0.9F, 0.9F, 0.16F, 1F, 0.1F, 6F);
        smite.func_70107_b(target.func_226277_ct_(), target.func_226278_cu_(), target.func_226281_cx_());
        level.func_217376_c(smite);
        // Counting the sounds already played gives the index at which the smite's own sound will
        // land.
        int sounds = level.playedSounds.size();
        host.runTicks(15);
        // 20 − 14 = 6 health lost, over 15 ticks, which shows the strike landed once rather than
        // every tick.
        assertEquals(14F, target.getHealth());
        assertSame(ModSounds.SMITE, level.playedSounds.get(sounds).sound());
        assertSame(ModSounds.SMITE, BuiltInRegistries.SOUND_EVENT.getValue(ModSounds.SMITE.getRegistryName()));
        // The life counter reads 15 after 15 ticks and is kept through a save.
        assertEquals(15, reload(smite).getLife());
        // Five more ticks take the smite to its end.
        host.runTicks(5);
        assertTrue(smite.isRemoved());
        target.discard();
    }
}
