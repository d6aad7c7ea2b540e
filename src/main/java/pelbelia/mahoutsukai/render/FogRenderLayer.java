/*
 * Render types drawn with the mod's fog shader. When ShaderHelper reports shaders on, the 1.16
 * wrapper's setup binds the FOG program and gives the shared static FOG_SHADER softness, colour
 * and two window values. It then runs the delegate's setup and draws blended, with depth test LESS
 * and no depth writes. Its clear step restores depth state and releases the program. The static
 * wrap path uploads the current FOGGY_QUADS values as a 96-byte uniform buffer per type, which
 * getFogSlice returns.
 */
package pelbelia.mahoutsukai.render;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Objects;
import java.util.Optional;
import java.util.OptionalInt;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.shader.Framebuffer;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13C;

import pelbelia.mahoutsukai.render.shader.FogShader;
import pelbelia.mahoutsukai.render.shader.ShaderHelper;

public class FogRenderLayer extends RenderType{

    private final RenderType delegate;
    public static Framebuffer fbo = null;
    /**
     * Shared with GlowRenderLayer. If it is null when the FOG program is present, the resulting
     * exception is caught and printed in setup rather than aborting the draw.
     */
    public static FogShader FOG_SHADER = null;



    public FogRenderLayer(RenderType delegate, float[] rgba, float softness){
        super("mahoutsukai"+delegate.field_228509_a_ +"_with_framebuffer",
                delegate.func_228663_p_(),
                delegate.func_228664_q_(),
                delegate.func_228662_o_(),
                true,
                delegate.func_230041_s_(),
                () -> {
                    // Shader state is only touched when useShaders() is true; the clear step
                    // repeats this check, so releasing the program only follows binding it.
                    if(ShaderHelper.useShaders()){
                        GlStateManager.func_227669_b_();
                        GlStateManager.func_227630_a_();
                        ShaderHelper.useShader(ShaderHelper.MahouShaders.FOG);
                        OptionalInt prog = ShaderHelper.getShader(ShaderHelper.MahouShaders.FOG);
                        if(prog.isPresent()) {
                            // Any exception while setting the program's values is printed, and
                            // drawing carries on.
                            try {
                                FOG_SHADER.smoke(softness);

                                FOG_SHADER.color(rgba[0], rgba[1], rgba[2], rgba[3]);

                                // The two window values are read at every setup, so a changed
                                // window is picked up on the next draw.
                                FOG_SHADER.initFog(Minecraft.func_71410_x().func_228018_at_().func_198105_m(),
                                        Minecraft.func_71410_x().func_228018_at_().func_198083_n());

                            }catch(Exception ex){
                                System.out.println(ex.toString());
                            }
                        }
                    }
                    // The delegate's setup runs after the program is bound, and the blend and
                    // depth settings come after it. Depth test LESS with writes off lets nearer
                    // geometry hide the fog without the fog hiding what lies behind it.
                    delegate.func_228547_a_();
                    RenderSystem.enableBlend();
                    GL11.glDepthFunc(GL11.GL_LESS);
                    GL11.glDepthMask(false);
                },
                () -> {
                    // Depth test goes back to LEQUAL with writes on before the delegate's clear
                    // runs.
                    GL11.glDepthFunc(GL11.GL_LEQUAL);
                    GL11.glDepthMask(true);
                    if(ShaderHelper.useShaders()) {
                        ShaderHelper.releaseShader();
                        // After the program is released, texture unit 0 is made the active unit
                        // again.
                        GL13C.glActiveTexture(GL13C.GL_TEXTURE0);
                    }
                    delegate.func_228549_b_();
                    if (ShaderHelper.useShaders()) {
                        GlStateManager.func_227686_c_();
                    }
                    if(ShaderHelper.useShaders()){
                        GlStateManager.func_227686_c_();
                    }
                });

        this.delegate = delegate;

    }


        @Override
        public Optional<RenderType> func_225612_r_() {
            return delegate.func_225612_r_();
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return other instanceof FogRenderLayer && delegate.equals(((FogRenderLayer)other).delegate);
        }

        @Override
        public int hashCode() {
            return Objects.hash(delegate);
        }

    // The newest form: render types drawn with the fog program carry its MahouFog uniform block.
    private static final java.util.Map<net.minecraft.client.renderer.rendertype.RenderType, com.mojang.blaze3d.buffers.GpuBufferSlice> FOG_SLICES = new java.util.HashMap<>();

    /**
     * Gives a type drawn with the fog program the values ModShaders.FOGGY_QUADS holds now (callers
     * set them, then draw and flush); any other type is returned unchanged.
     */
    public static net.minecraft.client.renderer.rendertype.RenderType wrap(net.minecraft.client.renderer.rendertype.RenderType type, float[] rgba, float softness) {
        // Only types whose pipeline declares the MahouFog uniform get a buffer; any other type
        // comes back with nothing recorded for getFogSlice.
        if (!type.pipeline().uniforms().contains("MahouFog")) return type;
        // The 96 bytes are filled by FOGGY_QUADS.write, then flip sets the limit to what was
        // written before upload.
        java.nio.ByteBuffer data = java.nio.ByteBuffer.allocateDirect(96);
        pelbelia.mahoutsukai.render.shader.ModShaders.FOGGY_QUADS.write(data);
        data.flip();
        // One uniform slice per type; the slice it replaces is closed, so only the latest values
        // for a type stay live.
        com.mojang.blaze3d.buffers.GpuBufferSlice old = FOG_SLICES.put(type,
                RenderSystem.getDevice().createBuffer(() -> "Mahou fog", com.mojang.blaze3d.buffers.GpuBuffer.USAGE_UNIFORM, data).slice(0, 96));
        if (old != null) old.buffer().close();
        return type;
    }

    /**
     * Null for any type that wrap has not uploaded for.
     */
    public static com.mojang.blaze3d.buffers.GpuBufferSlice getFogSlice(net.minecraft.client.renderer.rendertype.RenderType type) {
        return FOG_SLICES.get(type);
    }
}
