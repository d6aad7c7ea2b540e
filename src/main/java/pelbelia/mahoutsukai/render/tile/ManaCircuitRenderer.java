/*
 * Draws an animated magic-circle effect centred on the block: a flat textured square spun by three
 * rotations, six tilted rings, then two more rings at fixed diagonal tilts. The colour and three
 * angles of each element come from the client tick counter plus a per-element offset, so
 * neighbouring rings sit at different points of the cycle. valToColor walks a ten-entry palette
 * and valToYaw turns ticks into degrees. Each element is drawn between rotate and its matching
 * unrotate, so every element starts from the same translated origin.
 */
package pelbelia.mahoutsukai.render.tile;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.tileentity.TileEntityRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Vector3f;

import pelbelia.mahoutsukai.client.ClientHandler;
import pelbelia.mahoutsukai.render.MahoujinRenderType;
import pelbelia.mahoutsukai.render.RenderUtils;
import pelbelia.mahoutsukai.tile.circuits.ManaCircuitTileEntity;

public class ManaCircuitRenderer extends TileEntityRenderer<ManaCircuitTileEntity>
{
    /**
     * Ten RGB triples on a 0–255 scale, treated as a cyclic palette: valToColor wraps from the
     * last entry back to the first.
     */
    private static int[][] colors = {{255,0,0},{255,106,0},{255,204,0},{207,255, 15}, {91,255,15}, {19,227,0}, {0,240,176}, {5, 219, 247}, {65,32,250}, {255,71,231}};

    public ManaCircuitRenderer(TileEntityRendererDispatcher rendererDispatcher)
    {
        super(rendererDispatcher);
    }


    @Override
    public void func_225616_a_(ManaCircuitTileEntity te, float partialTicks, MatrixStack matrix, IRenderTypeBuffer iRenderTypeBuffer, int combinedLight, int combinedOverlay)
    {
        matrix.func_227860_a_();
        matrix.func_227861_a_(0.5D, 0.5D, 0.5D);
        // When the tile has no world, time stays 0 and every colour and angle is frozen at its
        // starting value.
        long time = 0;
        if(te.func_145831_w() != null)
            time = ClientHandler.clientTickCounter;
        int lx = 240;
        int ly = 240;
        int offset = 100;
        float a = 0.80f;
        int rings = 6;
        // Index 0 is the centre square and indices 1 to 6 are the rings, which is why these arrays
        // hold rings+1 entries while heights holds only rings.
        float[][] rgbs = new float[rings+1][3];

        float[] heights = {0.02f,0.02f,0.04f,0.04f,0.05f,0.05f};
        float[] pitches = new float[rings+ 1];
        float[] yaws = new float[rings+1];
        float[] rotations = new float[rings+1];

        float colortime = (time%1000L);
        // With ten colours each palette step spans 100 ticks, so a full colour cycle takes 1000
        // ticks.
        float ranges = 1000.0f/(colors.length);
        for(int i = 0; i < rgbs.length; i++)
        {
            // The offset of 100 equals one palette step, so ring i shows the colour ring i-1 will
            // reach 100 ticks later; for example, at colortime 950, ring 1 gives (950+100)%1000 =
            // 50, so val = 0.5.
            float cval = (colortime+(offset*i))%1000;
            cval = cval/ranges;
            rgbs[i] = valToColor(cval,ranges);
            yaws[i] = valToYaw(time+(offset*i));
            rotations[i] = valToYaw(time+(offset+50)*i);
            pitches[i] = valToYaw(time+(offset+90)*i);
        }
        float[] scales;
        if(!te.isRedstoneOn())
        {
            // Without redstone the rings stay small and grey
            scales = new float[] {0.2f,0.11f,0.11f,0.11f,0.11f,0.11f,0.11f};
            for(int i = 0; i < rgbs.length; i++)
                for(int j = 0; j < rgbs[i].length; j++)
                    rgbs[i][j] = 180f / 255f;
        }else
        {
            scales = new float[] {0.2f,0.11f,0.11f,0.2f,0.2f,0.4f,0.4f};
        }
        // The centre square is drawn alone, between the rotation and its inverse, and has no ring
        // height.
        rotate(matrix,yaws[0],pitches[0],rotations[0]);
        drawCircle(matrix,scales[0],lx,ly,rgbs[0][0],rgbs[0][1],rgbs[0][2],a);
        unrotate(matrix,yaws[0],pitches[0],rotations[0]);

        int ring_index = 0;
        // heights is read at i-1 because it has no entry for the centre square.
        for(int i = 1; i < rings+1; i++)
        {
            rotate(matrix,yaws[i],pitches[i],rotations[i]);
            // ring_index keeps counting across both loops, so the eight renderRing calls receive 0
            // to 7.
            RenderUtils.renderRing(matrix, iRenderTypeBuffer, heights[i-1]*0.5f, 90f, scales[i], heights[i-1], 32, lx, ly, rgbs[i][0],rgbs[i][1],rgbs[i][2],a,ring_index);
            unrotate(matrix,yaws[i],pitches[i],rotations[i]);
            ring_index++;
        }
        // The two extra rings reuse the sixth ring's height, the outer scale and the colours of
        // elements 0 and 1, at yaw -135 or 45 with a fixed pitch of 45.
        for(int i =0; i < 2; i++)
        {
            int yaw = 45;
            if((i % 2) == 0)
                yaw = -135;
            rotate(matrix,yaw,45,valToYaw(time+(offset+90)*i));
            RenderUtils.renderRing(matrix, iRenderTypeBuffer, heights[5]*0.5f, 90f, scales[6], heights[5], 32, lx, ly, rgbs[i][0],rgbs[i][1],rgbs[i][2],a,ring_index);
            unrotate(matrix,yaw,45,valToYaw(time+(offset+90)*i));
            ring_index++;
        }
        // Closes the push made at the start, which undoes the half-block translation.
        matrix.func_227865_b_();
    }

    // Blends linearly from the previous palette colour towards the current one
    public static float[] valToColor(float val, float ranges)
    {
        // val lies in [0, 10) because cval was divided by ranges; the integer part chooses the
        // target colour and the one before it is the start colour, and both indices wrap around
        // the palette. For example, val 2.5 blends from (255,106,0) to (255,204,0) halfway and
        // gives green 106 + 0.5*98 = 155.
        int z = (int) Math.floor(val);
        z = z % colors.length;
        int[] arr = colors[z];
        int y = z-1 % colors.length;
        if(y < 0)
            y = y+colors.length;
        int[] arr2 = colors[y];
        // Multiplying by ranges and then taking the remainder and dividing again yields the
        // fractional part of val, in [0, 1).
        float remainder = (val*ranges)%ranges;
        remainder = remainder/ranges;
        int rn =  (int) (arr2[0] + remainder * (arr[0] - arr2[0]));
        int gn = (int) (arr2[1] + remainder * (arr[1] - arr2[1]));
        int bn=  (int) (arr2[2] + remainder * (arr[2] - arr2[2]));

        return new float[]{rn/255f,gn/255f,bn/255f};
    }

    public static float valToYaw(long val)
    {
            // The angle advances 2 degrees per tick, so a full turn takes 180 ticks.
            return (val*2f) % 360f;
    }

    public static void rotate(MatrixStack matrix, float yaw, float pitch, float rotation)
    {
        matrix.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(yaw));
        matrix.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(pitch));
        matrix.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(rotation));
    }

    /**
     * Rotations do not commute, so the negated angles are applied in the reverse order of rotate
     * to restore the previous orientation without a push and pop.
     */
    public static void unrotate(MatrixStack matrix, float yaw, float pitch, float rotation)
    {
        matrix.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(-rotation));
        matrix.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(-pitch));
        matrix.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(-yaw));
    }

    public static void drawCircle(MatrixStack matrix, float size, int lightmapX, int lightmapY, float r, float g, float b, float a)
    {

        matrix.func_227860_a_();
        Matrix4f matrix4f = matrix.func_227866_c_().func_227870_a_();
        // The circle is drawn into the client's own buffer instead of the buffer passed to the
        // tile render, and the batch for this type is ended straight after the four vertices, so
        // it is drawn at once.
        RenderType type = MahoujinRenderType.createMahoujinRenderType(RenderUtils.mahoujin, 0,false);
        IRenderTypeBuffer.Impl IRenderTypeBuffer = Minecraft.func_71410_x().func_228019_au_().func_228487_b_();
        IVertexBuilder vertexBuilder = IRenderTypeBuffer.getBuffer(type);
        // The four corners form a square of side size in the y = 0 plane, centred on the current
        // origin, with UVs 0 to 1 covering the whole texture.
        vertexBuilder.func_227888_a_(matrix4f, -0.5f*size, 0.0f, -0.5f*size).func_227885_a_(r,g,b,a).func_225583_a_(0, 0).func_225587_b_(lightmapX, lightmapY).func_181675_d();
        vertexBuilder.func_227888_a_(matrix4f, -0.5f*size, 0.0f, 0.5f*size).func_227885_a_(r,g,b,a).func_225583_a_(0, 1).func_225587_b_(lightmapX, lightmapY).func_181675_d();
        vertexBuilder.func_227888_a_(matrix4f, 0.5f*size, 0.0f,0.5f*size).func_227885_a_(r,g,b,a).func_225583_a_(1, 1).func_225587_b_(lightmapX, lightmapY).func_181675_d();
        vertexBuilder.func_227888_a_(matrix4f, 0.5f*size, 0.0f, -0.5f*size).func_227885_a_(r,g,b,a).func_225583_a_(1, 0).func_225587_b_(lightmapX, lightmapY).func_181675_d();
        IRenderTypeBuffer.func_228462_a_(type);
        matrix.func_227865_b_();
    }

    @Override
    public boolean func_188185_a(ManaCircuitTileEntity te)
    {
        // Returns true for every tile, which marks the renderer as global so it is not culled
        // together with its block.
        return true;
    }
}
