// Stand-in for the game's resource manager of the 1.16 generation, written for this project: implemented by
// the newest ResourceManager.
package net.minecraft.resources;

import java.io.IOException;

public interface IResourceManager {
    IResource func_199002_a(net.minecraft.util.ResourceLocation id) throws IOException;
}
