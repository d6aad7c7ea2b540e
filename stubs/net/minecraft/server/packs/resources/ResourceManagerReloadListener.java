// Stand-in for the game's reload listener, written for this project: the host calls it with the
// resource manager after (re)loading resources.
package net.minecraft.server.packs.resources;

public interface ResourceManagerReloadListener {
    void onResourceManagerReload(ResourceManager manager);
}
