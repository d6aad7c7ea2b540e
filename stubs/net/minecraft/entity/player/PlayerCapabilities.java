// Stand-in for the game's 1.12 player abilities, written for this project: the creative flag.
package net.minecraft.entity.player;

public class PlayerCapabilities {
    public boolean field_75098_d;
}
