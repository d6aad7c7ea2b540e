// Stand-in for the game's input constants (blaze3d), written for this project: keys by their GLFW code,
// and the physical key state of a window.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.util.InputMappings;
import net.minecraft.network.chat.Component;

public class InputConstants {
    private static final Map<Integer, InputMappings.Input> KEYS = new HashMap<>();

    /** The one key object for a code; created as the most derived class so every generation can use it. */
    public static InputMappings.Input getKey(int keyCode) {
        return KEYS.computeIfAbsent(keyCode, InputMappings.Input::new);
    }

    public static boolean isKeyDown(Window window, int key) {
        return window != null && window.isKeyDown(key);
    }

    public static class Key {
        private final int value;

        protected Key(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** Printable keys show their character, others their code. */
        public Component getDisplayName() {
            return Component.literal(value >= 32 && value < 127 ? String.valueOf((char) value) : "key." + value);
        }
    }
}
