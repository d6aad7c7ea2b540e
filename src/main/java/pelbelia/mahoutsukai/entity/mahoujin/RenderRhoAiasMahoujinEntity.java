/*
 * Draws a magic-circle effect for RhoAiasMahoujinEntity: a flat textured square plus a stack of
 * tilted rune rings, all scaled by the entity's circle size, tinted by its RGBA colour and rotated
 * by its roll, pitch and tick-interpolated yaw. The render method sets up shared GL state and one
 * transform, then alternates between the two textures. It emits each square itself and passes each
 * ring to renderRing, which fills the tessellator buffer that the caller then draws.
 */
package pelbelia.mahoutsukai.entity.mahoujin;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;

public class RenderRhoAiasMahoujinEntity extends Render<RhoAiasMahoujinEntity> {

    /**
     * Texture for the two flat squares, while runes is used for every ring; the render method
     * binds them itself, alternating between them.
     */
    private static final ResourceLocation mahoujin = new ResourceLocation("mahoutsukai:textures/block/mahoujin_casting.png");
    private static final ResourceLocation runes = new ResourceLocation("mahoutsukai:textures/block/runes.png");

    public RenderRhoAiasMahoujinEntity(RenderManager renderManager) {
        super(renderManager);
    }

    @Nullable
    @Override
    protected ResourceLocation func_110775_a(RhoAiasMahoujinEntity entity) {
        // The render method binds mahoujin or runes itself before each batch rather than relying
        // on this value.
        return TextureMap.field_110575_b;
    }

    @Override
    public void func_76986_a(RhoAiasMahoujinEntity entity, double x, double y, double z, float entityYaw, float partialTicks)
    {
        entity.getLife();
        float size = entity.getCircleSize();
        // Yaw and the previous yaw are each folded into [0, 360) so the wrap test below compares
        // like with like; Java % keeps the sign, so -30 % 360 is -30 and becomes 330.
        float yaw = entity.field_70177_z % 360.0F;
        float roll = entity.getRotationRoll();
        float pitch = entity.getRotationPitch();
        if (yaw < 0){
            yaw+= 360.0f;
        }
        float prevYaw = entity.field_70126_B %360.0F;
        if (prevYaw < 0){
            prevYaw+= 360.0f;
        }
        // A drop of more than 300 degrees is treated as crossing 360: with prevYaw 355 and yaw 5
        // the difference is 350, yaw becomes 365 and the step is +10 instead of -350.
        if (prevYaw-yaw > 300){
            yaw+= 360.0f;
        }
        // Any smaller backward step is cancelled by setting prevYaw to yaw, so the delta is zero;
        // prevYaw 100 and yaw 90 give no interpolated turn this frame.
        if (prevYaw-yaw < 300 && prevYaw-yaw > 0){
            prevYaw = yaw;
        }
        // Interpolation starts from the raw previous-yaw field, not the folded copy, and adds
        // partialTicks times the corrected delta; the 355 to 365 case at partialTicks 0.5 adds 5
        // degrees.
        yaw = entity.field_70126_B + partialTicks * (yaw-prevYaw);
        // The state set by this group is reverted by the matching group after the last ring and by
        // the call before super, so any new exit path in between must run those too.
        GlStateManager.func_179094_E();
        GlStateManager.func_179140_f();
        GlStateManager.func_179147_l();
        GlStateManager.func_179129_p();
        GlStateManager.func_179106_n();
        GlStateManager.func_179112_b(770, 771);

        // Vertices below are in unit-square space, so size sets the circle's width in blocks, and
        // the three rotations turn it about its own centre.
        GlStateManager.func_179137_b(x, y, z);

        GlStateManager.func_179152_a(size,size,size);
        GlStateManager.func_179114_b(roll, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(pitch, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(yaw, 0.0F, 1.0F, 0.0F);

        Minecraft.func_71410_x().field_71446_o.func_110577_a(mahoujin);
        Tessellator tes = Tessellator.func_178181_a();
        // Every vertex chains position, texture coordinates, lightmap and colour in the same order
        // used in renderRing; the corners span -0.5 to 0.5, one unit before scaling.
        tes.func_178180_c().func_181668_a(7, DefaultVertexFormats.field_181711_k);

        // The same lightmap pair goes on every vertex here and into renderRing, so all parts share
        // one lighting value.
        int lightmapX = 240;
        int lightmapY = 240;
        // getColor must return at least four floats (red, green, blue, alpha); they set both the
        // global colour and each vertex colour.
        float[] colors = entity.getColor();
        float r = colors[0];
        float g = colors[1];
        float b = colors[2];
        float a = colors[3];
        GlStateManager.func_179131_c(r, g, b, a);
        tes.func_178180_c().func_181662_b(-0.5D, 0.0D, -0.5D).func_187315_a(0.0D, 0.0D).func_187314_a(lightmapX, lightmapY).func_181666_a(r, g, b, a).func_181675_d();
        tes.func_178180_c().func_181662_b(-0.5D, 0.0D, 0.5D).func_187315_a(0.0D, 1.0D).func_187314_a(lightmapX, lightmapY).func_181666_a(r, g, b, a).func_181675_d();
        tes.func_178180_c().func_181662_b(0.5D, 0.0D, 0.5D).func_187315_a(1.0D, 1.0D).func_187314_a(lightmapX, lightmapY).func_181666_a(r, g, b, a).func_181675_d();
        tes.func_178180_c().func_181662_b(0.5D, 0.0D, -0.5D).func_187315_a(1.0D, 0.0D).func_187314_a(lightmapX, lightmapY).func_181666_a(r, g, b, a).func_181675_d();
        tes.func_78381_a();

        Minecraft.func_71410_x().field_71446_o.func_110577_a(runes);
        // Rings are 0.125 wide with a 0.03125 gap, and the first sits just outside the square's
        // 0.5 edge at radius 0.53125.
        float height = 0.125F;
        float space = height/4.0f;
        float ringsize = 0.5f+space;
        float flatness = 10.0f;
        // ff is the tilt passed to renderRing and grows by flatness per tier: the first ring uses
        // ff*1.8 = 18, later tiers 20, 30, 40 and 50.
        float ff = flatness;
        double yOffset = (height+space)*Math.sin(flatness);
        double yy = 0;
        // Each tier after the first adds a second ring 0.2 closer to the centre, for example
        // 0.7675 and 0.5675 on the second tier.
        float innersizeOffset = 0.2f;

        // renderRing starts a new buffer but leaves it undrawn, so the draw after each call is
        // required before the next batch begins.
        RenderRhoAiasMahoujinEntity.renderRing(yy,ff*1.8f, ringsize, height, 128, tes.func_178180_c(), lightmapX, lightmapY, r, g, b, a);
        tes.func_78381_a();
        // Radius steps are 0.23625 twice, then 0.15625 and 0.1875, giving outer radii 0.53125,
        // 0.7675, 1.00375, 1.16 and 1.3475.
        ringsize+=height+space+0.08;
        ff +=flatness;
        yy+= yOffset;
        RenderRhoAiasMahoujinEntity.renderRing(yy,ff, ringsize, height, 128, tes.func_178180_c(), lightmapX, lightmapY, r, g, b, a);
        tes.func_78381_a();
        RenderRhoAiasMahoujinEntity.renderRing(yy,ff, ringsize-innersizeOffset, height, 128, tes.func_178180_c(), lightmapX, lightmapY, r, g, b, a);
        tes.func_78381_a();
        // These 15-degree turns accumulate on the transform, so the second square is turned 15
        // degrees and the next three tiers 30, 45 and 60.
        GlStateManager.func_179114_b(15, 0.0F, 1.0F, 0.0F);
        // A second copy of the square at the current tier height yy.
        Minecraft.func_71410_x().field_71446_o.func_110577_a(mahoujin);
        tes.func_178180_c().func_181668_a(7, DefaultVertexFormats.field_181711_k);
        tes.func_178180_c().func_181662_b(-0.5D, yy, -0.5D).func_187315_a(0.0D, 0.0D).func_187314_a(lightmapX, lightmapY).func_181666_a(r, g, b, a).func_181675_d();
        tes.func_178180_c().func_181662_b(-0.5D, yy, 0.5D).func_187315_a(0.0D, 1.0D).func_187314_a(lightmapX, lightmapY).func_181666_a(r, g, b, a).func_181675_d();
        tes.func_178180_c().func_181662_b(0.5D, yy, 0.5D).func_187315_a(1.0D, 1.0D).func_187314_a(lightmapX, lightmapY).func_181666_a(r, g, b, a).func_181675_d();
        tes.func_178180_c().func_181662_b(0.5D, yy, -0.5D).func_187315_a(1.0D, 0.0D).func_187314_a(lightmapX, lightmapY).func_181666_a(r, g, b, a).func_181675_d();
        tes.func_78381_a();

        Minecraft.func_71410_x().field_71446_o.func_110577_a(runes);
        GlStateManager.func_179114_b(15, 0.0F, 1.0F, 0.0F);
        ringsize+=height+space+0.08;
        ff +=flatness;
        yy+= yOffset;
        RenderRhoAiasMahoujinEntity.renderRing(yy,ff, ringsize, height, 128, tes.func_178180_c(), lightmapX, lightmapY, r, g, b, a);
        tes.func_78381_a();
        RenderRhoAiasMahoujinEntity.renderRing(yy,ff, ringsize-innersizeOffset, height, 128, tes.func_178180_c(), lightmapX, lightmapY, r, g, b, a);
        tes.func_78381_a();
        GlStateManager.func_179114_b(15, 0.0F, 1.0F, 0.0F);
        ringsize+=height+space;
        ff +=flatness;
        yy+= yOffset;
        RenderRhoAiasMahoujinEntity.renderRing(yy,ff, ringsize, height, 128, tes.func_178180_c(), lightmapX, lightmapY, r, g, b, a);
        tes.func_78381_a();
        RenderRhoAiasMahoujinEntity.renderRing(yy,ff, ringsize-innersizeOffset, height, 128, tes.func_178180_c(), lightmapX, lightmapY, r, g, b, a);
        tes.func_78381_a();
        GlStateManager.func_179114_b(15, 0.0F, 1.0F, 0.0F);
        ringsize+=height+space*2.0f;
        ff +=flatness;
        // The last tier moves by twice the usual vertical offset and widens by two gaps instead of
        // one.
        yy+= yOffset*2.0f;
        RenderRhoAiasMahoujinEntity.renderRing(yy,ff, ringsize, height, 128, tes.func_178180_c(), lightmapX, lightmapY, r, g, b, a);
        tes.func_78381_a();
        RenderRhoAiasMahoujinEntity.renderRing(yy,ff, ringsize-innersizeOffset, height, 128, tes.func_178180_c(), lightmapX, lightmapY, r, g, b, a);
        tes.func_78381_a();
        GlStateManager.func_179084_k();
        GlStateManager.func_179145_e();
        GlStateManager.func_179089_o();
        GlStateManager.func_179127_m();

        GlStateManager.func_179121_F();

        super.func_76986_a(entity, x, y, z, entityYaw, partialTicks);
    }

    /**
     * Builds, but does not draw, one conical band: the inner edge is a circle of the given radius
     * at height cy, and the outer edge sits at radius plus height times cos(flatness) and cy minus
     * height times sin(flatness), with flatness converted by toRad. Radius 0.53125 with flatness
     * 18 gives an outer radius of about 0.650, 0.0386 lower.
     */
    public static void renderRing(double cy, float flatness, float radius, float height, int num_segments,
                           BufferBuilder tes, int lx, int ly,
                           float r, float g, float b, float a) {
        // builds the ring as a quad strip between an inner and an outer edge
        double theta = (2 * 3.1415926) / (float)num_segments;

        double cosx = Math.cos(RhoAiasMahoujinEntity.toRad(flatness));
        double sinx = Math.sin(RhoAiasMahoujinEntity.toRad(flatness));
        double q = height*sinx;
        double p = radius+height*cosx;

        // x, y, z and xb, yb, zb carry the previous pair of edge points into the next pass, where
        // the seam code reuses them.
        double x = 0.0;//we start at angle = 0
        double y = 0;
        double z = 0;

        double xb = 0;
        double yb = 0;
        double zb = 0;

        double tt = 0;
        tes.func_181668_a(8, DefaultVertexFormats.field_181711_k);
        // With squeeze 3 the u coordinate advances 3/(num_segments+1) per segment, about 0.0233
        // for 128, so the rune texture repeats roughly three times around the ring.
        float squeeze = 3.0f;
        double texx = 0.0;

        // Runs num_segments+1 times so the last pair lands at angle 2π on top of the first pair
        // and closes the strip.
        for(int i = 0; i < num_segments+1; i++)
        {
            texx+= (squeeze*1.0f/((float)num_segments+1));
            // On a wrap, u restarts at one step and a pair with u 0 is emitted at the previous
            // edge points, forming a zero-width quad so the texture restarts without one segment
            // stretching back across it; with num_segments of 2 or less the step is at least 1, so
            // this fires on the first pass while the points are still at the origin.
            if (texx >= 1.0f){
                texx = (squeeze*1.0f/((float)num_segments+1));
                // restart the texture at the seam
                tes.func_181662_b(x, y, z).func_187315_a(0.0D, 0.0D).func_187314_a(lx, ly).func_181666_a(r, g, b, a).func_181675_d();
                tes.func_181662_b(xb, yb, zb).func_187315_a(0.0D, 1.0D).func_187314_a(lx, ly).func_181666_a(r, g, b, a).func_181675_d();
            }

            // x is the negated sine and z the cosine, so angle 0 starts on +z.
            tt = i*theta;
            x = -radius * Math.sin(tt);
            y = cy;
            z = radius*Math.cos(tt);

            xb = -p * Math.sin(tt);
            yb = cy-q;
            zb = p*Math.cos(tt);

            tes.func_181662_b(x, y, z).func_187315_a(texx, 0.0D).func_187314_a(lx, ly).func_181666_a(r, g, b, a).func_181675_d();
            tes.func_181662_b(xb,yb, zb).func_187315_a(texx, 1.0D).func_187314_a(lx, ly).func_181666_a(r, g, b, a).func_181675_d();
        }
    }

}
