// Stand-in for the game's shader object of the 1.16 generation, written for this project: the source of one
// stage read from its stream.
package net.minecraft.client.shader;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class ShaderLoader {
    public final ShaderType type;
    public final String name;
    public final String source;

    private ShaderLoader(ShaderType type, String name, String source) {
        this.type = type;
        this.name = name;
        this.source = source;
    }

    public static ShaderLoader func_216534_a(ShaderType type, String name, InputStream in, String typeName) throws IOException {
        return new ShaderLoader(type, name, new String(in.readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Deletes the shader object; here a plain object, which holds nothing to free. */
    public void func_148054_b() {
    }

    public enum ShaderType {
        VERTEX("vertex", ".vsh"), FRAGMENT("fragment", ".fsh");

        private final String name;
        private final String extension;

        ShaderType(String name, String extension) {
            this.name = name;
            this.extension = extension;
        }

        public String func_148062_a() {
            return name;
        }
    }
}
