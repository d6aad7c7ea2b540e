package pelbelia.mahoutsukai.potion;

import static org.junit.jupiter.api.Assertions.*;
import static pelbelia.mahoutsukai.potion.EffectTesting.*;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.CreatureEntity;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.DamageSource;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.server.ServerWorld;
import pelbelia.mahoutsukai.effects.projection.RealityMarbleSpellEffect;

class RealityMarbleTest {
    /** E15: inside the reality marble a fall does no harm; outside it does. */
    @Test
    void noFallDamageInsideTheMarble() {
        ServerWorld marble = new ServerWorld(host.server, ResourceKey.create(Registries.DIMENSION, RealityMarbleSpellEffect.MARBLE));
        CreatureEntity inside = creature(marble, 0.5, 64, 0.5);
        CreatureEntity outside = creature(0.5, 64, 20.5);
        inside.causeFallDamage(10, 1, DamageSource.field_76379_h);
        outside.causeFallDamage(10, 1, DamageSource.field_76379_h);
        assertEquals(inside.getMaxHealth(), inside.getHealth());
        assertEquals(outside.getMaxHealth() - 7, outside.getHealth());
        outside.discard();
    }
}
