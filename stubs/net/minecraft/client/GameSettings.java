// Stand-in for the game's 1.16 settings, written for this project: the old names of the movement keys.
package net.minecraft.client;

import net.minecraft.client.settings.KeyBinding;

public class GameSettings extends Options {
    public final KeyBinding field_74351_w = keyUp;
    public final KeyBinding field_74370_x = keyLeft;
    public final KeyBinding field_74368_y = keyDown;
    public final KeyBinding field_74366_z = keyRight;
    public final KeyBinding field_74314_A = keyJump;
    public final KeyBinding field_228046_af_ = keyShift;
    public final KeyBinding field_151444_V = keySprint;
    public int field_74362_aa; // the particle setting (1.12): 0 all, 1 decreased, 2 minimal

    // the view (0 first person) and the attack key (the left button) under their 1.12 names
    public int field_74320_O;
    public final KeyBinding field_74312_F = new KeyBinding("key.attack", -100, "key.categories.gameplay");
}
