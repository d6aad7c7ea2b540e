// Stand-in for the game's entity data serializer, written for this project: how a synced value is copied
// when it is handed from the server's entity to the client's.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    default T copy(T value) {
        return value;
    }

    default EntityDataAccessor<T> createAccessor(int id) {
        return new net.minecraft.network.datasync.DataParameter<>(id, this);
    }
}
