package pelbelia.mahoutsukai.item.rulebreaker;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import pelbelia.mahoutsukai.item.ItemBase;
import pelbelia.mahoutsukai.mixin.EntityAccessor;
import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.util.EffectUtil;

/**
 * The Rule Breaker: a creature it hits has its fate altered. It holds PROBABILITY_ALTER and a mob's
 * random source becomes a ProbabilityAlterRandom, from which its loot seed is then drawn.
 */
public class RuleBreaker extends net.minecraft.item.Item {
    /** Ticks of PROBABILITY_ALTER a hit gives. */
    public static final int ALTER_TICKS = 600;

    public RuleBreaker() {
        super(ItemBase.withRegisteredId(new Item.Properties().stacksTo(1)));
    }

    @Override
    public void hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        if (target.level().isClientSide()) {
            return;
        }
        EffectUtil.buff(target, ModEffects.PROBABILITY_ALTER, false, ALTER_TICKS);
        if (target instanceof Mob mob && !(mob.getRandom() instanceof ProbabilityAlterRandom)) {
            ((EntityAccessor) mob).mahouSetRandom(new ProbabilityAlterRandom(mob.getRandom().nextLong()));
        }
    }
}
