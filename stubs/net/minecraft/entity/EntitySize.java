// Stand-in for the game's 1.16 entity size, written for this project.
package net.minecraft.entity;

public class EntitySize {
    public final float field_220315_a;
    public final float field_220316_b;

    public EntitySize(float width, float height) {
        this.field_220315_a = width;
        this.field_220316_b = height;
    }
}
