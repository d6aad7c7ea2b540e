/*
 * Carries a position and a motion vector, three doubles each, as a Forge network message. The
 * constructors fill the six fields, and toBytes and fromBytes move them through a Netty buffer in
 * one fixed order.
 */
package pelbelia.mahoutsukai.networking;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

public class WindEffectPacket implements IMessage {

    public double locx = 0;
    public double locy = 0;
    public double locz = 0;
    public double motionx = 0;
    public double motiony = 0;
    public double motionz = 0;

    /**
     * Leaves all six values at zero until fromBytes fills them on the receiving side.
     */
    public WindEffectPacket(){

    }

    public WindEffectPacket(double lx, double ly, double lz, double mx, double my, double mz){
        locx = lx;
        locy = ly;
        locz = lz;
        motionx = mx;
        motiony = my;
        motionz = mz;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // Reads in the order toBytes writes, 48 bytes at eight per double, so reordering only one
        // side would swap fields.
        locx = buf.readDouble();
        locy = buf.readDouble();
        locz = buf.readDouble();
        motionx = buf.readDouble();
        motiony = buf.readDouble();
        motionz = buf.readDouble();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeDouble(locx);
        buf.writeDouble(locy);
        buf.writeDouble(locz);
        buf.writeDouble(motionx);
        buf.writeDouble(motiony);
        buf.writeDouble(motionz);
    }
}
