/*
 * Draws a projector block's magic circle and an optional rune ring, reading offset, color,
 * orientation, spin, size, ring angle and height from the tile entity on every call. The render
 * method sets up the transform, picks the circle texture and draws a textured square, then picks
 * the rune texture the same way and passes the shared vertex buffer to renderRing. renderRing
 * fills a closed strip around the center from a top edge and a tilted lower edge.
 */
package pelbelia.mahoutsukai.blocks;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;

import pelbelia.mahoutsukai.MahouTsukaiConfig;
import pelbelia.mahoutsukai.entity.mahoujin.RhoAiasMahoujinEntity;
import pelbelia.mahoutsukai.util.ClientImageDownloadUtil;

public class MahoujinProjectorRenderer extends TileEntitySpecialRenderer<MahoujinProjectorTileEntity> {
    /**
     * Built-in textures, used when no custom index is set, the index is past the downloaded list,
     * or binding the downloaded one throws.
     */
    private static final ResourceLocation mahoujin = new ResourceLocation("mahoutsukai:textures/block/mahoujin_casting.png");
    private static final ResourceLocation runes = new ResourceLocation("mahoutsukai:textures/block/runes.png");
    @Override
    public void func_192841_a(MahoujinProjectorTileEntity te, double x, double y, double z, float partialTicks, int destroyStage, float alpha) {
    	if(te.func_145831_w().func_175640_z(te.func_174877_v()))return;

    	float offsetx = te.getCx();
    	float offsety = te.getCy();
    	float offsetz = te.getCz();
    	// Channels are stored as 0 to 255 and scaled to 0 to 1, so 255 gives 1.0 and 128 about
    	// 0.502.
    	float r = (float)te.getCr()/255f;
    	float g = (float)te.getCg()/255f;
    	float b = (float)te.getCb()/255f;
    	float a = (float)te.getCa()/255f;
    	float rotation = te.getRotation();
    	float yaw = te.getCyaw();
    	float pitch = te.getCpitch();
    	float speed = te.getCspeed();
    	float ring = te.getCringangle();
    	float size = te.getCsize();
    	
    	// The stored rotation is the current tick's angle, so the previous tick's angle is blended
    	// toward it; with rotation 90, speed 4 and partialTicks 0.25 this gives 90 - 4 + 1 = 87.
    	rotation = rotation - speed + (speed * partialTicks);
        GlStateManager.func_179094_E();
        GlStateManager.func_179140_f();
        GlStateManager.func_179147_l();
        GlStateManager.func_179129_p();
        GlStateManager.func_179106_n();
        GlStateManager.func_179112_b(770, 771);
        // The half-block shift is applied on x and z only, centering the circle horizontally over
        // the block while y stays at the block's base plus the offset.
        GlStateManager.func_179137_b(x+offsetx+0.5, y+offsety, z+offsetz+0.5);
        GlStateManager.func_179152_a(size, size, size);
        GlStateManager.func_179114_b(yaw, 0f,1f,0f);
        GlStateManager.func_179114_b(pitch, 1f, 0f, 0f);
		GlStateManager.func_179114_b(rotation,0.0f, 1.0f, 0.0f);
		
		int loadImage = te.getImage();

		// A negative image index means no custom circle and always uses the built-in texture.
		if(loadImage >= 0) {
			// Every configured circle URL is handed to the downloader on each call, not just the
			// selected one, so the index can refer to any of them.
			for(int i = 0; i<MahouTsukaiConfig.MAGIC_CIRCLES.length;i++) {
				ClientImageDownloadUtil.download("circle" + i, MahouTsukaiConfig.MAGIC_CIRCLES[i], false);
			}
			// An index at or past the list's current size falls back to the built-in texture until
			// enough entries exist.
			if(loadImage < ClientImageDownloadUtil.lst.size()) {
				try{
					Minecraft.func_71410_x().field_71446_o.func_110577_a(ClientImageDownloadUtil.lst.get(loadImage));
				}catch(Exception e) {
					Minecraft.func_71410_x().field_71446_o.func_110577_a(mahoujin);//loading from URL failed
				}
			}
			else Minecraft.func_71410_x().field_71446_o.func_110577_a(mahoujin);//loading from URL isn't done or
																				// hasn't started yet.
		}
		else Minecraft.func_71410_x().field_71446_o.func_110577_a(mahoujin);//no custom image selected
		
        Tessellator tes = Tessellator.func_178181_a();
        // The same pair is passed with every vertex of both the circle and the ring.
        int lightmapX = 240;
		int lightmapY = 240;

		GlStateManager.func_179131_c(r, g, b, a);
		if(te.getShowCircle()) {
			tes.func_178180_c().func_181668_a(7, DefaultVertexFormats.field_181711_k);
			// The square's corners sit at plus or minus half the size on x and z at height 0, each
			// mapped to one corner of the texture.
			tes.func_178180_c().func_181662_b((-0.5f * size), 0.0D, (-0.5f * size)).func_187315_a(0.0D, 0.0D)
			.func_187314_a(lightmapX, lightmapY).func_181666_a(r,g,b,a).func_181675_d();
			tes.func_178180_c().func_181662_b((-0.5f * size), 0.0D, (0.5f * size)).func_187315_a(0.0D, 1.0D)
			.func_187314_a(lightmapX, lightmapY).func_181666_a(r,g,b,a).func_181675_d();
			tes.func_178180_c().func_181662_b((0.5f * size), 0.0D, (0.5f * size)).func_187315_a(1.0D, 1.0D)
					.func_187314_a(lightmapX, lightmapY).func_181666_a(r, g, b, a).func_181675_d();
			tes.func_178180_c().func_181662_b((0.5f * size), 0.0D, (-0.5f * size)).func_187315_a(1.0D, 0.0D)
					.func_187314_a(lightmapX, lightmapY).func_181666_a(r, g, b, a).func_181675_d();
			tes.func_78381_a();
		}
		
		// The same variable now holds the rune index, which follows the same negative,
		// out-of-range and failure fallbacks as the circle.
		loadImage = te.getRunes();
		
		if(te.getShowRing()) {
			if(loadImage >= 0) {
				for(int i = 0; i<MahouTsukaiConfig.MAGIC_RUNES.length;i++) {
					ClientImageDownloadUtil.download("runes" + i, MahouTsukaiConfig.MAGIC_RUNES[i], true);
				}
				if(loadImage < ClientImageDownloadUtil.lstRunes.size()) {
					try{
						Minecraft.func_71410_x().field_71446_o.func_110577_a(ClientImageDownloadUtil.lstRunes.get(loadImage));
					}catch(Exception e) {
						Minecraft.func_71410_x().field_71446_o.func_110577_a(runes);
					}
				}
				else Minecraft.func_71410_x().field_71446_o.func_110577_a(runes);
			}
			else Minecraft.func_71410_x().field_71446_o.func_110577_a(runes);
			// The ring radius sits an eighth of a block beyond half the size, so size 2 gives
			// 1.125, and it is split into 128 segments.
			renderRing(0.0, ring, (size / 2f)+0.125f, te.getHeight(), 128, tes.func_178180_c(), lightmapX, lightmapY, r, g, b, a);
			tes.func_78381_a();
		}
		
		GlStateManager.func_179084_k();
        GlStateManager.func_179145_e();
        GlStateManager.func_179089_o();
        GlStateManager.func_179127_m();

		GlStateManager.func_179121_F();

		super.func_192841_a(te, x, y, z, partialTicks, destroyStage, alpha);
    }
    
    public static void renderRing(double cy, float flatness, float radius, float height, int num_segments, BufferBuilder tes, int lx, int ly, float r, float g, float b, float a) {
		// Angle step per segment; with 128 segments it is about 0.0491 radians.
		double theta = 2 * 3.1415926 / (float) num_segments;

		// The lower edge is pushed down by q and out by p - radius; flatness 90 makes q equal
		// height and p equal radius, a vertical wall, while flatness 0 gives a flat band from
		// radius out to radius + height.
		double q = height * Math.sin(RhoAiasMahoujinEntity.toRad(flatness));
		double p = radius + height * Math.cos(RhoAiasMahoujinEntity.toRad(flatness));
		double x = 0.0;
		double y = 0.0;
		double z = 0.0;
		double xb = 0.0;
		double yb = 0.0;
		double zb = 0.0;
		tes.func_181668_a(8, DefaultVertexFormats.field_181711_k);
		float squeeze = 3f;
		double texx = 0;
		// The loop runs one past num_segments so the last pair lands at a full turn on the first
		// pair and closes the ring.
		for(int i = 0; i < num_segments+1;i++){
			
			// u advances by 3/(num_segments+1) per pair, about 0.0233 for 128 segments, so the
			// texture repeats roughly three times around the ring.
			texx += squeeze*1f / (float) (num_segments+1);
			// texture wraps: restart the strip at u = 0 from the previous vertices
			if(texx>=1) {
				texx = squeeze*1f / (float) (num_segments+1);
				tes.func_181662_b(x, y, z).func_187315_a(0.0D, 0.0D)
	            .func_187314_a(lx, ly).func_181666_a(r, g, b, a).func_181675_d();
	        tes.func_181662_b(xb, yb, zb).func_187315_a(0.0D, 1.0D)
	            .func_187314_a(lx, ly).func_181666_a(r, g, b, a).func_181675_d();
			}
			double tt = i * theta;

			x = (-radius * Math.sin(tt));
			y = cy;
			z = (radius * Math.cos(tt));

			xb = (-p * Math.sin(tt));
			yb = cy-q;
			zb = (p * Math.cos(tt));

			tes.func_181662_b(x, y, z).func_187315_a(texx, 0.0D)
					.func_187314_a(lx, ly).func_181666_a(r, g, b, a).func_181675_d();
			tes.func_181662_b(xb, yb, zb).func_187315_a(texx, 1.0D)
					.func_187314_a(lx, ly).func_181666_a(r, g, b, a).func_181675_d();
		}
	}
    
    @Override
	public boolean func_188185_a(MahoujinProjectorTileEntity te) {
		// Answers true for every projector regardless of its state.
		return true;
	}
}
