/*
 * Holds the uniform values for one linked fog program in small direct float buffers and uploads
 * them to GL. The setters smoke, nearfar, color and resize each rewrite their buffer from position
 * 0. The set_ methods read those buffers by absolute index and send each value to a uniform whose
 * location uni looks up by name. initFog runs the whole sequence in order: viewport reciprocals,
 * near/far, colour and softness uniforms, then the depth texture on unit 17, then finishFog.
 * Because glUniform acts on the current program, prog should be in use before initFog runs. The
 * static doDepth flag is shared by every instance.
 */
package pelbelia.mahoutsukai.render.shader;

import com.mojang.blaze3d.platform.GlStateManager;

import java.nio.FloatBuffer;

import net.minecraft.util.ResourceLocation;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL13C;
import org.lwjgl.opengl.GL30;

import pelbelia.mahoutsukai.render.RenderUtils;

public class FogShader {
    /**
     * Bound on texture unit 0 by finishFog, while DEPTH_TEX goes to unit 17 in depth.
     */
    public static ResourceLocation FOG_TEX = new ResourceLocation("mahoutsukai","textures/particle/fog3.png");
    public static ResourceLocation DEPTH_TEX = new ResourceLocation("mahoutsukai","textures/particle/depth.png");

    /**
     * Cleared at the end of every depth call, so the framebuffer depth copy runs only while this
     * is true.
     */
    public static boolean doDepth = true;

    /**
     * Program id whose uniforms uni looks up.
     */
    int prog = -1;

    FloatBuffer SMOKE_SOFTNESS;

    FloatBuffer SMOKE_COLOR;


    /**
     * Index 0 holds near and index 1 holds far, as read by set_near_far.
     */
    FloatBuffer Z_NEAR_FAR;

    /**
     * Holds 1/width and 1/height, not the raw size. The uInvertedVp uniform is set from this
     * buffer.
     */
    FloatBuffer W_H;

    FloatBuffer INVERTED;

    FloatBuffer matrixBuf;


    public FogShader(int prog) {
        this.prog = prog;
        SMOKE_SOFTNESS = BufferUtils.createFloatBuffer(1);
        SMOKE_COLOR = BufferUtils.createFloatBuffer(4);
        Z_NEAR_FAR = BufferUtils.createFloatBuffer(2);
        W_H = BufferUtils.createFloatBuffer(2);
        INVERTED = BufferUtils.createFloatBuffer(2);
        matrixBuf = BufferUtils.createFloatBuffer(16);

        // Defaults before any setter call: softness 0.06, white at alpha 0.7, near 0.07, far 400.
        smoke(0.06f);
        color(1.0f,1.0f,1.0f,0.7f);
        nearfar(0.07f, 400.0f);
    }
    /**
     * Each setter resets the position to 0 so a repeat call overwrites, never overflows, the
     * buffer. The set_ methods use absolute get, so the position left behind does not matter.
     */
    public void smoke(float softness){
        SMOKE_SOFTNESS.position(0);
        SMOKE_SOFTNESS.put(softness);
    }
    public void nearfar(float near, float far){
        Z_NEAR_FAR.position(0);
        Z_NEAR_FAR.put(near);
        Z_NEAR_FAR.put(far);
    }
    public void color(float r, float g, float b, float a){
        SMOKE_COLOR.position(0);
        SMOKE_COLOR.put(r);
        SMOKE_COLOR.put(g);
        SMOKE_COLOR.put(b);
        SMOKE_COLOR.put(a);
    }
    /**
     * Stores reciprocals, for example 1920x1080 gives about 0.000521 and 0.000926. A zero size
     * gives Infinity by float division, not an exception.
     */
    public void resize(float w, float h){
        W_H.position(0);
        W_H.put(1.0f/w);
        W_H.put(1.0f/h);
    }

    /**
     * Every GL step is followed by printGLERROR, so a logged label points at the step that raised
     * the flag. finishFog runs last so unit 0 and the fog texture stay active afterwards.
     */
    public void initFog(int w, int h){
        resize(w, h);
        printGLERROR("RESIZE");
        set_near_far();
        printGLERROR("SET_NEAR_FAR");
        set_inverted();
        printGLERROR("SET_INVERTED");
        set_smoke_color();
        printGLERROR("SET_COLOR");
        set_smoke_softness();
        printGLERROR("SET_SOFTNESS");
        depth(w, h);
        printGLERROR("DEPTH");
        finishFog();
    }
    /**
     * Returns to unit 0 after depth left unit 17 active, so later texture binds do not replace the
     * depth texture.
     */
    public void finishFog(){
        GL13C.glActiveTexture(GL13C.GL_TEXTURE0);
        printGLERROR("ACTIVE0");
        GlStateManager.func_227756_r_(GL13C.GL_TEXTURE0);
        RenderUtils.bindTexture(FOG_TEX);
        printGLERROR("BIND");
    }
    public void depth(int w, int h){
        // Nearest filtering and clamping keep each depth sample exact, with no blending across
        // texels or wrapping at the edges.
        GL30.glEnable(GL30.GL_DEPTH_TEST);
        GL13C.glActiveTexture(GL13C.GL_TEXTURE17);

        RenderUtils.bindTexture(DEPTH_TEX);
        printGLERROR("BINDTEXTURE");

        GL30.glTexParameteri(GL30.GL_TEXTURE_2D, GL30.GL_TEXTURE_MIN_FILTER, GL30.GL_NEAREST);
        GL30.glTexParameteri(GL30.GL_TEXTURE_2D, GL30.GL_TEXTURE_MAG_FILTER, GL30.GL_NEAREST);

        GL30.glTexParameterf(GL30.GL_TEXTURE_2D, GL30.GL_TEXTURE_WRAP_S, GL30.GL_CLAMP);
        GL30.glTexParameterf(GL30.GL_TEXTURE_2D, GL30.GL_TEXTURE_WRAP_T, GL30.GL_CLAMP);

        printGLERROR("PARAMETER");

        // copy the current depth buffer into the depth texture only once
        if(doDepth){
            // Copies the w by h region from the framebuffer origin into level 0 as a
            // depth-component texture. A later call with doDepth false keeps the old contents,
            // even if w or h changed.
            GL30.glCopyTexImage2D(GL30.GL_TEXTURE_2D, 0, GL30.GL_DEPTH_COMPONENT,0,0,w,h,0);
        }

        printGLERROR("TEXIMAGE");

        // Sets the uDepthTexture sampler to 17 to match the GL_TEXTURE17 unit bound above.
        GlStateManager.func_227718_f_(uni("uDepthTexture"), 17);

        doDepth = false;
    }
    public void set_near_far(){
        GL30.glUniform2f(uni("uNearFar"), Z_NEAR_FAR.get(0),Z_NEAR_FAR.get(1));
    }
    public void set_inverted(){
        GL30.glUniform2f(uni("uInvertedVp"), W_H.get(0),W_H.get(1));
    }
    public void set_smoke_color(){
        GL30.glUniform4f(uni("uSmokeColor"), SMOKE_COLOR.get(0),SMOKE_COLOR.get(1),SMOKE_COLOR.get(2),SMOKE_COLOR.get(3));
    }
    public void set_smoke_softness(){
        GL30.glUniform1f(uni("uSmokeSoftness"), SMOKE_SOFTNESS.get(0));
    }

    /**
     * Looks the location up on every call; no location is cached.
     */
    public int uni(String name){
        return GlStateManager.func_227680_b_(prog , name);
    }

    /**
     * glGetError returns one pending error and clears it. A nonzero code is printed with the
     * label, whatever the step was.
     */
    public void printGLERROR(String label){
        int errorCheckValue = GL30.glGetError();
        if (errorCheckValue != 0) {
            System.err.println(label + ": Could not create shaders " + errorCheckValue);
        }
    }
}
