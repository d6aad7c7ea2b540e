// Stand-in for the Brigadier command library, written for this project.
package com.mojang.brigadier.suggestion;

import java.util.List;

/** Texts that may replace the input from {@code start} to its end. */
public class Suggestions {
    private final int start;
    private final List<String> list;

    public Suggestions(int start, List<String> list) {
        this.start = start;
        this.list = List.copyOf(list);
    }

    public int getStart() {
        return start;
    }

    public List<String> getList() {
        return list;
    }
}
