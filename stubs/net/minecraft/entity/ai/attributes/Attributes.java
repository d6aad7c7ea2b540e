// Stand-in for the game's 1.16 attributes, written for this project.
package net.minecraft.entity.ai.attributes;

public class Attributes {
    public static final Attribute field_233821_d_ = new Attribute("generic.movement_speed", 0.7D);
    public static final Attribute field_233822_e_ = new Attribute("generic.flying_speed", 0.4D); // entities3
    public static final Attribute field_233818_a_ = new Attribute("generic.max_health", 20.0D); // entities2
}
