/*
 * An item renderer that draws the stack's baked model, then a tinted square with the mahoujin
 * texture and two rune rings. All three spin by
 * Minecraft.func_71410_x().field_71441_e.func_72820_D() times
 * MahouTsukaiConfig.MYSTIC_CODE_RING_SPEED. When the item is a MysticCode, its getColor result
 * picks the tint. renderModel feeds the model's quads through renderQuads, and renderRing builds
 * each ring as a textured band.
 */
package pelbelia.mahoutsukai.items.mysticcode;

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

import pelbelia.mahoutsukai.MahouTsukaiConfig;
import pelbelia.mahoutsukai.entity.mahoujin.RhoAiasMahoujinEntity;

public class MysticCodeRenderer extends TileEntityItemStackRenderer{

	private static final ResourceLocation mahoujin   = new ResourceLocation("mahoutsukai:textures/block/mahoujin_casting.png");
	private static final ResourceLocation runes   = new ResourceLocation("mahoutsukai:textures/block/runes.png");

	@Override
	public void func_192838_a(ItemStack itemStackIn, float partialTicks) {
		float offsetx = 0.0F;
		float offsety = 0.0F;
		float offsetz = 0.0F;
		// Default tint, kept for color 0 or when the item is not a MysticCode.
		float r = 230f;
		float g = 40f;
		float b = 40f;
		float a = 1.0F;
		float rotation = 0F;
		float yaw = 0.0F;
		float pitch = 90.0F;
		float speed = MahouTsukaiConfig.MYSTIC_CODE_RING_SPEED;
		float ring = 90F;
		float size = 1.0F;
		
		itemStackIn.func_77973_b().func_185045_a(new ResourceLocation("pull"));
		
		RenderItem renderItem = Minecraft.func_71410_x().func_175599_af();
		IBakedModel model = renderItem.func_184393_a(itemStackIn, null, null);
		this.renderModel(model, -1, itemStackIn);
		
		float pull = Minecraft.func_71410_x().field_71441_e.func_72820_D();
		rotation += pull*speed;
		// % binds before -, so this is 360 minus the wrapped angle. Example: pull*speed 450 gives
		// rotation 90 and secondrotation 270; a multiple of 360 gives 360, which the wrap below
		// turns into 0.
		float secondrotation = 360f-(pull*speed) % 360f;
		
		rotation = rotation % 360f;
		secondrotation = secondrotation % 360f;

		GlStateManager.func_179140_f();
		GlStateManager.func_179129_p();
		GlStateManager.func_179147_l();
		// Shifts the origin by half a unit on x and y, and the rotations then turn about that
		// point: yaw about y, pitch about x, then the spin about y.
		GlStateManager.func_179137_b(offsetx+.5, offsety+.5, offsetz);

		GlStateManager.func_179114_b(yaw, 0, 1, 0);
		GlStateManager.func_179114_b(pitch, 1, 0, 0);
		GlStateManager.func_179114_b(rotation, 0, 1, 0);
		
		Minecraft.func_71410_x().field_71446_o.func_110577_a(mahoujin);
		
		Tessellator tes = Tessellator.func_178181_a();	
		// Every vertex gets 240 for both lightmap coordinates, whatever the world light is.
		int lightmapX = 240;
		int lightmapY = 240;

		Item item = itemStackIn.func_77973_b();
		if(item instanceof MysticCode) {
			MysticCode mcode = (MysticCode)item;
			int color = mcode.getColor(itemStackIn);
			// Colors 1 and 3, and any unlisted value, give the same tint.
			if(color==0) {
			} else if(color==1) {
				r = 255f;
				g = 82f;
				b = 168f;
			} else if(color==2) {
				r = 96f;
				g = 240f;
				b = 222f;
			} else if(color==3) {
				r = 255f;
				g = 82f;
				b = 168f;
			} else if(color==4) {
				r = 100f;
				g = 227f;
				b = 100f;
			} else if(color==5) {
				r = 255f;
				g = 199f;
				b = 60f;
			} else if(color==6) {
				r = 125f;
				g = 92f;
				b = 247f;
			} else if(color==7) {
				r = 255f;
				g = 109f;
				b = 36f;
			} else {
				// unknown color, use the same tint as color 1
				r = 255f;
				g = 82f;
				b = 168f;
			}
		}
		
		// scale the 0-255 color components to 0-1
		r = r/255f;
		g = g/255f;
		b = b/255f;
		
		GlStateManager.func_179131_c(r,g,b,a);
		{
			// 7 = GL_QUADS
			tes.func_178180_c().func_181668_a(7, DefaultVertexFormats.field_181711_k);
			// With size 1, the corners sit at ±0.45 on x and z at y 0, with texture corners from 0
			// to 1.
			float scale = .9f;
			tes.func_178180_c().func_181662_b(-.5f * size * scale, 0, -.5f * size * scale).func_187315_a(0, 0).func_187314_a(lightmapX, lightmapY).func_181666_a(r, g, b, a).func_181675_d();
			tes.func_178180_c().func_181662_b(-.5f * size * scale, 0, .5f * size * scale).func_187315_a(0, 1).func_187314_a(lightmapX, lightmapY).func_181666_a(r, g, b, a).func_181675_d();
			tes.func_178180_c().func_181662_b(.5f * size * scale, 0, .5f * size * scale).func_187315_a(1, 1).func_187314_a(lightmapX, lightmapY).func_181666_a(r, g, b, a).func_181675_d();
			tes.func_178180_c().func_181662_b(.5f * size * scale, 0, -.5f * size * scale).func_187315_a(1, 0).func_187314_a(lightmapX, lightmapY).func_181666_a(r, g, b, a).func_181675_d();
			tes.func_78381_a();
		}
		
		// Undoes the spin and applies secondrotation, so the inner ring at height 0.5 turns
		// opposite to the square.
		GlStateManager.func_179114_b(rotation, 0, -1, 0);
		GlStateManager.func_179114_b(secondrotation, 0, 1, 0);
		
		Minecraft.func_71410_x().field_71446_o.func_110577_a(runes);
		tes = Tessellator.func_178181_a();
		{
			// radius is size/5, which is 0.2, with band height 0.08 and 48 segments.
			renderRing(.5, ring, size/5F, 0.08f, 3*16, tes.func_178180_c(), lightmapX, lightmapY, r, g, b, a);
			tes.func_78381_a();
		}
		
		// Undoes secondrotation and reapplies rotation, so the outer ring at 0.7 turns with the
		// square.
		GlStateManager.func_179114_b(secondrotation, 0, -1, 0);
		GlStateManager.func_179114_b(rotation, 0, 1, 0);
		
		Minecraft.func_71410_x().field_71446_o.func_110577_a(runes);
		tes = Tessellator.func_178181_a();
		{
			renderRing(.7, ring, size/5F, 0.08f, 3*16, tes.func_178180_c(), lightmapX, lightmapY, r, g, b, a);
			tes.func_78381_a();
		}
		
		GlStateManager.func_179145_e();
		GlStateManager.func_179089_o();

	}

	 public static void renderRing(double cy, float flatness, float radius, float height, int num_segments, BufferBuilder tes,
             int lx, int ly, float r, float g, float b, float a) {
     // Angle per segment; with 48 segments it is 7.5 degrees, and the loop runs num_segments + 1
     // times so the last edge meets the first.
     double theta = (2 * 3.1415926) / (float)(num_segments);
 
     // The lower edge is offset by height along the angle flatness. With 90, q equals height and p
     // equals radius, giving a vertical band from cy down to cy - height.
     double q = height * Math.sin(RhoAiasMahoujinEntity.toRad(flatness));
     double p = radius + height * Math.cos(RhoAiasMahoujinEntity.toRad(flatness));
 
     double x = 0; double y = 0; double z = 0; double xb = 0; double yb = 0; double zb = 0;
     // 8 = GL_QUAD_STRIP
     tes.func_181668_a(8, DefaultVertexFormats.field_181711_k);
     float squeeze = 3;
     double texx = 0;
     for (int i = 0; i < (num_segments + 1); i++) {
         // u advances squeeze/(num_segments+1) per edge, 3/49 or about 0.061 for 48 segments, so
         // it passes 1 at the 17th edge and the texture repeats about three times around the ring.
         texx += squeeze*1.0F/(float)(num_segments+1);
         if(texx >= 1.0D) {
             // wrap the texture: restart the strip at u = 0 from the previous edge
             texx = squeeze*1.0F/(float)(num_segments+1);
             // x, y, z and xb, yb, zb still hold the previous edge here, since they are updated
             // after this block.
             tes.func_181662_b(x, y, z).func_187315_a(0,0).func_187314_a(lx, ly).func_181666_a(r, g, b, a).func_181675_d();
             tes.func_181662_b(xb, yb, zb).func_187315_a(0,1).func_187314_a(lx, ly).func_181666_a(r, g, b, a).func_181675_d();
         }
         double tt = i * theta;
 
         x = -radius * Math.sin(tt);
         y = cy;
         z = radius * Math.cos(tt);
 
         xb = -p * Math.sin(tt);
         yb = cy - q;
         zb = p * Math.cos(tt);
 
         tes.func_181662_b(x, y, z).func_187315_a(texx,0).func_187314_a(lx, ly).func_181666_a(r, g, b, a).func_181675_d();
         tes.func_181662_b(xb, yb, zb).func_187315_a(texx,1).func_187314_a(lx, ly).func_181666_a(r, g, b, a).func_181675_d();
     }
	 }
	
	public void renderQuads(BufferBuilder renderer, List<BakedQuad> quads, int color, ItemStack stack)
    {
        // Tinting applies only when color is -1 and stack.func_190926_b() is false; renderModel
        // always passes -1.
        boolean tint = color == -1 && !stack.func_190926_b();
        int quadCount = quads.size();

        for (int index = 0; index < quadCount; ++index)
        {
            BakedQuad bakedquad = quads.get(index);
            int quadColor = color;

            if (tint && bakedquad.func_178212_b())
            {
                quadColor = TextureUtil.func_177054_c(quadColor);
                // ORing with -16777216 sets the top byte, forcing full alpha in the packed color.
                quadColor = quadColor | -16777216;
            }

            LightUtil.renderQuadColor(renderer, bakedquad, quadColor);
        }
    }
	
	private void renderModel(IBakedModel model, int color, ItemStack stack)
    {
        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder bufferbuilder = tessellator.func_178180_c();
        // Every face list and the face-less list go into this single draw with format
        // field_176599_b.
        bufferbuilder.func_181668_a(7, DefaultVertexFormats.field_176599_b);

        for (EnumFacing enumfacing : EnumFacing.values())
        {
            // Quads for each EnumFacing come first, then those with no face, all with seed 0L.
            this.renderQuads(bufferbuilder, model.func_188616_a((IBlockState)null, enumfacing, 0L), color, stack);
        }

        this.renderQuads(bufferbuilder, model.func_188616_a((IBlockState)null, (EnumFacing)null, 0L), color, stack);
        tessellator.func_78381_a();
    }
}
