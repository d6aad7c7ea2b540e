// Stand-in for the game's 1.16 client world, written for this project: the class the host creates.
package net.minecraft.client.world;

import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ClientWorld extends WorldClient {
    public ClientWorld(ResourceKey<Level> dimension) {
        super(dimension);
    }
}
