/*
 * Draws the replica item: its model at a fixed light of 240, then a ring of magic circles, one for
 * each filled damage-type slot, that orbits with the client tick counter and is linked by rune
 * arcs, then a two-layer pyramid core. The render method counts the slots and divides 360 degrees
 * among them. For each circle it calls renderCircle and renderColorChangeARC, each inside its own
 * push/pop, so every placement starts from the shared ring transform. renderPyramid is called
 * twice for the core, each call inside a push/pop because it rotates and scales the stack it is
 * given.
 */
package pelbelia.mahoutsukai.render.item;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.client.renderer.tileentity.ItemStackTileEntityRenderer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Matrix4f;

import pelbelia.mahoutsukai.client.ClientHandler;
import pelbelia.mahoutsukai.item.replica.Replica;
import pelbelia.mahoutsukai.render.MahoujinRenderType;
import pelbelia.mahoutsukai.render.RenderBaseItem;
import pelbelia.mahoutsukai.render.RenderUtils;
import pelbelia.mahoutsukai.render.entity.RenderGateChainEntity;
import pelbelia.mahoutsukai.util.EffectUtil;

public class ReplicaRenderer extends ItemStackTileEntityRenderer {
    public static final ResourceLocation replica = new ResourceLocation("mahoutsukai", "item/replica_model");
    private static final ResourceLocation gem = new ResourceLocation("mahoutsukai:textures/block/white.png");

    @Override
    public void func_239207_a_(ItemStack itemStackIn, ItemCameraTransforms.TransformType transformType, MatrixStack matrix, IRenderTypeBuffer buffer, int packedLight, int packedOverlay) {
        // Balanced by the pop at the very end of the method, so every transform below is dropped
        // before the caller continues.
        matrix.func_227860_a_();

        // The model gets a fixed light value of 240 rather than packedLight, the same full-bright
        // value the glowing parts below use.
        RenderBaseItem.render(
                itemStackIn,
                matrix,
                buffer,
                240,
                packedOverlay,
                replica,
                true
        );





        // Purple colours for the inner core: the first set colours most vertices, and the lighter
        // second set colours the apex and one corner on alternate faces.
        float r = 0.93f;
        float g = 0.51f;
        float b = 0.93f;
        float a = 0.8f;

        float r2 = 1.0f;
        float g2 = 0.58f;
        float b2 = 1.0f;
        float a2 = 0.4f;

        //count the filled damage type slots
        int circles = 0;
        // All six slots are scanned and only those whose type string is EMPTY are skipped, so
        // three filled slots give three circles.
        for(int i = 0; i < 6; i++){
            String s = Replica.getDamageTypeForSlot(itemStackIn, i);
            if(!s.equals("EMPTY")){
                circles++;
            }
        }


        // Angle between neighbouring circles: 3 circles give 120 degrees and 6 give 60.
        float theta = 360.0f/circles;


        RenderType type = MahoujinRenderType.createMahoujinRenderType(RenderUtils.mahoujin,6,false);
        IVertexBuilder bb = buffer.getBuffer(type);
        float circle_r = 1.0f;
        float circle_g = 0.0f;
        float circle_b = 0.0f;
        // This push, popped after the loop, holds the ring transform shared by all circles: a
        // non-uniform scale, an offset, a 0.2 scale and two rotations that turn the plane of the
        // quads.
        matrix.func_227860_a_();

        matrix.func_227862_a_(0.42038885f, 0.3509252f, 0.71608615f);
        matrix.func_227861_a_(1.275,0.13,0.85);
        matrix.func_227862_a_(0.2f,0.2f,0.2f);

        RenderUtils.rotateQ(-90,1,0,0, matrix);
        RenderUtils.rotateQ(90,0,1,0, matrix);

        // Degrees cut out of each arc so it leaves a gap at the circles; with 3 circles an arc
        // spans 120 - 38 = 82 degrees.
        float degreesForCircle = 38;
        for(int i = 0; i < circles; i++) {
            matrix.func_227860_a_();
            bb = buffer.getBuffer(type);
            // Adding the tick counter to each circle's angle turns the whole ring one degree per
            // tick; the circle is then moved 1.9 units out along the rotated X axis.
            RenderUtils.rotateQ(theta * i + ClientHandler.clientTickCounter,0,1,0,matrix);
            matrix.func_227861_a_(1.9, 0.0, 0.0);
            // Blue follows the sine of the circle's angle, so it is 1 at 90 degrees and 0 at 270.
            // The arc below receives the same angle as anglestart, so its first vertex matches
            // this circle's colour.
            circle_b = (float)((Math.sin(Math.toRadians((theta * i + ClientHandler.clientTickCounter) % 360))+1f)/2f);
            renderCircle(bb, matrix, circle_r, circle_g, circle_b, a, 130,130 );
            matrix.func_227865_b_();
            if(circles > 0) {
                matrix.func_227860_a_();
                RenderUtils.rotateQ(180, 1, 0, 0, matrix);
                // The arc is flipped about X and turned by the negated circle angle plus a fixed
                // 288 degrees so that it follows the circle as the ring spins; 3 or 6 circles get
                // an extra 2 degrees.
                RenderUtils.rotateQ(-theta * i -ClientHandler.clientTickCounter - 288, 0, 1, 0, matrix);
                if (circles == 3) {
                    RenderUtils.rotateQ(2, 0, 1, 0, matrix);
                }
                if (circles == 6) {
                    RenderUtils.rotateQ(2, 0, 1, 0, matrix);
                }

                // The shared rune counter wraps at two billion so repeated increments never pass
                // Integer.MAX_VALUE and turn negative. Each arc gets a new index and its own runes
                // render type.
                RenderUtils.rune_index++;
                RenderUtils.rune_index %= 2000000000;
                RenderType colorring = MahoujinRenderType.createRunesRenderType(RenderUtils.runes, RenderUtils.rune_index);
                float degrees = theta - degreesForCircle;
                // Red arc of 40 segments per full turn, reaching from radius 1.6 out to 1.8 at a
                // height of 0.01 above the circle plane.
                renderColorChangeARC(matrix, buffer, 0.01, 0, 1.6F, 0.2f, 40, 130, 130, 1, 0, circle_b, 1f, colorring, degrees, theta * i + ClientHandler.clientTickCounter);
                matrix.func_227865_b_();
            }

        }
        matrix.func_227865_b_();


        //Render core
        matrix.func_227860_a_();
        // Both pyramids use this same offset and these rotations; only their scale, height and
        // colours differ.
        matrix.func_227861_a_(0.535,0.04500000178813934,0.58);
        RenderUtils.rotateQ(-90,1,0,0, matrix);
        RenderUtils.rotateQ(90,0,1,0, matrix);

        matrix.func_227862_a_(0.45f,0.94f,0.4f);
        renderPyramid(matrix, buffer, r, g, b, a, r2, g2, b2, a2, 0, 0.35f);
        matrix.func_227865_b_();

        // Red colours for the outer shell, which is scaled a little larger and drawn 0.4 high so
        // that it encloses the 0.35-high inner pyramid.
        r = 0.93f;
        g = 0.06f;
        b = 0.06f;
        a = 0.8f;

        r2 = 1.0f;
        g2 = 0.13f;
        b2 = 0.13f;
        a2 = 0.4f;
        matrix.func_227860_a_();
        matrix.func_227861_a_(0.535,0.04500000178813934,0.58);
        RenderUtils.rotateQ(-90,1,0,0, matrix);
        RenderUtils.rotateQ(90,0,1,0, matrix);

        matrix.func_227862_a_(0.56f,1f,0.52f);
        // The shell is drawn at alpha a2 (0.4), more transparent than the inner pyramid at 0.8.
        renderPyramid(matrix, buffer, r, g, b, a2, r2, g2, b2, a2, 1, 0.4f);
        matrix.func_227865_b_();

        matrix.func_227865_b_();



    }



    /**
     * Draws a pyramid with its apex at (0, height, 0) and base corners one unit out along +X, -Z,
     * -X and +Z, then closes the base with a quad. It neither pushes nor pops: it rotates the
     * caller's stack 180 degrees about X and calls scaleM before drawing, then calls scaleM with
     * true and rotates by -180 afterwards. The faces go to the triangle render type chosen by z.
     * The first and third faces tint the apex and one corner with the r2 set, and every vertex
     * uses alpha a.
     */
    public static void renderPyramid(MatrixStack stack, IRenderTypeBuffer buf, float r, float g, float b, float a, float r2, float g2, float b2, float a2, int z, float height) {
        RenderUtils.rotateQ(180, 1, 0, 0, stack);
        RenderGateChainEntity.scaleM(stack, 0.08f, 0.15f, 0.08f, false);

        RenderType type = MahoujinRenderType.createTriangleRenderType(gem, z);
        IVertexBuilder bb = buf.getBuffer(type);
        // The matrix is read after the flip and scale, so the vertex positions below are in that
        // transformed space.
        Matrix4f m = stack.func_227866_c_().func_227870_a_();
        int lx = 240;
        int ly = 240;

        bb.func_227888_a_(m, 0f, height, 0f).func_227885_a_(r2, g2, b2, a).func_225583_a_(0, 0).func_225587_b_(lx, ly).func_181675_d();
        bb.func_227888_a_(m, 0f, 0f, 1f).func_227885_a_(r, g, b, a).func_225583_a_(.5f, .5f).func_225587_b_(lx, ly).func_181675_d();
        bb.func_227888_a_(m, 1f, 0f, 0f).func_227885_a_(r2, g2, b2, a).func_225583_a_(1, 1).func_225587_b_(lx, ly).func_181675_d();


        bb.func_227888_a_(m, 0f, height, 0f).func_227885_a_(r, g, b, a).func_225583_a_(0, 0).func_225587_b_(lx, ly).func_181675_d();
        bb.func_227888_a_(m, 1f, 0f, 0f).func_227885_a_(r, g, b, a).func_225583_a_(.5f, .5f).func_225587_b_(lx, ly).func_181675_d();
        bb.func_227888_a_(m, 0f, 0f, -1f).func_227885_a_(r, g, b, a).func_225583_a_(1, 1).func_225587_b_(lx, ly).func_181675_d();

        bb.func_227888_a_(m, 0f, height, 0f).func_227885_a_(r2, g2, b2, a).func_225583_a_(0, 0).func_225587_b_(lx, ly).func_181675_d();
        bb.func_227888_a_(m, 0f, 0f, -1f).func_227885_a_(r, g, b, a).func_225583_a_(.5f, .5f).func_225587_b_(lx, ly).func_181675_d();
        bb.func_227888_a_(m, -1f, 0f, 0f).func_227885_a_(r2, g2, b2, a).func_225583_a_(1, 1).func_225587_b_(lx, ly).func_181675_d();

        bb.func_227888_a_(m, 0f, height, 0f).func_227885_a_(r, g, b, a).func_225583_a_(0, 0).func_225587_b_(lx, ly).func_181675_d();
        bb.func_227888_a_(m, -1f, 0f, 0f).func_227885_a_(r, g, b, a).func_225583_a_(.5f, .5f).func_225587_b_(lx, ly).func_181675_d();
        bb.func_227888_a_(m, 0f, 0f, 1f).func_227885_a_(r, g, b, a).func_225583_a_(1, 1).func_225587_b_(lx, ly).func_181675_d();

        // The base uses a separate quad render type, so the buffer and matrix are fetched again.
        // Its corners run in the same +X, -Z, -X, +Z order as the faces.
        RenderType type2 = MahoujinRenderType.createMahoujinRenderType(gem, 0, false);
        bb = buf.getBuffer(type2);
        m = stack.func_227866_c_().func_227870_a_();
        bb.func_227888_a_(m, 1f, 0f, 0f).func_227885_a_(r, g, b, a).func_225583_a_(0,0).func_225587_b_(lx, ly).func_181675_d();
        bb.func_227888_a_(m, 0f, 0f, -1f).func_227885_a_(r, g, b, a).func_225583_a_(0, 1).func_225587_b_(lx, ly).func_181675_d();
        bb.func_227888_a_(m, -1f, 0f, 0f).func_227885_a_(r, g, b, a).func_225583_a_(1, 1).func_225587_b_(lx, ly).func_181675_d();
        bb.func_227888_a_(m, 0f, 0f, 1f).func_227885_a_(r, g, b, a).func_225583_a_(1, 0).func_225587_b_(lx, ly).func_181675_d();


        RenderGateChainEntity.scaleM(stack, 0.08f, 0.15f, 0.08f, true);
        RenderUtils.rotateQ(-180, 1, 0, 0, stack);

    }
    /**
     * Emits one unit quad centred on the origin in the local XZ plane, with texture coordinates
     * from 0 to 1. The caller chooses the builder's render type and places the quad with the
     * matrix.
     */
    public static void renderCircle(IVertexBuilder bb, MatrixStack matrix, float r, float g, float b, float a, int lightmapX, int lightmapY) {
        Matrix4f m = matrix.func_227866_c_().func_227870_a_();
        bb.func_227888_a_(m, -0.5f, 0, -0.5f).func_227885_a_(r, g, b, a).func_225583_a_(0, 0).func_225587_b_(lightmapX, lightmapY).func_181675_d();
        bb.func_227888_a_(m, -0.5f, 0, 0.5f).func_227885_a_(r, g, b, a).func_225583_a_(0, 1).func_225587_b_(lightmapX, lightmapY).func_181675_d();
        bb.func_227888_a_(m, 0.5f, 0, 0.5f).func_227885_a_(r, g, b, a).func_225583_a_(1, 1).func_225587_b_(lightmapX, lightmapY).func_181675_d();
        bb.func_227888_a_(m, 0.5f, 0, -0.5f).func_227885_a_(r, g, b, a).func_225583_a_(1, 0).func_225587_b_(lightmapX, lightmapY).func_181675_d();
    }

    /**
     * Draws a band along part of a circle into the given type and returns that type. The inner
     * edge sits at radius; the outer edge sits at radius + height·cos(flatness) and q =
     * height·sin(flatness) lower, so flatness 0 gives a flat ring. Points fall every
     * 2π/num_segments radians from angle 0. With 40 segments and arcfinish 82, points fall every 9
     * degrees and the last one is at 90.
     */
    public static RenderType renderColorChangeARC(MatrixStack matrix, IRenderTypeBuffer buffer, double cy, float flatness, float radius, float height, int num_segments, int lx, int ly, float r, float g, float b, float a, RenderType type, float arcfinish, float anglestart){
        matrix.func_227860_a_();
        Matrix4f positionMatrix = matrix.func_227866_c_().func_227870_a_();
        IVertexBuilder bb = buffer.getBuffer(type);
        double theta = 6.2831852 / (float) num_segments;
        double q = height * Math.sin(EffectUtil.toRad(flatness));
        double p = radius + height * Math.cos(EffectUtil.toRad(flatness));
        double stop = EffectUtil.toRad(arcfinish);
        double x = 0;
        double y = 0;
        double z = 0;

        double xb = 0;
        double yb = 0;
        double zb = 0;
        // The texture repeats squeeze times per full turn: texx rises by 3/(num_segments+1) per
        // point, about 0.073 for 40 segments.
        float squeeze = 3;

        float texx = 0;
        for(int i = 0; i < num_segments + 1; i++){
            texx = texx + squeeze * 1.0f / (num_segments + 1);
            // When texx reaches 1 (the 14th point for 40 segments, since 14 × 3/41 = 42/41), it
            // restarts near 0. The previous edge pair is emitted again with u = 0 and colour b, so
            // the next texture repetition begins at the same spot.
            if(texx >= 1){
                texx = squeeze * 1.0f / (num_segments + 1);
                bb.func_227888_a_(positionMatrix, (float)x, (float)y, (float)z).func_227885_a_(r, g, b, a).func_225583_a_(0,0).func_225587_b_(lx, ly).func_181675_d();
                bb.func_227888_a_(positionMatrix, (float) xb, (float) yb, (float) zb).func_227885_a_(r, g, b, a).func_225583_a_(0,1).func_225587_b_(lx, ly).func_181675_d();
            }
            double t = i * theta;
            x = -radius*Math.sin(t);
            y = cy;
            z = radius*Math.cos(t);

            xb = -p*Math.sin(t);
            yb = cy - q;
            zb = p*Math.cos(t);


            // Blue follows the sine of this point's angle plus anglestart, so it changes smoothly
            // along the band starting from the circle's colour. The b parameter is only used for
            // the re-emitted pairs.
            float circle_b = (float)((Math.sin(Math.toRadians((Math.toDegrees(theta * i) + anglestart) % 360))+1f)/2f);

            bb.func_227888_a_(positionMatrix, (float)x, (float)y, (float)z).func_227885_a_(r, g, circle_b, a).func_225583_a_(texx,0).func_225587_b_(lx, ly).func_181675_d();
            bb.func_227888_a_(positionMatrix, (float) xb, (float) yb, (float) zb).func_227885_a_(r, g, circle_b, a).func_225583_a_(texx,1).func_225587_b_(lx, ly).func_181675_d();
            //see if we're at the end

            if(t > stop){
                break;
            }

        }
        matrix.func_227865_b_();
        return type;
    }
}
