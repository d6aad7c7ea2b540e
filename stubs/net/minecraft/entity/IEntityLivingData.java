// Stand-in for the game's 1.12 spawn group data, written for this project: what a mob hands the next one of its
// group when they spawn together.
package net.minecraft.entity;

public interface IEntityLivingData {
}
