// Stand-in for Forge 1.12's SimpleNetworkWrapper, written for this project: a channel of messages told
// apart by a discriminator byte, sent over the in-memory connection between the host's server and client.
package net.minecraftforge.fml.common.network.simpleimpl;

import java.util.ArrayList;
import java.util.List;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.Connection;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fml.relauncher.Side;

/**
 * Forge's wrapper also sends to all players, around a point, within a dimension or to those
 * tracking an entity; only a send to one player and a send to the server exist here.
 */
public class SimpleNetworkWrapper {
    private record Registration(int discriminator, Class<? extends IMessage> type, IMessageHandler<IMessage, ?> handler, Side side) {
    }

    private final String channelName;
    private final List<Registration> registrations = new ArrayList<>();

    public SimpleNetworkWrapper(String channelName) {
        this.channelName = channelName;
    }

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> handler, Class<REQ> message, int discriminator, Side side) {
        registerMessage(construct(handler), message, discriminator, side);
    }

    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            IMessageHandler<? super REQ, ? extends REPLY> handler, Class<REQ> message, int discriminator, Side side) {
        for (Registration r : registrations) {
            if (r.side == side && (r.discriminator == discriminator || r.type == message)) {
                throw new IllegalArgumentException(channelName + ": " + message.getName() + " or discriminator " + discriminator + " is registered twice");
            }
        }
        registrations.add(new Registration(discriminator, message, (IMessageHandler<IMessage, ?>) handler, side));
    }

    public void sendTo(IMessage message, EntityPlayerMP player) {
        send(message, player, Side.CLIENT);
    }

    public void sendToServer(IMessage message) {
        send(message, Minecraft.getInstance().player, Side.SERVER);
    }

    private void send(IMessage message, Player player, Side to) {
        Registration r = find(to, message.getClass(), -1);
        ByteBuf data = Unpooled.buffer();
        data.writeByte(r.discriminator);
        message.toBytes(data);
        Connection.Receiver receiver = (frame, receiving) -> receive(frame, receiving, to);
        if (to == Side.CLIENT) Connection.sendToClient(player, data, receiver);
        else Connection.sendToServer(player, data, receiver);
    }

    private void receive(ByteBuf data, Player player, Side side) {
        Registration r = find(side, null, data.readUnsignedByte());
        IMessage message = construct(r.type);
        message.fromBytes(data);
        // Each server-side message gets a new handler wrapping the sending player, where Forge
        // hands over that player's existing connection handler; on the client the context has
        // none.
        NetHandlerPlayServer handler = side == Side.SERVER ? new NetHandlerPlayServer((EntityPlayerMP) player) : null;
        Object reply = r.handler.onMessage(message, new MessageContext(side, handler));
        if (reply != null) send((IMessage) reply, player, side == Side.CLIENT ? Side.SERVER : Side.CLIENT);
    }

    private Registration find(Side side, Class<?> type, int discriminator) {
        for (Registration r : registrations) {
            if (r.side == side && (r.type == type || r.discriminator == discriminator)) return r;
        }
        throw new IllegalArgumentException(channelName + ": no " + side + " handler for " + (type != null ? type.getName() : "discriminator " + discriminator));
    }

    private static <T> T construct(Class<? extends T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + type.getName(), e);
        }
    }
}
