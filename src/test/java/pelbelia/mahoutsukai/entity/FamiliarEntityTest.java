package pelbelia.mahoutsukai.entity;

import static org.junit.jupiter.api.Assertions.*;
import static pelbelia.mahoutsukai.entity.EntityTesting.*;

import org.junit.jupiter.api.Test;

import net.minecraft.world.World;
import pelbelia.mahoutsukai.effects.familiar.SummonFamiliarSpellEffect;
import pelbelia.mahoutsukai.entity.familiar.FamiliarEntity;

class FamiliarEntityTest {

    /** G9: a summoned familiar flies for its owner, a second summon sends the first away, and it comes back from a save. */
    @Test
    void summonedFamiliarServesItsOwnerAloneAndSurvivesReload() {
        host.player.moveTo(80.5, 64, 0.5, 0, 0);
        FamiliarEntity first = SummonFamiliarSpellEffect.summonFamiliar((World) level, host.player);
        host.runTicks(2);
        assertSame(host.player, first.func_70902_q());
        assertTrue(first.flap > 0);
        FamiliarEntity familiar = SummonFamiliarSpellEffect.summonFamiliar((World) level, host.player);
        host.runTicks(2);
        assertFalse(first.isAlive());
        assertTrue(familiar.isAlive());

        FamiliarEntity copy = reload(familiar);
        familiar.discard();
        level.addFreshEntity(copy);
        host.runTicks(2);
        assertTrue(copy.isAlive());
        assertSame(copy, SummonFamiliarSpellEffect.familiarMap.get(host.player.getUUID()));
        assertSame(host.player, copy.func_70902_q());
        copy.discard();
        SummonFamiliarSpellEffect.familiarMap.remove(host.player.getUUID());
        host.tick();
    }
}
