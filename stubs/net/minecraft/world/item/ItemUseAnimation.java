// Stand-in for the game's item use animation, written for this project: how an item in use is held; a
// BLOCK item held in use blocks (LivingEntity.isBlocking).
package net.minecraft.world.item;

public enum ItemUseAnimation {
    NONE, BLOCK
}
