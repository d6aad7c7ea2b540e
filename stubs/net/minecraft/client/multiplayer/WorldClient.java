// Stand-in for the game's 1.12 client world, written for this project: a link of the client level chain.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class WorldClient extends ClientLevel {
    public WorldClient(ResourceKey<Level> dimension) {
        super(dimension);
    }
}
