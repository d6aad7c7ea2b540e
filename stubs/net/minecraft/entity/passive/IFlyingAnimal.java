// Stand-in for the game's 1.16 flying animal mark, written for this project.
package net.minecraft.entity.passive;

public interface IFlyingAnimal {
}
