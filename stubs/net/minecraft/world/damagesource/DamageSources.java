// Stand-in for the game's damage sources of a level, written for this project.
package net.minecraft.world.damagesource;

public class DamageSources {
    private final DamageSource generic = new DamageSource("generic");
    private final DamageSource magic = new DamageSource("magic");

    public DamageSource generic() {
        return generic;
    }

    public DamageSource magic() {
        return magic;
    }
}
