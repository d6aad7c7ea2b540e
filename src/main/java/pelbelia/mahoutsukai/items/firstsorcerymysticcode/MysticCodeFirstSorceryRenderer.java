/*
 * Draws an item in code: it first renders the stack's baked item model, then puts a spinning magic
 * circle over it, made of a flat textured square and two rune rings. The spin angle comes from the
 * world time multiplied by a configured speed, so each copy on screen turns in step without any
 * stored state. When the item is a MysticCodeFirstSorcerery, its color value picks the tint. The
 * same tint is used as the global GL colour and as each vertex colour. renderRing and renderModel
 * fill the shared Tessellator buffer, and each begin is drawn before the next one starts.
 */
package pelbelia.mahoutsukai.items.firstsorcerymysticcode;

import java.util.List;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderItem;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.texture.TextureUtil;
import net.minecraft.client.renderer.tileentity.TileEntityItemStackRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.pipeline.LightUtil;

import org.lwjgl.opengl.GL11;

import pelbelia.mahoutsukai.MahouTsukaiConfig;
import pelbelia.mahoutsukai.entity.mahoujin.RhoAiasMahoujinEntity;

public class MysticCodeFirstSorceryRenderer extends TileEntityItemStackRenderer {
    /**
     * Texture for the flat square; the runes texture below is the strip wrapped around both rings.
     */
    private static final ResourceLocation mahoujin = new ResourceLocation("mahoutsukai:textures/block/mahoujin_casting.png");
    private static final ResourceLocation runes = new ResourceLocation("mahoutsukai:textures/block/runes.png");
    @Override
    public void func_192838_a(ItemStack itemStackIn, float partialTicks) {
        float offsetx = 0;
        float offsety = 0;
        float offsetz = 0;
        // Default tint on a 0 to 255 scale, kept when the item has color 0 or is another item; it
        // is divided down to 0 to 1 further on.
        float r = 230;
        float g = 40;
        float b = 40;
        float a = 1f;
        float rotation = 0;
        float yaw=0;
        float pitch = 90;
        float speed = MahouTsukaiConfig.MYSTIC_CODE_RING_SPEED;
        float ring = 90;
        float size = 1;
        itemStackIn.func_77973_b().func_185045_a(new ResourceLocation("pull"));
        RenderItem renderItem = Minecraft.func_71410_x().func_175599_af();
        IBakedModel model = renderItem.func_184393_a(itemStackIn, null, null);
        // Draws the normal item model first with colour -1, so the circle is drawn over it in the
        // same transform.
        renderModel(model,-1,itemStackIn);
        // World time in ticks drives the spin; partialTicks is not used, so the angle moves in
        // whole-tick steps.
        float pull = (float) Minecraft.func_71410_x().field_71441_e.func_72820_D();
        rotation += pull*(float)speed;
        // Mirrors rotation: if time times speed is 1000, rotation becomes 1000 mod 360 = 280 and
        // secondrotation becomes 360 - 280 = 80. The two add up to a full turn and spin opposite
        // ways, and the extra mod turns 360 into 0.
        float secondrotation = 360-(((float)pull*(float)speed)%360);
        rotation %= 360;
        secondrotation %= 360;

        // Lighting and face culling are switched off so the square and the thin rings show from
        // both sides at full brightness; blending lets texture alpha through. Lighting and culling
        // come back on at the end.
        GlStateManager.func_179140_f();
        GlStateManager.func_179129_p();
        GlStateManager.func_179147_l();
        // These transforms compose in this order, so the circle first spins by rotation in its own
        // plane, is then tilted 90 degrees about x, and is finally moved to the item's middle.
        GlStateManager.func_179137_b(offsetx + 0.5, offsety+0.5,offsetz);
        GlStateManager.func_179114_b(yaw,0,1,0);
        GlStateManager.func_179114_b(pitch,1,0,0);
        GlStateManager.func_179114_b(rotation,0,1,0);


        Minecraft.func_71410_x().field_71446_o.func_110577_a(mahoujin);
        Tessellator tes = Tessellator.func_178181_a();
        // 240 in both lightmap coordinates is full brightness, so the circle ignores world light.
        final int lightmapX = 240;
        final int lightmapY = 240;
        Item item = itemStackIn.func_77973_b();
        if(item instanceof MysticCodeFirstSorcerery) {
            MysticCodeFirstSorcerery mcode = (MysticCodeFirstSorcerery)item;
            int color = mcode.getColor(itemStackIn);

            // Color 0 keeps the default; 1 to 7 choose presets, and any other value falls back to
            // the 255, 82, 168 preset that 1 and 3 also use.
            if(color!=0){
                if(color==1){
                    r=255f;
                    g=82f;
                    b=168f;
                }
                else if(color==2) {
                    r = 96f;
                    g = 240f;
                    b = 222f;
                }
                else if(color==3) {
                    r = 255f;
                    g = 82f;
                    b = 168f;
                }
                else if(color==4) {
                    r = 100f;
                    g = 227f;
                    b = 100f;
                }
                else if(color==5) {
                    r = 255f;
                    g = 199f;
                    b = 60f;
                }
                else if(color==6) {
                    r = 125f;
                    g = 92f;
                    b = 247f;
                }
                else if(color==7) {
                    r = 255f;
                    g = 109f;
                    b = 36f;
                }
                else {
                    r = 255f;
                    g = 82f;
                    b = 168f;
                }
            }
        }
        // Converts to the 0 to 1 range GL expects; color 2 gives about 0.376, 0.941 and 0.871.
        r = r/255f;
        g = g/255f;
        b = b/255f;
        GlStateManager.func_179131_c(r, g, b, a);

        // One square in the y = 0 plane, 0.9 units across, with texture corners 0,0 to 1,1
        // stretched over it.
        tes.func_178180_c().func_181668_a(GL11.GL_QUADS,DefaultVertexFormats.field_181711_k);
        float scale = 0.9f;
        tes.func_178180_c().func_181662_b(-0.5f*size*scale,0,-0.5f*size*scale).func_187315_a(0,0).func_187314_a(lightmapX,lightmapY).func_181666_a(r,g,b,a).func_181675_d();
        tes.func_178180_c().func_181662_b(-0.5f*size*scale,0,0.5f*size*scale).func_187315_a(0,1).func_187314_a(lightmapX,lightmapY).func_181666_a(r,g,b,a).func_181675_d();
        tes.func_178180_c().func_181662_b(0.5f*size*scale,0,0.5f*size*scale).func_187315_a(1,1).func_187314_a(lightmapX,lightmapY).func_181666_a(r,g,b,a).func_181675_d();
        tes.func_178180_c().func_181662_b(0.5f*size*scale,0,-0.5f*size*scale).func_187315_a(1,0).func_187314_a(lightmapX,lightmapY).func_181666_a(r,g,b,a).func_181675_d();
        tes.func_78381_a();

        // Takes off the circle's spin and applies the opposite one, so the inner ring at height
        // 0.5 turns against the circle.
        GlStateManager.func_179114_b(rotation,0,-1,0);
        GlStateManager.func_179114_b(secondrotation,0,1,0);
        Minecraft.func_71410_x().field_71446_o.func_110577_a(runes);
        tes = Tessellator.func_178181_a();
        // 48 segments, radius size/5 = 0.2 and band height 0.08; ring = 90 stands the band
        // upright.
        renderRing(0.5f,ring,size/5f,0.08f,48,tes.func_178180_c(),lightmapX,lightmapY,r,g,b,a);
        tes.func_78381_a();
        // Swaps back to the circle's spin, so the outer ring at height 0.7 turns with the circle.
        GlStateManager.func_179114_b(secondrotation,0,-1,0);
        GlStateManager.func_179114_b(rotation,0,1,0);
        Minecraft.func_71410_x().field_71446_o.func_110577_a(runes);
        tes = Tessellator.func_178181_a();
        renderRing(0.7,ring,size/5f,0.08f,48,tes.func_178180_c(),lightmapX,lightmapY,r,g,b,a);
        tes.func_78381_a();

        GlStateManager.func_179145_e();
        GlStateManager.func_179089_o();
    }

    //cy = the height position of the ring above the block between 0 and 1. (0 is bottom, 1 is the top)
    //radius = the radius of the ring between 0 and 1.
    public static void renderRing(double cy, float flatness, float radius, float height, int num_segments, BufferBuilder tes,
                                  int lx, int ly, float r, float g, float b, float a){
        //last param is the number of edges that should be there
        double theta = 2f*3.1415926 / ((float)num_segments);
        // q and p place the lower edge height units from the top edge, along a line tilted by
        // flatness from the ring plane. At a right angle q is height and p is radius, which gives
        // an upright band; at 0 the band lies flat and widens outward.
        double q = height * Math.sin(RhoAiasMahoujinEntity.toRad(flatness));
        double p = radius + height * Math.cos(RhoAiasMahoujinEntity.toRad(flatness));
        double x = 0;
        double y = 0;
        double z = 0;
        double xb = 0;
        double yb = 0;
        double zb = 0;
        // In a quad strip, each new top/bottom pair joins the previous pair into one quad.
        tes.func_181668_a(GL11.GL_QUAD_STRIP,DefaultVertexFormats.field_181711_k);
        // squeeze sets how many times the rune texture repeats around the ring.
        float squeeze = 3f;
        double texx = 0;
        // Runs num_segments + 1 steps, so the last pair falls at angle 2π and closes the ring over
        // the first pair.
        for(int i = 0; i< num_segments+1; i++) {
            texx += ((squeeze * 1f) / ((float)num_segments + 1f));
            // Past u = 1 the texture restarts: u resets to one step, and the previous pair is sent
            // again with u = 0, leaving a zero-area quad between the two copies. With 48 segments
            // one step is 3/49 ≈ 0.061, so the first reset comes at i = 16, where u would reach 17
            // × 0.061 ≈ 1.04. It never fires at i = 0, so the zero start values are never drawn.
            if(texx >= 1f) {
                texx = (squeeze*1f) / ((float)num_segments + 1f);
                tes.func_181662_b(x, y, z).func_187315_a(0, 0).func_187314_a(lx, ly).func_181666_a(r, g, b, a).func_181675_d();
                tes.func_181662_b(xb, yb, zb).func_187315_a(0, 1).func_187314_a(lx, ly).func_181666_a(r, g, b, a).func_181675_d();
            }
            double tt = (double)i*theta;
            // Top edge: a circle of the given radius at height cy, starting at angle 0 on +z.
            x = -radius * Math.sin(tt);
            y = cy;
            z = radius * Math.cos(tt);
            xb = -p * Math.sin(tt);
            yb = cy-q;
            zb = p * Math.cos(tt);
            tes.func_181662_b(x,y,z).func_187315_a(texx, 0).func_187314_a(lx,ly).func_181666_a(r,g,b,a).func_181675_d();
            tes.func_181662_b(xb,yb,zb).func_187315_a(texx,1).func_187314_a(lx,ly).func_181666_a(r,g,b,a).func_181675_d();
        }
    }

    /**
     * Emits each quad with a single ARGB colour. flag holds only for colour -1 on a non-empty
     * stack; tinted quads then get that colour through the anaglyph conversion with alpha forced
     * opaque. All other quads keep -1, which is opaque white.
     */
    public void renderQuads(BufferBuilder renderer, List<BakedQuad> quads, int color, ItemStack stack) {

        boolean flag = color == -1 && !stack.func_190926_b();
        int j = quads.size();

        for (int i = 0; i < j; ++i) {
            BakedQuad bakedquad = quads.get(i);
            int k = color;

            if (flag && bakedquad.func_178212_b()) {
                k = TextureUtil.func_177054_c(k);
                k = k|0xff000000;
            }
            LightUtil.renderQuadColor(renderer, bakedquad, k);
        }
    }

    /**
     * Gathers the quads for each of the six faces, then the unsided quads, into one buffer in the
     * item vertex format, and sends them in a single draw; rand 0 keeps the quad choice fixed.
     */
    private void renderModel(IBakedModel model, int color, ItemStack stack) {
        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder bufferbuilder = tessellator.func_178180_c();
        bufferbuilder.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_176599_b);

        for (EnumFacing enumfacing : EnumFacing.values()) {
            renderQuads(bufferbuilder, model.func_188616_a(null, enumfacing, 0), color, stack);
        }

        renderQuads(bufferbuilder, model.func_188616_a(null, (EnumFacing)null, 0), color, stack);
        tessellator.func_78381_a();
    }
}
