/*
 * Draws outline boxes in the world. interestingBlockOverlay reads the local player's mahou data.
 * While the INTERESTING_BLOCK effect is active and a familiar block is stored, it passes a
 * one-block box to renderBox. renderBox writes one continuous vertex path over the box edges using
 * the type from createLinesRenderType. renderBoxQuads is separate: it builds each edge as two
 * crossed flat strips and submits them to a SubmitNodeCollector, optionally through
 * NoDepthWrappedRenderLayer.
 */
package pelbelia.mahoutsukai.render.overlay;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Vector3d;

import pelbelia.mahoutsukai.capability.mahou.IMahou;
import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.render.MahoujinRenderType;
import pelbelia.mahoutsukai.util.EffectUtil;
import pelbelia.mahoutsukai.util.Utils;

public class RenderInterestingBlock {

    //draw some type of box around the interesting block
    public static void interestingBlockOverlay(MatrixStack matrix, float partialTicks){
        //get the player
        PlayerEntity player = Minecraft.func_71410_x().field_71439_g;
        IMahou mahou = Utils.getPlayerMahou(player);
        // Nothing is drawn unless there is a player, the INTERESTING_BLOCK buff is present and
        // mahou holds a familiar block; otherwise the matrix is left untouched.
        if(player != null && EffectUtil.hasBuff(player, ModEffects.INTERESTING_BLOCK) && mahou != null && mahou.getFamiliarInterestingBlock() != null){
            int sX = mahou.getFamiliarInterestingBlock().func_177958_n();
            int sY = mahou.getFamiliarInterestingBlock().func_177956_o();
            int sZ = mahou.getFamiliarInterestingBlock().func_177952_p();
            // The three components of proj are passed negated to the matrix call below, so the box
            // itself can be given in whole block coordinates.
            Vector3d proj = Minecraft.func_71410_x().field_71460_t.func_215316_n().func_216785_c();
            double d0 = proj.field_72450_a;
            double d1 = proj.field_72448_b;
            double d2 = proj.field_72449_c;
            matrix.func_227860_a_();
            matrix.func_227861_a_(-d0, -d1, -d2);
            // The box runs from the block's integer corner to one unit beyond on each axis, colour
            // 91, 209, 252 at alpha 255; a block at (10, 64, -3) gives (10, 64, -3) to (11, 65,
            // -2).
            renderBox(matrix, sX, sY, sZ, sX + 1, sY + 1, sZ + 1, 91, 209, 252, 255);
            matrix.func_227861_a_(0, 0, 0);
            matrix.func_227865_b_();
        }
    }

    /**
     * The vertices form one unbroken path: the bottom rectangle at y1, a rise to y2, the top
     * rectangle, then back through the remaining vertical edges, so all twelve edges are covered
     * and some are traced twice.
     */
    public static void renderBox(MatrixStack stack, float x1, float y1, float z1, float x2, float y2, float z2, int r, int g, int b, int a) {

        RenderType rtype = MahoujinRenderType.createLinesRenderType(3.0, 0);

        Matrix4f m = stack.func_227866_c_().func_227870_a_();
        IRenderTypeBuffer.Impl buffer = Minecraft.func_71410_x().func_228019_au_().func_228487_b_();
        IVertexBuilder bb = buffer.getBuffer(rtype);

        // The first and last vertices repeat the path's start and end positions but take zeros
        // through a different call from the one that sets r, g, b, a.
        bb.func_227888_a_(m, x1, y1, z1).func_227885_a_(0f, 0f, 0f, 0f).func_181675_d();
        bb.func_227888_a_(m, x1, y1, z1).func_225586_a_(r, g, b, a).func_181675_d();
        bb.func_227888_a_(m, x2, y1, z1).func_225586_a_(r, g, b, a).func_181675_d();
        bb.func_227888_a_(m, x2, y1, z2).func_225586_a_(r, g, b, a).func_181675_d();
        bb.func_227888_a_(m, x1, y1, z2).func_225586_a_(r, g, b, a).func_181675_d();
        bb.func_227888_a_(m, x1, y1, z1).func_225586_a_(r, g, b, a).func_181675_d();
        bb.func_227888_a_(m, x1, y2, z1).func_225586_a_(r, g, b, a).func_181675_d();

        bb.func_227888_a_(m, x2, y2, z1).func_225586_a_(r, g, b, a).func_181675_d();
        bb.func_227888_a_(m, x2, y2, z2).func_225586_a_(r, g, b, a).func_181675_d();
        bb.func_227888_a_(m, x1, y2, z2).func_225586_a_(r, g, b, a).func_181675_d();
        bb.func_227888_a_(m, x1, y2, z1).func_225586_a_(r, g, b, a).func_181675_d();
        bb.func_227888_a_(m, x1, y2, z2).func_225586_a_(r, g, b, a).func_181675_d();
        bb.func_227888_a_(m, x1, y1, z2).func_225586_a_(r, g, b, a).func_181675_d();
        bb.func_227888_a_(m, x2, y1, z2).func_225586_a_(r, g, b, a).func_181675_d();
        bb.func_227888_a_(m, x2, y2, z2).func_225586_a_(r, g, b, a).func_181675_d();
        bb.func_227888_a_(m, x2, y2, z1).func_225586_a_(r, g, b, a).func_181675_d();
        bb.func_227888_a_(m, x2, y1, z1).func_225586_a_(r, g, b, a).func_181675_d();
        bb.func_227888_a_(m, x2, y1, z1).func_227885_a_(0f, 0f, 0f, 0f).func_181675_d();

        buffer.func_228462_a_(rtype);
    }


    /**
     * The newest form: the twelve edges of the box from (x1, y1, z1) to (x2, y2, z2), grown by inflate on
     * every side, as flat bars of the given width; with throughWalls they show through blocks.
     */
    public static void renderBoxQuads(com.mojang.blaze3d.vertex.PoseStack stack, net.minecraft.client.renderer.SubmitNodeCollector collector,
            float x1, float y1, float z1, float x2, float y2, float z2, int r, int g, int b, int a, boolean throughWalls, float inflate, float width) {
        // With throughWalls the wrapped type replaces the box type; otherwise the box type is used
        // as is.
        RenderType type = MahoujinRenderType.createBoxRenderType(pelbelia.mahoutsukai.render.RenderUtils.beam, 0);
        if (throughWalls) type = pelbelia.mahoutsukai.render.NoDepthWrappedRenderLayer.wrap(type);
        // Min and max order the corners however they are passed, then inflate pushes both outward;
        // x1 = 2, x2 = 1, inflate 0.1 gives lo 0.9 and hi 2.1 on x.
        float[] lo = {Math.min(x1, x2) - inflate, Math.min(y1, y2) - inflate, Math.min(z1, z2) - inflate};
        float[] hi = {Math.max(x1, x2) + inflate, Math.max(y1, y2) + inflate, Math.max(z1, z2) + inflate};
        // Each bar reaches half the width to either side of the edge line.
        float half = width / 2;
        collector.submitCustomGeometry(stack, type, (pose, out) -> {
            for (int axis = 0; axis < 3; axis++) {
                // u and v are the two axes other than axis: axis 0 gives 1 and 2, axis 1 gives 2
                // and 0, axis 2 gives 0 and 1.
                int u = (axis + 1) % 3, v = (axis + 2) % 3;
                // Bit 0 of corner picks lo or hi on u and bit 1 picks it on v, so four corners
                // give the four edges parallel to axis, and three axes give all twelve.
                for (int corner = 0; corner < 4; corner++) {
                    float[] from = new float[3], to = new float[3];
                    from[axis] = lo[axis];
                    to[axis] = hi[axis];
                    from[u] = to[u] = (corner & 1) == 0 ? lo[u] : hi[u];
                    from[v] = to[v] = (corner & 2) == 0 ? lo[v] : hi[v];
                    // two crossed flat bars along the edge, each a strip of four cut off by repeats
                    for (int across : new int[] {u, v}) {
                        // The order is from minus, from plus, to minus, to plus, so the points
                        // alternate across the bar as they move along it.
                        float[][] quad = new float[4][];
                        for (int k = 0; k < 4; k++) {
                            float[] p = (k < 2 ? from : to).clone();
                            p[across] += (k % 2 == 0 ? -half : half);
                            quad[k] = p;
                        }
                        // k runs from -1 to 4, and clamping maps it to indices 0, 0, 1, 2, 3, 3,
                        // so each strip is six vertices with its first and last doubled.
                        for (int k = -1; k < 5; k++) {
                            float[] p = quad[Math.clamp(k, 0, 3)];
                            // Every vertex gets the same colour and fixed UV values; only the
                            // position varies.
                            out.addVertex(pose.pose(), p[0], p[1], p[2]).setColor(r, g, b, a).setUv(0.5F, 0.5F).setUv2(240, 240);
                        }
                    }
                }
            }
        });
    }
}
