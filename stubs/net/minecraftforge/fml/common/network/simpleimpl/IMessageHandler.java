// Stand-in for Forge 1.12's IMessageHandler, written for this project: handles a message on the side it
// arrives on and may answer with a reply (null for none).
package net.minecraftforge.fml.common.network.simpleimpl;

public interface IMessageHandler<REQ extends IMessage, REPLY extends IMessage> {
    REPLY onMessage(REQ message, MessageContext ctx);
}
