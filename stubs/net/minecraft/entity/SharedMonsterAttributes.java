// Stand-in for the game's 1.12 attribute list, written for this project: the same attributes as the newer list.
package net.minecraft.entity;

import net.minecraft.core.Holder;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.Attribute;

public class SharedMonsterAttributes {
    public static final Holder<Attribute> field_111267_a = Attributes.field_233818_a_;
    public static final Holder<Attribute> field_111263_d = Attributes.field_233821_d_;
    public static final Holder<Attribute> field_193334_e = Attributes.field_233822_e_;
}
