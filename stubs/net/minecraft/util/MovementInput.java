// Stand-in for the game's 1.16 movement input of the local player, written for this project: the keys held
// and the movement they give, as the client's input hooks see them.
package net.minecraft.util;

public class MovementInput {
    public float field_78902_a;
    public float field_192832_b;
    public boolean field_187255_c; // forward and back held
    public boolean field_187256_d;
    public boolean field_187257_e;
    public boolean field_187258_f;
    public boolean field_78901_c;
    public boolean field_228350_h_;
    public boolean field_78899_d; // sneak (1.12), set with field_228350_h_
}
