// Stand-in for the game's 1.16 attribute, written for this project: a named value with a default.
package net.minecraft.entity.ai.attributes;

public class Attribute {
    private final String name;
    private final double defaultValue;

    public Attribute(String name, double defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public double func_111110_b() {
        return defaultValue;
    }

    @Override
    public String toString() {
        return name;
    }
}
