// Stand-in for the game's 1.16 attributes, written for this project.
package net.minecraft.entity.ai.attributes;

import net.minecraft.core.Holder;

public class Attributes {
    public static final Attribute field_233821_d_ = new Attribute("generic.movement_speed", 0.7D);
    public static final Holder<net.minecraft.world.entity.ai.attributes.Attribute> field_233818_a_ = net.minecraft.world.entity.ai.attributes.Attributes.MAX_HEALTH;
}
