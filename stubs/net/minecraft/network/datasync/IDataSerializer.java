// Stand-in for the game's entity data serializer of the 1.12 and 1.16 generations, written for this project:
// a link of the serializer chain, so an old serializer is also the newest.
package net.minecraft.network.datasync;

import net.minecraft.network.syncher.EntityDataSerializer;

public interface IDataSerializer<T> extends EntityDataSerializer<T> {
}
