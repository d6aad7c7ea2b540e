/*
 * Renders a magitech mana circuit tile as a cube inset slightly inside its block, filled with a
 * colour that pulses while the tile reports redstone power. The render override turns the shared
 * client tick counter into a triangle-wave factor, blends the two static colours by it, picks a
 * light level from the redstone state, and hands everything to the static drawCircle. drawCircle
 * writes six four-vertex faces into a buffer from a MahoujinRenderType built on the white texture,
 * so a caller can reuse it with any matrix stack and buffer.
 */
package pelbelia.mahoutsukai.render.tile;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.tileentity.TileEntityRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Matrix4f;

import pelbelia.mahoutsukai.client.ClientHandler;
import pelbelia.mahoutsukai.render.MahoujinRenderType;
import pelbelia.mahoutsukai.tile.circuits.ManaCircuitMagitechTileEntity;

public class ManaCircuitMagitechRenderer extends TileEntityRenderer<ManaCircuitMagitechTileEntity> {
    /**
     * Texture bound by the render type in drawCircle; the vertex colour supplies the tint.
     */
    private static final ResourceLocation inner = new ResourceLocation("mahoutsukai:textures/block/white.png");

    // colour pulses between these while the circuit is powered
    private static float[] colorOff = new float[]{11f,51f,44f};
    private static float[] colorOn = new float[]{59f,255f,219f};

    public ManaCircuitMagitechRenderer(TileEntityRendererDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    public void func_225616_a_(ManaCircuitMagitechTileEntity te, float partialTicks, MatrixStack matrixStack, IRenderTypeBuffer iRenderTypeBuffer, int combinedLight, int combinedOverlay) {
        // Only when the call on te returns non-null does the shared tick counter drive the pulse;
        // otherwise time stays 0, which gives dist 1 and the full on colour.
        long time = 0L;
        if(te.func_145831_w() != null) {
            time = ClientHandler.clientTickCounter;
        }
        int modfac = 180;
        // Wraps the counter into one 180-tick period, and the negative check keeps a negative
        // counter inside 0 to 179.
        time %= modfac;
        if (time < 0)
            time += modfac;
        // Triangle wave: modfac / 2 is integer 90, so time 0 gives dist 1, time 45 gives 0.5, time
        // 90 gives 0, and time 179 gives about 0.99.
        float dist = (int) (time - modfac / 2);
        dist = Math.abs(dist / (modfac / 2f));

        int lx = 240;
        int ly = 240;

        // Unpowered tiles skip the pulse and hold the off colour at a dimmer lightmap value of 100
        // instead of 240.
        if(!te.isRedstoneOn()){
            dist = 0f;
            lx = 100;
            ly = 100;
        }

        // Linear blend per channel, so dist 0.5 gives a red of 11 + 0.5 × 48 = 35.
        float r = colorOff[0] + (dist * (colorOn[0] - colorOff[0]));
        float g = colorOff[1] + (dist * (colorOn[1] - colorOff[1]));
        float b = colorOff[2] + (dist * (colorOn[2] - colorOff[2]));

        r /= 255f;
        g /= 255f;
        b /= 255f;
        float a = 1f;

        // Cube edge as a fraction of the block; 0.96 leaves a 0.02 margin on every side.
        float sz = 0.96F;

        drawCircle(matrixStack, iRenderTypeBuffer, sz, lx, ly, r, g, b, a);
    }

    /**
     * Draws an axis-aligned cube of the given edge length, centred in the unit block at the
     * current transform, with one flat colour and lightmap value on every vertex.
     */
    public static void drawCircle(MatrixStack matrix, IRenderTypeBuffer buffer, float size, int lightmapX, int lightmapY, float r, float g, float b, float a){
        // Paired with the call at the end of this method, so whatever this call starts on matrix
        // is closed before returning.
        matrix.func_227860_a_();
        Matrix4f positionMatrix = matrix.func_227866_c_().func_227870_a_();
        RenderType type = MahoujinRenderType.createMahoujinRenderType(inner, 0, false);
        IVertexBuilder bb = buffer.getBuffer(type);
        float off = size/2f;
        // With size 0.96 the cube spans a1 = 0.02 to b1 = 0.98 on each axis.
        float off1 = (1f-size)/2f;
        float a1 = off1;
        float b1 = off1 + size;
        // Each chain sets the transformed position, colour, texture corner and lightmap, then ends
        // the vertex; groups of four form one face, here the y = a1 face.
        bb.func_227888_a_(positionMatrix, a1, a1, a1).func_227885_a_(r,g,b,a).func_225583_a_(0f,0f).func_225587_b_(lightmapX,lightmapY).func_181675_d();
        bb.func_227888_a_(positionMatrix, a1, a1, b1).func_227885_a_(r,g,b,a).func_225583_a_(0f,1f).func_225587_b_(lightmapX,lightmapY).func_181675_d();
        bb.func_227888_a_(positionMatrix, b1, a1, b1).func_227885_a_(r,g,b,a).func_225583_a_(1f,1f).func_225587_b_(lightmapX,lightmapY).func_181675_d();
        bb.func_227888_a_(positionMatrix, b1, a1, a1).func_227885_a_(r,g,b,a).func_225583_a_(1f,0f).func_225587_b_(lightmapX,lightmapY).func_181675_d();
        //next cube face
        bb.func_227888_a_(positionMatrix, a1, b1, a1).func_227885_a_(r,g,b,a).func_225583_a_(0f,0f).func_225587_b_(lightmapX,lightmapY).func_181675_d();
        bb.func_227888_a_(positionMatrix, a1, b1, b1).func_227885_a_(r,g,b,a).func_225583_a_(0f,1f).func_225587_b_(lightmapX,lightmapY).func_181675_d();
        bb.func_227888_a_(positionMatrix, b1, b1, b1).func_227885_a_(r,g,b,a).func_225583_a_(1f,1f).func_225587_b_(lightmapX,lightmapY).func_181675_d();
        bb.func_227888_a_(positionMatrix, b1, b1, a1).func_227885_a_(r,g,b,a).func_225583_a_(1f,0f).func_225587_b_(lightmapX,lightmapY).func_181675_d();
        //next cube face
        bb.func_227888_a_(positionMatrix, a1, a1, a1).func_227885_a_(r,g,b,a).func_225583_a_(0f,0f).func_225587_b_(lightmapX,lightmapY).func_181675_d();
        bb.func_227888_a_(positionMatrix, a1, b1, a1).func_227885_a_(r,g,b,a).func_225583_a_(0f,1f).func_225587_b_(lightmapX,lightmapY).func_181675_d();
        bb.func_227888_a_(positionMatrix, b1, b1, a1).func_227885_a_(r,g,b,a).func_225583_a_(1f,1f).func_225587_b_(lightmapX,lightmapY).func_181675_d();
        bb.func_227888_a_(positionMatrix, b1, a1, a1).func_227885_a_(r,g,b,a).func_225583_a_(1f,0f).func_225587_b_(lightmapX,lightmapY).func_181675_d();
        //next cube face
        bb.func_227888_a_(positionMatrix, a1, a1, b1).func_227885_a_(r,g,b,a).func_225583_a_(0f,0f).func_225587_b_(lightmapX,lightmapY).func_181675_d();
        bb.func_227888_a_(positionMatrix, a1, b1, b1).func_227885_a_(r,g,b,a).func_225583_a_(0f,1f).func_225587_b_(lightmapX,lightmapY).func_181675_d();
        bb.func_227888_a_(positionMatrix, b1, b1, b1).func_227885_a_(r,g,b,a).func_225583_a_(1f,1f).func_225587_b_(lightmapX,lightmapY).func_181675_d();
        bb.func_227888_a_(positionMatrix, b1, a1, b1).func_227885_a_(r,g,b,a).func_225583_a_(1f,0f).func_225587_b_(lightmapX,lightmapY).func_181675_d();
        //next cube face
        bb.func_227888_a_(positionMatrix, a1, a1, a1).func_227885_a_(r,g,b,a).func_225583_a_(0f,0f).func_225587_b_(lightmapX,lightmapY).func_181675_d();
        bb.func_227888_a_(positionMatrix, a1, a1, b1).func_227885_a_(r,g,b,a).func_225583_a_(0f,1f).func_225587_b_(lightmapX,lightmapY).func_181675_d();
        bb.func_227888_a_(positionMatrix, a1, b1, b1).func_227885_a_(r,g,b,a).func_225583_a_(1f,1f).func_225587_b_(lightmapX,lightmapY).func_181675_d();
        bb.func_227888_a_(positionMatrix, a1, b1, a1).func_227885_a_(r,g,b,a).func_225583_a_(1f,0f).func_225587_b_(lightmapX,lightmapY).func_181675_d();
        //next cube face
        bb.func_227888_a_(positionMatrix, b1, a1, a1).func_227885_a_(r,g,b,a).func_225583_a_(0f,0f).func_225587_b_(lightmapX,lightmapY).func_181675_d();
        bb.func_227888_a_(positionMatrix, b1, a1, b1).func_227885_a_(r,g,b,a).func_225583_a_(0f,1f).func_225587_b_(lightmapX,lightmapY).func_181675_d();
        bb.func_227888_a_(positionMatrix, b1, b1, b1).func_227885_a_(r,g,b,a).func_225583_a_(1f,1f).func_225587_b_(lightmapX,lightmapY).func_181675_d();
        bb.func_227888_a_(positionMatrix, b1, b1, a1).func_227885_a_(r,g,b,a).func_225583_a_(1f,0f).func_225587_b_(lightmapX,lightmapY).func_181675_d();

        matrix.func_227865_b_();
    }








    @Override
    public boolean func_188185_a(ManaCircuitMagitechTileEntity te) {
        return false;
    }
}
