// Stand-in for the game's program linker of the 1.16 generation, written for this project: program ids are
// handed out in turn; a program is linked once both stages are there; one program is in use at a time.
package net.minecraft.client.shader;

import java.util.HashSet;
import java.util.Set;

public class ShaderLinkHelper {
    private static int next = 1;
    private static int current;
    public static final Set<Integer> linked = new HashSet<>();

    public static int func_148078_c() {
        return next++;
    }

    public static void func_148075_b(IShaderManager program) {
        if (program.func_147989_e() == null || program.func_147994_f() == null) throw new IllegalStateException("program without stages");
        linked.add(program.func_147986_h());
        program.func_147985_d();
    }

    public static void func_148077_a(IShaderManager program) {
        linked.remove(program.func_147986_h());
        if (current == program.func_147986_h()) current = 0;
    }

    public static void func_227804_a_(int program) {
        current = program;
    }

    public static int current() {
        return current;
    }
}
