// Stand-in for the game's resource (one file of a pack), written for this project.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class Resource implements net.minecraft.resources.IResource {
    private final URL location;

    public Resource(URL location) {
        this.location = location;
    }

    @Override
    public java.io.InputStream func_199027_b() throws IOException {
        return location.openStream();
    }

    public BufferedReader openAsReader() throws IOException {
        return new BufferedReader(new InputStreamReader(location.openStream(), StandardCharsets.UTF_8));
    }
}
