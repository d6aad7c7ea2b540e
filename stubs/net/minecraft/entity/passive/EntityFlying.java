// Stand-in for the game's 1.12 flying-mob marker, written for this project: the 1.16 one under its 1.12 name.
package net.minecraft.entity.passive;

public interface EntityFlying extends IFlyingAnimal {
}
