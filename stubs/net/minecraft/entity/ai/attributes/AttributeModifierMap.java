// Stand-in for the game's 1.16 attribute set of an entity type, written for this project: base values by
// attribute, built through MutableAttribute.
package net.minecraft.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;

public class AttributeModifierMap {
    private final Map<Attribute, Double> base;

    private AttributeModifierMap(Map<Attribute, Double> base) {
        this.base = Map.copyOf(base);
    }

    /** The base value of the attribute, or its default when the set lacks it. */
    public double baseValue(Holder<Attribute> attribute) {
        return base.getOrDefault(attribute.value(), attribute.value().defaultValue());
    }

    public static MutableAttribute func_233803_a_() {
        return new MutableAttribute();
    }

    public static class MutableAttribute {
        private final Map<Attribute, Double> base = new LinkedHashMap<>();

        public MutableAttribute func_233815_a_(Holder<Attribute> attribute, double value) {
            base.put(attribute.value(), value);
            return this;
        }

        public AttributeModifierMap func_233813_a_() {
            return new AttributeModifierMap(base);
        }
    }
}
