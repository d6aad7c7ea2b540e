/*
 * Holds a garden position as three doubles for the older message system. fromBytes and toBytes
 * read and write them in x, y, z order, 24 bytes in all. The empty constructor leaves all three at
 * zero until fromBytes fills them.
 */
package pelbelia.mahoutsukai.networking;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

/**
 * Tells a client where a familiar's garden blooms: the familiar's position.
 */
public class GardenPacket implements IMessage {

    public double locx = 0;
    public double locy = 0;
    public double locz = 0;

    public GardenPacket(){

    }

    public GardenPacket(double lx, double ly, double lz){
        locx = lx;
        locy = ly;
        locz = lz;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        locx = buf.readDouble();
        locy = buf.readDouble();
        locz = buf.readDouble();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeDouble(locx);
        buf.writeDouble(locy);
        buf.writeDouble(locz);
    }
}
