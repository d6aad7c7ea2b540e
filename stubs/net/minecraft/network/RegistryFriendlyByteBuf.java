// Stand-in for the game's RegistryFriendlyByteBuf, written for this project: the buffer payloads are
// encoded into on the play connection.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    public RegistryFriendlyByteBuf(ByteBuf source) {
        super(source);
    }
}
