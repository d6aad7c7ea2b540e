// Stand-in for the game's 1.16 game rules, written for this project: boolean rules by key, on until set off.
package net.minecraft.world;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    public static final RuleKey<BooleanValue> field_223598_a = new RuleKey<>("doFireTick");

    private final Map<RuleKey<?>, Boolean> values = new HashMap<>();

    public boolean func_223586_b(RuleKey<BooleanValue> key) {
        return values.getOrDefault(key, true);
    }

    public void set(RuleKey<BooleanValue> key, boolean value) {
        values.put(key, value);
    }

    public record RuleKey<T>(String id) {
    }

    public static class BooleanValue {
    }
}
