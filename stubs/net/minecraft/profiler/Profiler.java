// Stand-in for the game's 1.12 profiler, written for this project: the sections open now, innermost last.
package net.minecraft.profiler;

import java.util.ArrayDeque;
import java.util.Deque;

public class Profiler {
    public final Deque<String> sections = new ArrayDeque<>();

    /** startSection. */
    public void func_76320_a(String name) {
        sections.addLast(name);
    }

    /** endSection. */
    public void func_76319_b() {
        sections.removeLast();
    }
}
