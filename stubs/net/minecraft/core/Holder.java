// Stand-in for the game's registry holder, written for this project.
package net.minecraft.core;

public interface Holder<T> {
    T value();

    // the id a registered holder was registered under
    default String getRegisteredName() {
        return "[unregistered]";
    }

    static <T> Holder<T> direct(T value) {
        return () -> value;
    }
}
