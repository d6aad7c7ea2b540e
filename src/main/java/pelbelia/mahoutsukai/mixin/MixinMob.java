/*
 * Runs at the head of a mob's server-side AI step to decide whether RipperInvisPotion wants its
 * goals suppressed, and if so halts navigation. The two redirects then replace the goal selector
 * ticks in that same step, stopping every available goal instead of ticking. The flag is
 * recomputed each step, so it only covers the current tick. Separately, loot table seeds come from
 * the mob's random source when it carries the probability-alter effect.
 */
package pelbelia.mahoutsukai.mixin;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.WrappedGoal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import pelbelia.mahoutsukai.item.rulebreaker.ProbabilityAlterRandom;
import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.potion.RipperInvisPotion;
import pelbelia.mahoutsukai.util.EffectUtil;

@Mixin(Mob.class)
public class MixinMob {
    /**
     * Written at the head of serverAiStep and read by both redirects later in the same call.
     */
    @Unique
    private boolean mahouSuppressGoals;

    @Inject(method = "serverAiStep()V", at = @At("HEAD"))
    private void mahouUpdateGoalSuppression(CallbackInfo ci) {
        Mob mob = (Mob) (Object) this;
        this.mahouSuppressGoals = RipperInvisPotion.shouldSuppressGoals(mob);
        if (this.mahouSuppressGoals) {
            mob.getNavigation().stop();
        }
    }

    /**
     * With require = 2, mixin application fails unless at least two tick() calls in serverAiStep
     * are redirected, so both selectors the step ticks are covered.
     */
    @Redirect(method = "serverAiStep()V", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/ai/goal/GoalSelector;tick()V"), require = 2)
    private void mahouTickGoals(GoalSelector selector) {
        if (this.mahouSuppressGoals) {
            // Each registered goal is stopped on every suppressed tick rather than just skipped,
            // so a goal that was already running does not stay in progress.
            for (WrappedGoal goal : selector.getAvailableGoals()) {
                goal.stop();
            }
        }
        else {
            selector.tick();
        }
    }

    @Redirect(method = "serverAiStep()V", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/ai/goal/GoalSelector;tickRunningGoals(Z)V"), require = 2)
    private void mahouTickRunningGoals(GoalSelector selector, boolean tickAllRunning) {
        if (this.mahouSuppressGoals) {
            for (WrappedGoal goal : selector.getAvailableGoals()) {
                goal.stop();
            }
        }
        else {
            selector.tickRunningGoals(tickAllRunning);
        }
    }

    /**
     * Sets the loot table seed from the mob's probability-altering randomizer.
     */
    @Inject(method = "Lnet/minecraft/world/entity/Mob;getLootTableSeed()J", at = @At("HEAD"), cancellable = true)
    public void mahouRuleBreakerSeedSetting(CallbackInfoReturnable<Long> cir) {
        // The vanilla seed is returned unless the effect is present and the random source is a
        // ProbabilityAlterRandom, in which case its next long becomes the seed.
        Mob current = (Mob) (Object)this;
        if(EffectUtil.hasBuff(current, ModEffects.PROBABILITY_ALTER) &&
            current.getRandom() instanceof ProbabilityAlterRandom) {
            cir.setReturnValue(current.getRandom().nextLong());
        }
    }

}
