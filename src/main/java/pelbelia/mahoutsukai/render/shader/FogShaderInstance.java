/*
 * The setters and modelViewMatrix keep their values between calls; write copies them out in one
 * fixed order.
 */
package pelbelia.mahoutsukai.render.shader;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.joml.Matrix4f;
import org.joml.Vector4f;

/**
 * The fog program. Its values fill the MahouFog uniform block: model-view matrix, colour, smoke
 * density, then near and far.
 */
public class FogShaderInstance extends MahouShaderInstance {
    public final Matrix4f modelViewMatrix = new Matrix4f();
    private final Vector4f color = new Vector4f(1, 1, 1, 1);
    private float smoke;
    private float near;
    private float far;

    public FogShaderInstance(RenderPipeline pipeline) {
        super(pipeline);
    }

    public void smoke(float density) {
        smoke = density;
    }

    public void color(float r, float g, float b, float a) {
        color.set(r, g, b, a);
    }

    public void nearfar(float near, float far) {
        this.near = near;
        this.far = far;
    }

    /**
     * Sets the buffer to native byte order, then fills 96 bytes from the current position. The
     * matrix goes in bytes 0–63 and the colour in 64–79, both written by absolute index, which
     * leaves the position unmoved. The position is then advanced by 80, and smoke, near, far and a
     * zero pad follow, ending 96 past the start.
     */
    public void write(ByteBuffer buffer) {
        buffer.order(ByteOrder.nativeOrder());
        modelViewMatrix.get(buffer.position(), buffer);
        color.get(buffer.position() + 64, buffer);
        buffer.position(buffer.position() + 80);
        buffer.putFloat(smoke).putFloat(near).putFloat(far).putFloat(0);
    }
}
