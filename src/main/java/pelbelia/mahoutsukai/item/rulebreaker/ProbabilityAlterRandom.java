package pelbelia.mahoutsukai.item.rulebreaker;

import net.minecraft.util.RandomSource;

/**
 * The random source of a mob whose fate the Rule Breaker has altered. While the mob holds
 * PROBABILITY_ALTER, its loot seed is drawn from this source instead of its own.
 */
public class ProbabilityAlterRandom extends RandomSource {
    public ProbabilityAlterRandom(long seed) {
        super(seed);
    }
}
