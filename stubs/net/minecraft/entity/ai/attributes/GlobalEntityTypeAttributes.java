// Stand-in for the game's 1.16 table of entity type attributes, written for this project: the attribute set
// each living entity type starts with.
package net.minecraft.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;

public class GlobalEntityTypeAttributes {
    private static final Map<EntityType<?>, AttributeModifierMap> BY_TYPE = new HashMap<>();

    public static void put(EntityType<?> type, AttributeModifierMap attributes) {
        BY_TYPE.put(type, attributes);
    }

    public static AttributeModifierMap func_233835_a_(EntityType<?> type) {
        return BY_TYPE.get(type);
    }
}
