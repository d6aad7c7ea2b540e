// Stand-in for the game's hand, written for this project.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
