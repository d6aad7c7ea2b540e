/*
 * Drops three creatures and checks them after thirty ticks: one in the reality marble's dimension,
 * one in the default level and one placed far below the level. The two that land must end on y 64.
 * Only the one inside the marble keeps full health, and the lost one's last damage must be the
 * source the assertion names.
 */
package pelbelia.mahoutsukai.potion;

import static org.junit.jupiter.api.Assertions.*;
import static pelbelia.mahoutsukai.potion.EffectTesting.*;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.CreatureEntity;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.DamageSource;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import pelbelia.mahoutsukai.effects.projection.RealityMarbleSpellEffect;

class RealityMarbleTest {
    /** Creatures fall and land; inside the reality marble the fall handler spares them, outside the fall hurts; far below the level they take out-of-world damage. */
    @Test
    void noFallDamageInsideTheMarble() {
        // The marble's level is fetched from the server by a dimension key built from the spell's
        // identifier.
        ServerLevel marble = host.server.getLevel(ResourceKey.create(Registries.DIMENSION, RealityMarbleSpellEffect.MARBLE));
        CreatureEntity inside = creature(marble, 0.5, 64, 0.5), outside = creature(0.5, 64, 20.5), lost = creature(0.5, 64, 24.5);
        // Lifting the first two creatures ten blocks above their spawn height makes them fall back
        // onto y 64; the third starts at y -70.
        inside.setPos(0.5, 74, 0.5);
        outside.setPos(0.5, 74, 20.5);
        lost.setPos(0.5, -70, 24.5);
        host.runTicks(30);
        assertEquals(64, inside.getY(), 1e-9);
        assertEquals(inside.getMaxHealth(), inside.getHealth());
        assertEquals(64, outside.getY(), 1e-9);
        // The ten-block drop from 74 to 64 costs the outside creature 7 health, while the one
        // inside loses none.
        assertEquals(outside.getMaxHealth() - 7, outside.getHealth());
        assertSame(DamageSource.field_76380_i, lost.getLastDamageSource());
        inside.discard();
        outside.discard();
        lost.discard();
    }
}
