// Stand-in for the game's 1.12 entity list, written for this project: entities made from their saved data.
package net.minecraft.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.resources.Identifier;
import net.minecraft.world.World;

public class EntityList {
    /** createEntityFromNBT: an entity of the saved type id, loaded from the data; null for an unknown type. */
    public static Entity func_75615_a(NBTTagCompound nbt, World world) {
        Identifier id = Identifier.tryParse(nbt.getString("id"));
        var type = id == null ? null : BuiltInRegistries.ENTITY_TYPE.get(id);
        if (type == null || !(type.create(world) instanceof Entity entity)) return null;
        entity.load(nbt);
        return entity;
    }
}
