/*
 * Prepares GL state so the shader program `prog` can draw fog with a depth texture. `initFog` runs
 * the setup steps in a fixed order, checking `glGetError` after each so the printed label names
 * the step that failed. `depth` copies the current depth buffer into `DEPTH_TEX` on texture unit
 * 17. It then passes that unit to the shader's `uDepthTexture` uniform. `finishFog` makes unit 0
 * active again and binds `FOG_TEX` there.
 */
package pelbelia.mahoutsukai.render.shader;

import com.mojang.blaze3d.platform.GlStateManager;

import java.nio.FloatBuffer;

import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL13C;
import org.lwjgl.opengl.GL30;

import pelbelia.mahoutsukai.render.RenderUtils;

public class GlowShader {
    public static ResourceLocation FOG_TEX = new ResourceLocation("mahoutsukai","textures/particle/fog3.png");
    public static ResourceLocation DEPTH_TEX = new ResourceLocation("mahoutsukai","textures/particle/depth.png");

    /**
     * Static, so one copy of the depth buffer is shared by every `GlowShader`; once any instance
     * has run `depth`, the copy is skipped for all instances.
     */
    public static boolean doDepth = true;

    int prog = -1;
    FloatBuffer EXPOSURE;
    /**
     * Passes default values: exposure 0.06, white with strength 0.7, and the pair 0.07 and 400 to
     * `nearfar`.
     */
    public GlowShader(int prog){
        this.prog = prog;

        smoke(0.06f);
        color(1,1,1, 0.7f * 1f);
        nearfar(0.07f, 400);
    }
    public void smoke(float exp){
    }
    public void nearfar(float n, float f){
    }
    public void color(float r, float g, float b, float s) {
    }
    public void resize(float width, float height) {
    }
    /**
     * `depth` must run before `finishFog`, because `depth` leaves unit 17 active and `finishFog`
     * switches back to unit 0 for the fog binding.
     */
    public void initFog(int width, int height) {
        resize(width, height);
        printGLERROR("RESIZE");
        set_near_far();
        printGLERROR("SET_NEAR_FAR");
        set_inverted();
        printGLERROR("SET_INVERTED");
        set_smoke_color();
        printGLERROR("SET_COLOR");
        set_smoke_softness();
        printGLERROR("SET_SOFTNESS");
        depth(width, height);
        printGLERROR("DEPTH");
        finishFog();
    }
    public void finishFog(){
        GL13C.glActiveTexture(GL13C.GL_TEXTURE0);
        printGLERROR("ACTIVE0");
        GlStateManager.func_227756_r_(GL13C.GL_TEXTURE0);
        RenderUtils.bindTexture(FOG_TEX);
        printGLERROR("BIND");
    }
    public void depth(int width, int height) {

        // Nearest filtering and clamping make each fragment read exactly one stored depth texel,
        // never a blend of neighbours or a wrapped edge.
        GL30.glEnable( GL30.GL_DEPTH_TEST );
        GL13C.glActiveTexture(GL13C.GL_TEXTURE17);
        RenderUtils.bindTexture(DEPTH_TEX);
        printGLERROR("BINDTEXTURE");
        GL30.glTexParameteri(GL30.GL_TEXTURE_2D, GL30.GL_TEXTURE_MIN_FILTER, GL30.GL_NEAREST);
        GL30.glTexParameteri(GL30.GL_TEXTURE_2D, GL30.GL_TEXTURE_MAG_FILTER, GL30.GL_NEAREST);
        GL30.glTexParameterf(GL30.GL_TEXTURE_2D, GL30.GL_TEXTURE_WRAP_S, GL30.GL_CLAMP);
        GL30.glTexParameterf(GL30.GL_TEXTURE_2D, GL30.GL_TEXTURE_WRAP_T, GL30.GL_CLAMP);
        printGLERROR("PARAMETER");
        // The depth buffer is copied into the texture only on the first call
        if(doDepth)
            GL30.glCopyTexImage2D(GL30.GL_TEXTURE_2D,0,GL30.GL_DEPTH_COMPONENT,0,0,width,height,0);
        printGLERROR("TEXIMAGE");

        GlStateManager.func_227718_f_(uni("uDepthTexture"), 17);
        // Cleared after the uniform is set, so later frames reuse the first copy.
        doDepth = false;
    }
    public void set_near_far(){
    }
    public void set_inverted(){
    }
    public void set_smoke_color() {
    }
    public void set_smoke_softness(){
    }

    public int uni(String name){
        return GlStateManager.func_227680_b_(prog, name);
    }
    /**
     * `glGetError` returns 0 when no error is pending; any other code is printed with the step
     * label.
     */
    public void printGLERROR(String message){
        int errorCheckValue = GL30.glGetError();
        if (errorCheckValue != 0) {
            System.err.println(message + ": Could not create shaders " + errorCheckValue );
        }
    }
}
