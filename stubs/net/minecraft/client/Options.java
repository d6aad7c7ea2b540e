// Stand-in for the game's options, written for this project: the movement and use key mappings, the hidden-HUD
// flag (F1) and the mappings mods register.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.settings.KeyBinding;

/** Keys by their GLFW codes. */
public class Options {
    public final KeyBinding keyUp = new KeyBinding("key.forward", 87, "key.categories.movement");
    public final KeyBinding keyLeft = new KeyBinding("key.left", 65, "key.categories.movement");
    public final KeyBinding keyDown = new KeyBinding("key.back", 83, "key.categories.movement");
    public final KeyBinding keyRight = new KeyBinding("key.right", 68, "key.categories.movement");
    public final KeyBinding keyJump = new KeyBinding("key.jump", 32, "key.categories.movement");
    public final KeyBinding keyShift = new KeyBinding("key.sneak", 340, "key.categories.movement");
    public final KeyBinding keySprint = new KeyBinding("key.sprint", 341, "key.categories.movement");
    public final KeyBinding keyUse = new KeyBinding("key.use", -99, "key.categories.gameplay"); // the right button
    public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(keyUp, keyLeft, keyDown, keyRight, keyJump, keyShift, keySprint));
    public boolean hideGui;
}
