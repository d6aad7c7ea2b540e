/*
 * Draws a glow on the faces of a barrier tile entity that were hit recently. For each of the six
 * directions it reads the ticks since that face's last collision. A face under 20 ticks gets an
 * intensity of (20 - t) / 20, which scales every channel of fullyLit, alpha included. renderSide
 * builds that face of the unit block as a four-corner quad in block-local space. It draws the quad
 * twice, the second time with reversed winding, at fixed light 240/240. renderSide ignores the
 * buffer and light arguments passed to func_225616_a_; it gets its own buffer source through
 * Minecraft.func_71410_x() and calls func_228461_a_ on it after each quad.
 */
package pelbelia.mahoutsukai.render.tile;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import java.awt.Color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.tileentity.TileEntityRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Matrix4f;

import pelbelia.mahoutsukai.render.MahoujinRenderType;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers.InvisibleBarrierBlockTileEntity;

public class InvisibleBarrierBlockRenderer extends TileEntityRenderer<InvisibleBarrierBlockTileEntity> {
    /**
     * Colour at intensity 1.0; all four channels are scaled, so alpha fades with the colour.
     */
    public static Color fullyLit = new Color(25, 243, 255, 255);

    public InvisibleBarrierBlockRenderer(TileEntityRendererDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    public void func_225616_a_(
            InvisibleBarrierBlockTileEntity te, float partialTicks, MatrixStack matrixStack, IRenderTypeBuffer iRenderTypeBuffer, int light, int overlay
    ) {

        matrixStack.func_227860_a_();

        // times[i] must belong to facings[i]; both arrays list the directions in the same order.
        long times[] = new long[6];
        Direction facings[] = new Direction[]{Direction.NORTH,Direction.EAST,Direction.WEST,Direction.SOUTH,Direction.UP,Direction.DOWN};

        times[0] = te.getTimeSinceCollision(Direction.NORTH);
        times[1] = te.getTimeSinceCollision(Direction.EAST);
        times[2] = te.getTimeSinceCollision(Direction.WEST);
        times[3] = te.getTimeSinceCollision(Direction.SOUTH);
        times[4] = te.getTimeSinceCollision(Direction.UP);
        times[5] = te.getTimeSinceCollision(Direction.DOWN);

        // sides hit recently glow, fading out over cmp ticks
        int cmp = 20;
        for(int i = 0; i < facings.length; i++){
            if(times[i] < cmp){
                float percent = 1.0f*(cmp - times[i]);
                percent = percent/(cmp*1.0f);
                percent = MathHelper.func_76131_a(percent,0.0f,1.0f);
                renderSide(matrixStack, percent, facings[i]);
            }
        }

        matrixStack.func_227865_b_();

    }

    public void renderSide(MatrixStack matrix, float percent, Direction facing) {

        // Each channel is floored after scaling. At 0.75: red floor(18.75) = 18, green
        // floor(182.25) = 182, blue floor(191.25) = 191, alpha floor(191.25) = 191.
        Color c = new Color((int)Math.floor(fullyLit.getRed()*percent),
                (int)Math.floor(fullyLit.getGreen()*percent),
                (int)Math.floor(fullyLit.getBlue()*percent),
                (int)Math.floor(fullyLit.getAlpha()*percent));

        int r = c.getRed();
        int g = c.getGreen();
        int b = c.getBlue();
        int a = c.getAlpha();

        // Face corners lie on the block's own 0..1 cube, placed by the current matrix.
        float minX = 0.0F;
        float minY = 0.0F;
        float minZ = 0.0F;
        float maxX = 1.0F;
        float maxY = 1.0F;
        float maxZ = 1.0F;

        // A new render type for barrier_hit.png is built on every face drawn, with arguments 0 and
        // false.
        RenderType renderType = MahoujinRenderType.createMahoujinRenderType(new ResourceLocation("mahoutsukai:textures/block/barrier_hit.png"),0,false);

        Matrix4f positionMatrix = matrix.func_227866_c_().func_227870_a_();
        IRenderTypeBuffer.Impl buffer = Minecraft.func_71410_x().func_228019_au_().func_228487_b_();
        // Fixed values, independent of the light argument the renderer received.
        int lightU = 240;
        int lightV = 240;

        float ax, ay, az;
        float bx, by, bz;
        float cx, cy, cz;
        float dx, dy, dz;
        // Each case names four corners that go around one face. For example NORTH gives a (1,1,0),
        // b (1,0,0), c (0,0,0), d (0,1,0), all on z = 0.
        switch (facing) {
            case DOWN:
                ax = bx = minX;
                cx = dx = maxX;
                ay = by = minY;
                cy = dy = minY;
                bz = cz = minZ;
                az = dz = maxZ;
                break;
            case UP:
                ax = bx = minX;
                cx = dx = maxX;
                ay = by = maxY;
                cy = dy = maxY;
                az = dz = minZ;
                bz = cz = maxZ;
                break;
            case NORTH:
                ax = bx = maxX;
                cx = dx = minX;
                ay = dy = maxY;
                by = cy = minY;
                az = bz = minZ;
                cz = dz = minZ;
                break;
            case SOUTH:
                ax = bx = minX;
                cx = dx = maxX;
                ay = dy = maxY;
                by = cy = minY;
                az = bz = maxZ;
                cz = dz = maxZ;
                break;
            case WEST:
                ax = bx = minX;
                cx = dx = minX;
                ay = dy = maxY;
                by = cy = minY;
                az = bz = minZ;
                cz = dz = maxZ;
                break;
            case EAST:
                ax = bx = maxX;
                cx = dx = maxX;
                ay = dy = maxY;
                by = cy = minY;
                az = bz = maxZ;
                cz = dz = minZ;
                break;
            // Only reached by a direction outside the six cases above.
            default:
                throw new IllegalArgumentException(facing.toString());
        }

        IVertexBuilder buf = buffer.getBuffer(renderType);
        // Texture coordinates run a (0,0), b (0,1), c (1,1), d (1,0), so the texture spans the
        // whole face.
        buf.func_227888_a_(positionMatrix, ax, ay, az).func_225586_a_(r, g, b, a).func_225583_a_(0.0f, 0.0f).func_225587_b_(lightU, lightV).func_181675_d();
        buf.func_227888_a_(positionMatrix, bx, by, bz).func_225586_a_(r, g, b, a).func_225583_a_(0.0f, 1.0f).func_225587_b_(lightU, lightV).func_181675_d();
        buf.func_227888_a_(positionMatrix, cx, cy, cz).func_225586_a_(r, g, b, a).func_225583_a_(1.0f, 1.0f).func_225587_b_(lightU, lightV).func_181675_d();
        buf.func_227888_a_(positionMatrix, dx, dy, dz).func_225586_a_(r, g, b, a).func_225583_a_(1.0f, 0.0f).func_225587_b_(lightU, lightV).func_181675_d();
        buffer.func_228461_a_();

        // same quad with reversed winding so it is visible from both sides
        buf = buffer.getBuffer(renderType);
        // Reverse order a, d, c, b with the same UV sequence: d gets (0,1) and b gets (1,0), so
        // this side shows the texture mirrored.
        buf.func_227888_a_(positionMatrix, ax, ay, az).func_225586_a_(r, g, b, a).func_225583_a_(0.0f, 0.0f).func_225587_b_(lightU, lightV).func_181675_d();
        buf.func_227888_a_(positionMatrix, dx, dy, dz).func_225586_a_(r, g, b, a).func_225583_a_(0.0f, 1.0f).func_225587_b_(lightU, lightV).func_181675_d();
        buf.func_227888_a_(positionMatrix, cx, cy, cz).func_225586_a_(r, g, b, a).func_225583_a_(1.0f, 1.0f).func_225587_b_(lightU, lightV).func_181675_d();
        buf.func_227888_a_(positionMatrix, bx, by, bz).func_225586_a_(r, g, b, a).func_225583_a_(1.0f, 0.0f).func_225587_b_(lightU, lightV).func_181675_d();
        buffer.func_228461_a_();
    }
}
