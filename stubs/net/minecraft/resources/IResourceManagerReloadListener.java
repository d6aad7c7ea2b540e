// Stand-in for the game's resource reload listener of the 1.16 generation, written for this project.
package net.minecraft.resources;

public interface IResourceManagerReloadListener {
    void func_195410_a(IResourceManager manager);
}
