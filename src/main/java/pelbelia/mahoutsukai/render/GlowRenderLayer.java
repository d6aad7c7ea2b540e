/*
 * The same fog-program wrapper as FogRenderLayer, reusing its static FOG_SHADER, with an extra
 * shaders switch. When the switch is false, the program, uniform and GlStateManager steps are
 * skipped, and only blending and the depth settings apply around the delegate's setup and clear.
 * The static wrap path defers to FogRenderLayer.wrap, so the uniform slice is read through
 * FogRenderLayer.getFogSlice.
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

import pelbelia.mahoutsukai.render.shader.ShaderHelper;

public class GlowRenderLayer extends RenderType{

    private final RenderType delegate;
    public static Framebuffer fbo = null;


    public GlowRenderLayer(RenderType delegate, float[] rgba, float softness){
        // Turns the shaders switch on by default.
        this(delegate, rgba, softness, true);
    }

    public GlowRenderLayer(RenderType delegate, float[] rgba, float softness, boolean shaders){
        super("mahoutsukai"+delegate.field_228509_a_ +"_with_framebuffer",
                delegate.func_228663_p_(),
                delegate.func_228664_q_(),
                delegate.func_228662_o_(),
                true,
                delegate.func_230041_s_(),
                () -> {
                    // Both the global shader setting and this layer's switch must be on; clear
                    // checks the same pair, so releases only follow a bind.
                    if(ShaderHelper.useShaders() && shaders){
                        GlStateManager.func_227669_b_();
                        GlStateManager.func_227630_a_();
                        ShaderHelper.useShader(ShaderHelper.MahouShaders.FOG);
                        OptionalInt prog = ShaderHelper.getShader(ShaderHelper.MahouShaders.FOG);
                        if(prog.isPresent()) {
                            try {
                                // A null FogRenderLayer.FOG_SHADER throws inside the try and is
                                // only printed.
                                FogRenderLayer.FOG_SHADER.smoke(softness);
                                FogRenderLayer.FOG_SHADER.color(rgba[0], rgba[1], rgba[2], rgba[3]);
                                FogRenderLayer.FOG_SHADER.initFog(Minecraft.func_71410_x().func_228018_at_().func_198105_m(),
                                        Minecraft.func_71410_x().func_228018_at_().func_198083_n());

                            }catch(Exception ex){
                                System.out.println(ex.toString());
                            }
                        }
                    }
                    // Delegate setup first, then blending and depth test LESS with writes off,
                    // whatever the switch.
                    delegate.func_228547_a_();
                    RenderSystem.enableBlend();
                    GL11.glDepthFunc(GL11.GL_LESS);
                    GL11.glDepthMask(false);
                },
                () -> {
                    // Depth test goes back to LEQUAL with writes on regardless of the switch,
                    // before the delegate's clear.
                    GL11.glDepthFunc(GL11.GL_LEQUAL);
                    GL11.glDepthMask(true);
                    if(ShaderHelper.useShaders() && shaders) {
                        ShaderHelper.releaseShader();
                        GL13C.glActiveTexture(GL13C.GL_TEXTURE0);
                    }
                    delegate.func_228549_b_();
                    if (ShaderHelper.useShaders() && shaders) {
                        // Runs after the delegate's clear, under the same condition as the
                        // GlStateManager calls in setup.
                        GlStateManager.func_227686_c_();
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
        // Only the delegate counts: rgba, softness and the shaders switch are ignored.
        return other instanceof GlowRenderLayer && delegate.equals(((GlowRenderLayer)other).delegate);
    }

    @Override
    public int hashCode() {
        return Objects.hash(delegate);
    }

    /** The newest form: with shaders on, the fog program's uniform as FogRenderLayer.wrap gives it. */
    public static net.minecraft.client.renderer.rendertype.RenderType wrap(net.minecraft.client.renderer.rendertype.RenderType type, float[] rgba, float softness, boolean shaders) {
        // With the switch off nothing is uploaded and the type comes back unchanged.
        return shaders ? FogRenderLayer.wrap(type, rgba, softness) : type;
    }
}
