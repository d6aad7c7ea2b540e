// Stand-in for the game's 1.16 input mappings, written for this project: the old names over InputConstants.
package net.minecraft.client.util;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

public class InputMappings extends InputConstants {
    /** isKeyDown by window handle. */
    public static boolean func_216506_a(long window, int key) {
        return isKeyDown(Window.byHandle(window), key);
    }

    public static class Input extends InputConstants.Key {
        public Input(int value) {
            super(value);
        }

        public int func_197937_c() {
            return getValue();
        }
    }
}
