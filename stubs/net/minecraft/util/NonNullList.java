// Stand-in for the game's 1.12/1.16 non-null list, written for this project: the most derived link.
package net.minecraft.util;

import java.util.List;

public class NonNullList<E> extends net.minecraft.core.NonNullList<E> {
    public NonNullList(List<E> list, E defaultValue) {
        super(list, defaultValue);
    }
}
