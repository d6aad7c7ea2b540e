// Stand-in for the game's entity data manager of the 1.12 and 1.16 generations, written for this project:
// the most derived link of the synced data chain; its old names work on the same store.
package net.minecraft.network.datasync;

import net.minecraft.network.syncher.EntityDataSerializer;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;

public class EntityDataManager extends SynchedEntityData {
    public EntityDataManager(Entity entity) {
        super(entity);
    }

    public static <T> DataParameter<T> func_187226_a(Class<? extends Entity> type, EntityDataSerializer<T> serializer) {
        return (DataParameter<T>) defineId(type, serializer);
    }

    public <T> void func_187214_a(DataParameter<T> key, T value) {
        define(key, value);
    }

    public <T> T func_187225_a(DataParameter<T> key) {
        return get(key);
    }

    public <T> void func_187227_b(DataParameter<T> key, T value) {
        set(key, value);
    }
}
