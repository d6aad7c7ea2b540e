// Stand-in for the game's data parameter of the 1.12 and 1.16 generations, written for this project: the most
// derived link of the accessor chain, the class every accessor is made as.
package net.minecraft.network.datasync;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializer;

public class DataParameter<T> extends EntityDataAccessor<T> {
    public DataParameter(int id, EntityDataSerializer<T> serializer) {
        super(id, serializer);
    }
}
