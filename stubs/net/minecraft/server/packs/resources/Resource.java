// Stand-in for the game's resource (one file of a pack), written for this project.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class Resource {
    private final URL location;

    public Resource(URL location) {
        this.location = location;
    }

    public BufferedReader openAsReader() throws IOException {
        return new BufferedReader(new InputStreamReader(location.openStream(), StandardCharsets.UTF_8));
    }
}
