// Stand-in for the game's synced entity data, written for this project: the values an entity shares with its
// copies on clients. Ids are given per entity class after those of its superclasses; a set marks the value
// dirty and tells the entity; packDirty/assignValues carry the changes to another copy.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.world.entity.Entity;

/**
 * Keeps an entity's synced values keyed by id in id order, marks each change dirty, tells the
 * entity, and packs or applies copies for the other side. Unlike the game, where Builder gathers
 * definitions and then builds the data, this Builder writes each definition straight into an
 * existing object.
 */
public class SynchedEntityData {
    private static final Map<Class<?>, Integer> LAST_IDS = new HashMap<>();

    public record DataValue<T>(EntityDataAccessor<T> accessor, T value) {
    }

    static final class DataItem<T> {
        final EntityDataAccessor<T> accessor;
        T value;
        boolean dirty;

        DataItem(EntityDataAccessor<T> accessor, T value) {
            this.accessor = accessor;
            this.value = value;
        }
    }

    public static class Builder {
        private final SynchedEntityData data;

        public Builder(SynchedEntityData data) {
            this.data = data;
        }

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            data.define(accessor, value);
            return this;
        }
    }

    private final Entity entity;
    private final Map<Integer, DataItem<?>> items = new TreeMap<>();
    private boolean dirty;

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    public static synchronized <T> EntityDataAccessor<T> defineId(Class<? extends Entity> type, EntityDataSerializer<T> serializer) {
        int id;
        if (LAST_IDS.containsKey(type)) {
            id = LAST_IDS.get(type) + 1;
        } else {
            id = 0;
            for (Class<?> c = type.getSuperclass(); c != null; c = c.getSuperclass()) {
                if (LAST_IDS.containsKey(c)) {
                    id = LAST_IDS.get(c) + 1;
                    break;
                }
            }
        }
        if (id > 254) throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
        LAST_IDS.put(type, id);
        return serializer.createAccessor(id);
    }

    public <T> void define(EntityDataAccessor<T> accessor, T value) {
        if (items.containsKey(accessor.id())) throw new IllegalArgumentException("Duplicate id value for " + accessor.id() + "!");
        items.put(accessor.id(), new DataItem<>(accessor, value));
    }

    @SuppressWarnings("unchecked")
    private <T> DataItem<T> item(EntityDataAccessor<T> accessor) {
        DataItem<T> item = (DataItem<T>) items.get(accessor.id());
        if (item == null) throw new IllegalArgumentException("Unknown data value " + accessor.id() + " for " + entity.getClass().getSimpleName());
        return item;
    }

    public boolean hasItem(EntityDataAccessor<?> accessor) {
        return items.containsKey(accessor.id());
    }

    public <T> T get(EntityDataAccessor<T> accessor) {
        return item(accessor).value;
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        DataItem<T> item = item(accessor);
        if (!java.util.Objects.equals(value, item.value)) {
            item.value = value;
            item.dirty = true;
            dirty = true;
            entity.onSyncedDataUpdated(accessor);
        }
    }

    public boolean isDirty() {
        return dirty;
    }

    /** The values changed since the last call, copied for another side; null when none changed. */
    public List<DataValue<?>> packDirty() {
        if (!dirty) return null;
        List<DataValue<?>> list = new ArrayList<>();
        for (DataItem<?> item : items.values()) {
            if (item.dirty) {
                item.dirty = false;
                list.add(pack(item));
            }
        }
        dirty = false;
        return list;
    }

    /** Every value, copied: what a new copy of the entity starts from. */
    public List<DataValue<?>> getNonDefaultValues() {
        // Unlike the game, whose getNonDefaultValues lists only values that differ from their
        // defined default and gives null when none do, this stub lists every defined value and
        // never returns null.
        List<DataValue<?>> list = new ArrayList<>();
        for (DataItem<?> item : items.values()) list.add(pack(item));
        return list;
    }

    private static <T> DataValue<T> pack(DataItem<T> item) {
        return new DataValue<>(item.accessor, item.accessor.serializer().copy(item.value));
    }

    public void assignValues(List<DataValue<?>> values) {
        for (DataValue<?> v : values) assign(v);
    }

    private <T> void assign(DataValue<T> v) {
        DataItem<T> item = item(v.accessor());
        item.value = v.accessor().serializer().copy(v.value());
        entity.onSyncedDataUpdated(v.accessor());
    }
}
