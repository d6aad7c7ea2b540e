/*
 * Builds render types whose geometry is cut by a clip plane. The 1.16 wrapper enables OpenGL clip
 * plane 0 in its setup step when flag is set, and disables it in its clear step. The static wrap
 * path instead maps a type onto a cached copy using the clipped pipeline. It uploads the plane and
 * size as a 32-byte uniform buffer, kept per clipped type for getClipSlice. Both paths take the
 * plane normal from pitch and 180 minus yaw, negated.
 */
package pelbelia.mahoutsukai.render;

import com.mojang.blaze3d.platform.GlStateManager;

import java.nio.DoubleBuffer;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.math.vector.Vector3d;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public class ClipWrappedRenderLayer extends RenderType{
    private final RenderType delegate;

    public ClipWrappedRenderLayer(boolean flag, double pitch, double yaw, double x, double y, double z, double p, RenderType delegate){
        super("mahoutsukai"+delegate.field_228509_a_ +"_with_clip",
                delegate.func_228663_p_(),
                delegate.func_228664_q_(),
                delegate.func_228662_o_(),
                true,
                delegate.func_230041_s_(),
                () -> {if(flag){
                    // glClipPlane takes its equation in the space current when it is called, so
                    // the translation to (x, y, z) fixes where the plane sits; the GlStateManager
                    // calls around it bracket that change.
                    GlStateManager.func_227626_N_();
                    RenderUtils.translateBasic(x,y,z);
                    // Scaling by -1 flips the pitch/yaw direction. A point q relative to (x, y, z)
                    // is kept while v·q + p >= 0, so with p = 0 the side opposite that direction
                    // survives, and p shifts the cut along it.
                    Vector3d v = RenderUtils.vecFromPitchYaw((float) pitch, 180f - (float)yaw).func_186678_a(-1f);
                    // Eight doubles are allocated but four are written; flip sets the limit to 4,
                    // so glClipPlane reads exactly a, b, c, d.
                    DoubleBuffer eqn1 = BufferUtils.createDoubleBuffer(8).put(new double[] {v.field_72450_a, v.field_72448_b, v.field_72449_c, p});;
                    eqn1.flip();
                    GL11.glClipPlane(GL11.GL_CLIP_PLANE0,eqn1);
                    GL11.glEnable(GL11.GL_CLIP_PLANE0);
                    GlStateManager.func_227627_O_();
                }
                    // The delegate's setup runs after the plane is enabled; the clear step
                    // reverses this, running the delegate's clear before disabling the plane.
                    delegate.func_228547_a_();},
                () -> {delegate.func_228549_b_();
                    if(flag) {
                        GL11.glDisable(GL11.GL_CLIP_PLANE0);
                    }
                }
        );
        this.delegate = delegate;
    }


    @Override
    public Optional<RenderType> func_225612_r_() {
        return delegate.func_225612_r_();
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Only the delegate is compared, so wrappers around the same type with different planes
        // are equal.
        return other instanceof ClipWrappedRenderLayer && delegate.equals(((ClipWrappedRenderLayer)other).delegate);
    }

    @Override
    public int hashCode() {
        // Doubling plus one keeps this hash apart from the plain Objects.hash(delegate) of the
        // other wrappers: a delegate hash h gives 2h + 1.
        return Objects.hash(delegate) * 2 + 1;
    }

    // The newest form: the clip program discards what lies behind a plane given in view space by the
    // MahouClip uniform block (a, b, c, d, then size).
    private static final java.util.Map<net.minecraft.client.renderer.rendertype.RenderType, net.minecraft.client.renderer.rendertype.RenderType> CLIPPED = new java.util.HashMap<>();
    /**
     * Holds the latest uniform slice per clipped type. Each wrap for a type closes the buffer it
     * replaces, so a slice fetched earlier is stale after the next wrap for that type.
     */
    private static final java.util.Map<net.minecraft.client.renderer.rendertype.RenderType, com.mojang.blaze3d.buffers.GpuBufferSlice> CLIP_SLICES = new java.util.HashMap<>();

    /**
     * As the 1.16 plane: through (x, y, z) under posMat, facing away from pitch vertical and yaw
     * 180 - horizontal, moved by offset. Without caster, or with the clip program off, the type is
     * returned unchanged.
     */
    public static net.minecraft.client.renderer.rendertype.RenderType wrap(boolean caster, double horizontal, double vertical, double x, double y, double z, double offset, double size,
            net.minecraft.client.renderer.rendertype.RenderType type, org.joml.Matrix4f posMat) {
        // When the caller is not the caster or the clipped pipeline is off, no uniform is uploaded
        // and the original type comes back.
        if (!caster || !pelbelia.mahoutsukai.render.shader.ModShaders.isShaderEnabled(pelbelia.mahoutsukai.render.shader.ModShaders.CLIPPED_QUADS.pipeline)) return type;
        // The clipped copy is made once per source type and reused, which keeps it a stable key in
        // CLIP_SLICES.
        net.minecraft.client.renderer.rendertype.RenderType clipped = CLIPPED.computeIfAbsent(type, t -> MahouWrappedRenderTypes.withPipeline(t.name + "_with_clip", t,
                pelbelia.mahoutsukai.render.shader.ModShaders.CLIPPED_QUADS.pipeline));
        Vector3d v = RenderUtils.vecFromPitchYaw((float) vertical, 180f - (float) horizontal).func_186678_a(-1f);
        // Moves the plane into view space. The direction uses transformDirection, which drops
        // translation, and is renormalised; the point uses transformPosition.
        org.joml.Vector3f normal = posMat.transformDirection(new org.joml.Vector3f((float) v.x, (float) v.y, (float) v.z)).normalize();
        org.joml.Vector3f point = posMat.transformPosition(new org.joml.Vector3f((float) x, (float) y, (float) z));
        java.nio.ByteBuffer data = java.nio.ByteBuffer.allocateDirect(32).order(java.nio.ByteOrder.nativeOrder());
        // d = offset - n·point gives n·q + d = n·(q - point) + offset for a view-space q, so the
        // plane passes through point, shifted by offset. The layout is a, b, c, d, then size,
        // padded with three zeros to 32 bytes.
        data.putFloat(normal.x).putFloat(normal.y).putFloat(normal.z).putFloat((float) (offset - normal.dot(point)))
                .putFloat((float) size).putFloat(0).putFloat(0).putFloat(0).flip();
        com.mojang.blaze3d.buffers.GpuBufferSlice old = CLIP_SLICES.put(clipped,
                com.mojang.blaze3d.systems.RenderSystem.getDevice().createBuffer(() -> "Mahou clip", com.mojang.blaze3d.buffers.GpuBuffer.USAGE_UNIFORM, data).slice(0, 32));
        if (old != null) old.buffer().close();
        return clipped;
    }

    /**
     * Null for any type that wrap has not yet produced and uploaded for.
     */
    public static com.mojang.blaze3d.buffers.GpuBufferSlice getClipSlice(net.minecraft.client.renderer.rendertype.RenderType type) {
        return CLIP_SLICES.get(type);
    }
}
