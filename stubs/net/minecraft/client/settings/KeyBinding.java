// Stand-in for the game's 1.12 and 1.16 key binding, written for this project: the old names over KeyMapping.
package net.minecraft.client.settings;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.util.InputMappings;

public class KeyBinding extends KeyMapping {
    public KeyBinding(String description, int keyCode, String category) {
        super(description, keyCode, category);
    }

    /** isPressed / consumeClick. */
    public boolean func_151468_f() {
        return consumeClick();
    }

    /** isKeyDown. */
    public boolean func_151470_d() {
        return isDown();
    }

    /** getKeyDescription. */
    public String func_151464_g() {
        return getName();
    }

    /** setKeyBindState. */
    public static void func_197980_a(InputMappings.Input key, boolean down) {
        set(key, down);
    }
}
