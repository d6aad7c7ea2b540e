// Stand-in for the game's 1.16 attribute list, written for this project: the same attributes as the newer list.
package net.minecraft.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;

public class Attributes {
    public static final Holder<Attribute> field_233818_a_ = net.minecraft.world.entity.ai.attributes.Attributes.MAX_HEALTH;
    public static final Holder<Attribute> field_233821_d_ = net.minecraft.world.entity.ai.attributes.Attributes.MOVEMENT_SPEED;
    public static final Holder<Attribute> field_233822_e_ = net.minecraft.world.entity.ai.attributes.Attributes.FLYING_SPEED;
}
