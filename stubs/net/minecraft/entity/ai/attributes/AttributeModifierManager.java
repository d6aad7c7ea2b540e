// Stand-in for the game's 1.16 attribute map of a living entity, written for this project: the entity's own
// attribute instances; registering an attribute (1.12) gives the entity its instance.
package net.minecraft.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;

public class AttributeModifierManager {
    private final LivingEntity entity;

    public AttributeModifierManager(LivingEntity entity) {
        this.entity = entity;
    }

    public ModifiableAttributeInstance func_111150_b(Holder<Attribute> attribute) {
        return entity.func_110148_a(attribute);
    }
}
