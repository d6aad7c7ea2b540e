// Stand-in for the game's client level, written for this project.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.World;
import net.minecraft.world.level.Level;

public class ClientLevel extends World {
    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }
}
