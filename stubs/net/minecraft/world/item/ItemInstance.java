// Stand-in for the game's item instance, written for this project: what a stack offers to item hooks.
package net.minecraft.world.item;

public interface ItemInstance {
}
