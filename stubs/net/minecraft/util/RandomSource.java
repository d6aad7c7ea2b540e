// Stand-in for the game's random source, written for this project: a java.util.Random, so the newest name and
// the older generations' Random are one object.
package net.minecraft.util;

import java.util.Random;

public class RandomSource extends Random {
    public RandomSource() {
    }

    public RandomSource(long seed) {
        super(seed);
    }

    public static RandomSource create() {
        return new RandomSource();
    }
}
