/*
 * Buffer source that clips everything requested through it. Each 1.16 render type is wrapped in a
 * new ClipWrappedRenderLayer carrying the stored plane parameters before the delegate source is
 * asked for its builder. Newer types that are not 1.16 types reach the delegate unwrapped.
 */
package pelbelia.mahoutsukai.render;

import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;

public class ClippedRenderTypeBuffer implements IRenderTypeBuffer {

    IRenderTypeBuffer delegate;
    boolean flag;
    double pitch;
    double yaw;
    double x;
    double y;
    double z;
    double p;

    public ClippedRenderTypeBuffer(IRenderTypeBuffer buffer, boolean flag, double pitch, double yaw, double x, double y, double z, double p){
        this.delegate = buffer;
        this.flag = flag;
        this.pitch = pitch;
        this.yaw = yaw;
        this.x = x;
        this.y = y;
        this.z = z;
        this.p = p;
    }
    @Override
    public IVertexBuilder getBuffer(RenderType renderType) {
        // A new wrapper is built on every call; its equals and hashCode depend only on renderType,
        // not on the plane fields.
        return delegate.getBuffer(new ClipWrappedRenderLayer(flag, pitch, yaw, x, y, z, p, renderType));
    }

    /** A newest render type is clipped when it is a 1.16 one; any other has no 1.16 setup to wrap and passes as it is. */
    @Override
    public IVertexBuilder getBuffer(net.minecraft.client.renderer.rendertype.RenderType renderType) {
        // A 1.16 type goes through the overload above and so gets the clip wrapper; anything else
        // is handed straight to the delegate.
        return renderType instanceof RenderType old ? getBuffer(old) : delegate.getBuffer(renderType);
    }
}
