// Stand-in for the game's world of the 1.12 and 1.16 generations, written for this project: one link of the
// level chain (Level <- World <- ServerLevel/ClientLevel), so that one level object serves every generation.
package net.minecraft.world;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class World extends Level {
    protected World(ResourceKey<Level> dimension, boolean clientSide) {
        super(dimension, clientSide);
    }
}
