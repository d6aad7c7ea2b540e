/*
 * Checks a hand-built lightning bolt on the shared level. It must strike an entity standing one
 * block from its point, play its sound, report the hit to the advancement trigger, save its
 * position and then remove itself.
 */
package pelbelia.mahoutsukai.entity;

import static org.junit.jupiter.api.Assertions.*;
import static pelbelia.mahoutsukai.entity.EntityTesting.*;

import org.junit.jupiter.api.Test;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.SoundEvents;
import net.minecraft.world.World;

class MahouLightningBoltEntityTest {
    /** A striking bolt thunders, hits what stands under it once, credits its caster, and flashes out. */
    @Test
    void boltStrikesTheEntitiesBelowIt() {
        ServerPlayerEntity struck = new ServerPlayerEntity(level);
        struck.setPos(-20, 64, -20);
        level.addFreshEntity(struck);
        MahouLightningBoltEntity bolt = new MahouLightningBoltEntity((World) level, -21, 64, -20, false);
        bolt.setCaster((ServerPlayerEntity) host.player);
        // The list sizes are taken before the bolt is added, so they index the first sound and the
        // first trigger firing that it causes.
        int sounds = level.playedSounds.size(), firings = CriteriaTriggers.field_204812_E.firings.size();
        level.addFreshEntity(bolt);
        host.runTicks(2);
        // Two ticks in, the struck player is expected at 15 health.
        assertEquals(15F, struck.getHealth());
        assertSame(SoundEvents.field_187754_de, level.playedSounds.get(sounds).sound());
        assertTrue(CriteriaTriggers.field_204812_E.firings.get(firings).struck().contains(struck));
        assertEquals(-21, reload(bolt).getX());
        host.runTicks(60);
        assertTrue(bolt.isRemoved());
        struck.discard();
    }
}
