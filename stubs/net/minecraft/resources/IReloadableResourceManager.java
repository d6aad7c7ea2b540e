// Stand-in for the game's reloadable resource manager of the 1.16 generation, written for this project.
package net.minecraft.resources;

public interface IReloadableResourceManager extends IResourceManager {
    void func_219534_a(IResourceManagerReloadListener listener);
}
