// Stand-in for the game's 1.16 effect type, written for this project: the 1.21 category under its old name.
package net.minecraft.potion;

public enum EffectType {
    BENEFICIAL, HARMFUL, NEUTRAL
}
