// Stand-in for the game's resource location (1.17-1.20 name of the identifier), written for this project.
package net.minecraft.resources;

public class ResourceLocation extends Identifier {
    public ResourceLocation(String namespace, String path) {
        super(namespace, path);
    }

    public ResourceLocation(String location) {
        super(location);
    }
}
