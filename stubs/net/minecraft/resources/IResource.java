// Stand-in for the game's resource of the 1.16 generation, written for this project.
package net.minecraft.resources;

import java.io.IOException;
import java.io.InputStream;

public interface IResource {
    InputStream func_199027_b() throws IOException;
}
