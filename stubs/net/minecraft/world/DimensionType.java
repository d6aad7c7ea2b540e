// Stand-in for the game's 1.16 dimension type, written for this project: the key of the overworld's type.
package net.minecraft.world;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class DimensionType {
    public static final ResourceKey<DimensionType> field_235999_c_ = ResourceKey.create(ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("dimension_type")), Identifier.withDefaultNamespace("overworld"));
}
