// Stand-in for the game's 1.16 player inventory, written for this project: the most derived link.
package net.minecraft.entity.player;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class PlayerInventory extends Inventory {
    public PlayerInventory(Player player) {
        super(player);
    }
}
