/*
 * Tests behaviour added to mobs. Goals and pathing halt while the target carries RIPPER_INVIS.
 * Once PROBABILITY_ALTER is on a mob, its loot-table seed is taken from its random source. The
 * held Rule Breaker and The Ripper apply those effects. The mob helper builds a mob whose
 * getRandom returns a ProbabilityAlterRandom seeded with 7, so the expected seed can be computed
 * on its own with java.util.Random(7).
 */
package pelbelia.mahoutsukai.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.goal.Goal;
import pelbelia.mahoutsukai.item.rulebreaker.ProbabilityAlterRandom;
import pelbelia.mahoutsukai.potion.ModEffects;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import pelbelia.mahoutsukai.item.ModItems;

class MixinMobTest {
    /**
     * A goal that is always usable and counts its ticks, so a count that stops rising shows the
     * selector stopped ticking it.
     */
    static class Wander extends Goal {
        int ticks;

        @Override
        public boolean canUse() {
            return true;
        }

        @Override
        public void tick() {
            ticks++;
        }
    }

    private static Mob mob(ExampleHost host) {
        Mob mob = EntityType.Builder.<Mob>of((type, level) -> new Mob(type, level) {
            // Built once per mob, so every getRandom call on that mob returns the same source.
            final RandomSource altered = new ProbabilityAlterRandom(7);

            @Override
            public RandomSource getRandom() {
                return altered;
            }
        }, MobCategory.MONSTER).build("test_mob").create(host.server.overworld());
        host.server.overworld().addFreshEntity(mob);
        return mob;
    }

    @Test
    void goalsStopUnderRipperInvisibilityAndLootSeedIsAltered() {
        ExampleHost host = ExampleHost.start();
        Mob mob = mob(host);
        Wander wander = new Wander();
        mob.goalSelector.addGoal(1, wander);
        mob.setTarget(host.player);
        host.runTicks(2);
        // Before the effect, two ticks are enough for the goal to start and tick at least once.
        assertTrue(wander.ticks > 0);
        // A path is started here so the later isDone check shows that navigation was stopped, not
        // that it never began.
        mob.getNavigation().moveTo(20, 64, 0, 0.1);
        host.player.addEffect(new MobEffectInstance(ModEffects.RIPPER_INVIS, 100, 0));
        // The count is taken after the effect is on, so two more ticks must leave it unchanged.
        int ticks = wander.ticks;
        host.runTicks(2);
        assertEquals(ticks, wander.ticks);
        assertFalse(mob.goalSelector.getAvailableGoals().iterator().next().isRunning());
        assertTrue(mob.getNavigation().isDone());
        host.player.removeEffect(ModEffects.RIPPER_INVIS);

        // Without PROBABILITY_ALTER the seed stays 0 even though the mob's random is altered, so
        // the effect is what switches the seed over.
        assertEquals(0L, mob.getLootTableSeed());
        mob.addEffect(new MobEffectInstance(ModEffects.PROBABILITY_ALTER, 100, 0));
        // The expected value is the first long of java.util.Random(7), the same seed the helper
        // gave the mob's ProbabilityAlterRandom.
        assertEquals(new Random(7).nextLong(), mob.getLootTableSeed());
    }

    /** From the hand: a Rule Breaker hit gives the mob PROBABILITY_ALTER and an altering random source; The Ripper, used, wraps its holder in the mist. */
    @Test
    void ruleBreakerHitAltersAndRipperUseConceals() {
        ExampleHost host = ExampleHost.start();
        // A plain mob whose random is not overridden, so a ProbabilityAlterRandom seen after the
        // hit can only come from the Rule Breaker.
        Mob mob = EntityType.Builder.<Mob>of((type, level) -> new Mob(type, level) {
        }, MobCategory.MONSTER).build("plain_mob").create(host.server.overworld());
        host.server.overworld().addFreshEntity(mob);
        try {
            host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.ruleBreaker.get()));
            host.player.attack(mob);
            assertTrue(mob.hasEffect(ModEffects.PROBABILITY_ALTER));
            assertInstanceOf(ProbabilityAlterRandom.class, mob.getRandom());

            ItemStack ripper = new ItemStack(ModItems.theripper.get());
            host.player.setItemInHand(InteractionHand.MAIN_HAND, ripper);
            host.player.gameMode.useItem(host.player, host.server.overworld(), ripper, InteractionHand.MAIN_HAND);
            assertTrue(host.player.hasEffect(ModEffects.RIPPER_INVIS));
        } finally {
            mob.discard();
            host.player.removeEffect(ModEffects.RIPPER_INVIS);
            host.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        }
    }

}
