/*
 * Routes each received wind packet by the side it arrived on. Client delivery goes to
 * handleClientMessage, and server delivery goes to handleServerMessage together with the player
 * taken from the server handler. Both return null, so no reply is sent.
 */
package pelbelia.mahoutsukai.networking;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class WindEffectPacketHandler implements IMessageHandler<WindEffectPacket, IMessage> {

    @Override
    public IMessage onMessage(WindEffectPacket message, MessageContext ctx) {

        if (ctx.side.isClient()) {
           return handleClientMessage(message);
        } else {
           return handleServerMessage(ctx.getServerHandler().field_147369_b, message);
        }

    }


    /**
     * This method exists only in client builds, so onMessage calls it only after confirming the
     * client side.
     */
    @SideOnly(Side.CLIENT)
    public IMessage handleClientMessage(WindEffectPacket message){
        return null;
    }

    public IMessage handleServerMessage(EntityPlayerMP player, WindEffectPacket message) {
        return null;
    }
}
