// Stand-in for the game's resource location (1.12 and 1.16 name of the identifier), written for this project.
package net.minecraft.util;

public class ResourceLocation extends net.minecraft.resources.ResourceLocation {
    public ResourceLocation(String namespace, String path) {
        super(namespace, path);
    }

    public ResourceLocation(String location) {
        super(location);
    }

    public String func_110623_a() {
        return getPath();
    }

    public String func_110624_b() {
        return getNamespace();
    }
}
