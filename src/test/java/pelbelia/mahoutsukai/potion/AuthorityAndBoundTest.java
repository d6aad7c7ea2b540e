package pelbelia.mahoutsukai.potion;

import static org.junit.jupiter.api.Assertions.*;
import static pelbelia.mahoutsukai.potion.EffectTesting.*;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.CreatureEntity;
import net.minecraft.entity.ai.attributes.Attributes;
import pelbelia.mahoutsukai.config.MTConfig;

class AuthorityAndBoundTest {
    /** E1: borrowed authority speeds its holder up each tick it holds, and the boost goes with it. */
    @Test
    void borrowedAuthoritySpeedsTheHolderUp() {
        reset((net.minecraft.potion.Effect) ModEffects.BORROWED_AUTHORITY);
        host.runTicks(10);
        double base = Attributes.field_233821_d_.value().defaultValue();
        assertEquals(base * (1 + MTConfig.AUTHORITY_SPEED_MULTIPLIER), player.func_110148_a(Attributes.field_233821_d_).func_111126_e(), 1e-9);
        player.removeEffect(ModEffects.BORROWED_AUTHORITY);
        host.runTicks(10);
        assertEquals(base, player.func_110148_a(Attributes.field_233821_d_).func_111126_e(), 1e-9);
    }

    /** E9: a bound player's attack is cancelled; once unbound the same attack lands. */
    @Test
    void boundPlayerCannotAttack() {
        reset((net.minecraft.potion.Effect) ModEffects.BOUND);
        CreatureEntity mob = creature(0.5, 64, 2.5);
        player.attack(mob);
        assertEquals(mob.getMaxHealth(), mob.getHealth());
        player.removeEffect(ModEffects.BOUND);
        player.attack(mob);
        assertTrue(mob.getHealth() < mob.getMaxHealth());
        mob.discard();
    }
}
