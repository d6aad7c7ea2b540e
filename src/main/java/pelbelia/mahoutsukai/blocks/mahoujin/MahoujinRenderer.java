/*
 * Draws magic-circle tile entities by recoloring a template texture for each catalyst combination
 * and caching the result. doRender builds a key from the tile's catalyst order, plus a "fay"
 * marker for fay tiles. On a cache miss it reads the bound template's size into the static
 * S_WIDTH, S_HEIGHT and PIXEL_COUNT, copies the template pixels into a new MahoujinData, swaps its
 * three marker colors for catalyst colors and stores it. The cached MahoujinData then draws an
 * optional cloth box and the circle quad, spinning the circle for active barriers. Cup-of-heaven
 * tiles also get a large disc and rune ring above them, tinted by world time.
 */
package pelbelia.mahoutsukai.blocks.mahoujin;

import java.awt.Color;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.apache.logging.log4j.LogManager;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

import pelbelia.mahoutsukai.MahouTsukaiConfig;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers.BarrierMahoujinTileEntity;
import pelbelia.mahoutsukai.tile.MahoujinTileEntity;
import pelbelia.mahoutsukai.tile.mystic.CupOfHeavenMahoujinTileEntity;
import pelbelia.mahoutsukai.items.ModItems;
import pelbelia.mahoutsukai.render.RenderUtils;
import pelbelia.mahoutsukai.util.UnorderedList;

/**
 * The static size fields are rewritten on every cache miss and read by MahoujinData, so they must
 * be set before a MahoujinData is constructed.
 */
public class MahoujinRenderer extends TileEntitySpecialRenderer<MahoujinTileEntity> {
	// location of the texture to be changed
	public static ResourceLocation location = new ResourceLocation("mahoutsukai:textures/block/mahoujin_changeable.png");
	/**
	 * Template used when the tile reports isFay(); such keys also end with "fay", so fay and
	 * non-fay circles with the same catalysts are cached separately.
	 */
	public static ResourceLocation location_fay = new ResourceLocation("mahoutsukai:textures/block/mahoujin_changeable_fae.png");
	ResourceLocation spellClothLocation = new ResourceLocation("mahoutsukai:textures/block/spell_cloth.png");
	// loaded mahoujin, keyed by catalyst order
	HashMap<ArrayList<String>,MahoujinData> loadedMahoujin = new HashMap<>();
	// stored size of the texture dimensions
	public static int SIDE_SIZE = 256;
	/**
	 * S_WIDTH and S_HEIGHT start at 256 and are overwritten from the bound template's level-0 size
	 * on each cache miss; the MahoujinData constructor and recolor loop read them.
	 */
	public static int S_WIDTH = 256;
	public static int S_HEIGHT = 256;
	/**
	 * Starts at 256*256 = 65536 and is recomputed as S_WIDTH*S_HEIGHT on a cache miss, where it
	 * sizes the pixel read buffer.
	 */
	public static int PIXEL_COUNT = SIDE_SIZE*SIDE_SIZE;

	/**
	 * Static and shared by all renderer instances; it goes from 0 to 1, triggers doRender and is
	 * reset to 0, so each call to func_192841_a draws.
	 */
	public static int renderCounter = 0;

	@Override
	public boolean func_188185_a(MahoujinTileEntity te) {
		return true;
	}

	// render the mahoujin
	@Override
	public void func_192841_a(MahoujinTileEntity te, double x, double y, double z, float partialTicks, int destroyStage, float alpha) {
		renderCounter++;
		if(renderCounter == 1) {
			doRender(te, x, y, z);
			renderCounter = 0;
		}
		super.func_192841_a(te,x,y,z,partialTicks,destroyStage,alpha);
	}
	/**
	 * Finds or builds the recolored MahoujinData for this tile's key, draws it, and for cup tiles
	 * also draws the sky circle.
	 */
	public void doRender(MahoujinTileEntity mahoujin, double x, double y, double z){

		UnorderedList catalysts = mahoujin.getCatalysts();
		// A null catalyst list counts as empty, giving the key [] or ["fay"], which turns all
		// three markers transparent.
		if(catalysts == null) {
			catalysts = new UnorderedList();
		}
		ArrayList<String> orderM = catalysts.getOrder();
		// The order is copied so that adding "fay" does not alter the tile's own list, and so that
		// later changes to that list cannot mutate a key already stored in loadedMahoujin.
		ArrayList<String> order = new ArrayList<>();
		if(orderM != null) {
			for(String s : orderM){
				order.add(s);
			}
		}
		if(mahoujin.isFay()) {
			order.add("fay");
		}

		// init variables to find the right one or make a new one
		MahoujinData displayMe;
		// ArrayList equality compares contents in order, so [a, b] and [b, a] are separate cache
		// entries.
		if(loadedMahoujin.containsKey(order)) {
			displayMe = loadedMahoujin.get(order);
		} else {
			if(mahoujin.isFay()) {
				this.func_147499_a(location_fay);
			} else {
				this.func_147499_a(location);
			}
			// get the texture dimensions
			int side_size = GlStateManager.func_187411_c(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_WIDTH);
			S_WIDTH = side_size;
			side_size = GlStateManager.func_187411_c(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_HEIGHT);
			S_HEIGHT = side_size;
			PIXEL_COUNT = S_WIDTH*S_HEIGHT;

			// create an instance of the Mahoujin
			displayMe = new MahoujinData(order);
			// Stored before the pixel copy, so if the copy throws, this instance stays cached for
			// the key and the copy is not retried.
			loadedMahoujin.put(order,displayMe);

			// change the instance to have the correct colors
			displayMe.changeMahoujin(order);

			// copy the default mahoujin to the new one to prepare
			IntBuffer colorBuf = BufferUtils.createIntBuffer(PIXEL_COUNT);
			// Second instance under the same key; it receives the template pixels and replaces
			// displayMe in the map on success.
			MahoujinData image = new MahoujinData(order);
			// Rebound so the pixel read below comes from the template.
			if(mahoujin.isFay()) {
				this.func_147499_a(location_fay);
			} else {
				this.func_147499_a(location);
			}
			try {
				GlStateManager.func_187433_a(GL11.GL_TEXTURE_2D, 0, GL12.GL_BGRA, GL12.GL_UNSIGNED_INT_8_8_8_8_REV, colorBuf);
				int[] ctmp = new int[PIXEL_COUNT];
				colorBuf.get(ctmp);

				// Copies exactly PIXEL_COUNT ints; if image.colors is shorter, this throws and
				// control reaches the catch below.
				for (int g = 0; g < PIXEL_COUNT; g++) {
					image.colors[g] = ctmp[g];
				}
				// When the array is exactly three times the pixel count, the template is repeated
				// into the second and third thirds, e.g. a 256×256 template also lands at offsets
				// 65536 and 131072.
				if(image.colors.length == PIXEL_COUNT*3) {
					for (int g = 0; g < PIXEL_COUNT; g++) {
						image.colors[PIXEL_COUNT + g] = ctmp[g];
						image.colors[PIXEL_COUNT*2 + g] = ctmp[g];
					}
				}
				// color according to current selected order
				image.changeMahoujin(order);
				// release the texture being replaced
				this.field_147501_a.field_147553_e.func_147645_c(displayMe.texLocation);
				// use this one as the displayed mahoujin
				displayMe = image;
				loadedMahoujin.put(order,displayMe);
			} catch (Exception e) {
				LogManager.getLogger().warn(colorBuf.remaining() + "remaining ints");
				LogManager.getLogger().warn(image.colors.length + "remaining space");
			}
		}
		// Runs on every call, whether the entry was just built or already cached.
		displayMe.render(mahoujin,x,y,z);

		// Cup tiles get the sky circle in addition to the regular circle.
		if(mahoujin instanceof CupOfHeavenMahoujinTileEntity) {
			CupOfHeavenMahoujinTileEntity cup = (CupOfHeavenMahoujinTileEntity) mahoujin;
			cupRender(cup,x,y,z);
		}

	}
	/**
	 * Both textures are used only by cupRender: the disc image and the runes passed to
	 * RenderUtils.renderRing.
	 */
	private static final ResourceLocation mahoujin = new ResourceLocation("mahoutsukai:textures/block/mahoujin_casting.png");
	private static final ResourceLocation runes = new ResourceLocation("mahoutsukai:textures/block/runes.png");
	public static void cupRender(CupOfHeavenMahoujinTileEntity cup, double x, double y, double z) {

		// yv starts as the integer from cup.func_174877_v().func_177956_o() and is raised to at
		// least 1, so the offset and the halving loop below start from a positive value.
		float yv = (((float)cup.func_174877_v().func_177956_o()));
		if(yv <= 0) {
			yv = 1;
		}
		float offsetx = 0;
		// The disc sits 120 − yv above the render origin, e.g. 56 for yv 64; yv above 120 gives a
		// negative offset.
		float offsety = 120f - yv;
		float offsetz = 0;
		// The world value mod 24000 is shifted so anything above 18000 becomes negative, giving
		// the range −6000 to 18000.
		float time = (float) (cup.func_145831_w().func_72820_D() % 24000);
		if(time > 18000f) {
			time = time - 24000f;
		}
		// timeColor is 0 at 6000 and rises linearly to 1 at both ends; e.g. 12000 gives 6000/12000
		// = 0.5, halfway between the two colors below.
		float timeColor = Math.abs(time - 6000f)/12000f;
		float r1 = (float) 49.0/(float) 255.0, g1 = (float) 2.0/(float)255.0, b1 = (float) 227.0/(float) 255.0, a1 = 1.0f;
		float r2 = (float) 120.0/(float) 255.0, g2 = (float) 212.0/(float)255.0, b2 = (float) 255.0/(float) 255.0, a2 = 1.0f;

		// Linear blend from the first color at timeColor 0 to the second at 1; both alphas are 1,
		// so a stays 1.
		float r = r1 + (r2 - r1) * timeColor;
		float g = g1 + (g2 - g1) * timeColor;
		float b = b1 + (b2 - b1) * timeColor;
		float a = a1 + (a2 - a1) * timeColor;

		float rotation = (float)cup.func_145831_w().func_72820_D();
		float yaw = 0;
		float pitch = 0;
		float ring = 0;

		int twopower = 0;
		float size;
		// Above 80 the size is fixed at 2; otherwise yv is halved until it is at most 2 and 20 is
		// divided by the number of halvings (at least 1). E.g. yv 64 halves five times, so size is
		// 4; yv 1 or 2 gives 20.
		if(yv>80) {
			size = 2;
		} else {
			while(yv > 2) {
				yv = (yv/2f);
				twopower++;
			}
			size = 20f/Math.max(1, twopower);
		}
		if(size < 0.4f) {
			size = 0.4f;
		}
		// A network of cups draws its sky circle as many times as large as it has cups.
		size *= cup.getNearby();

		GlStateManager.func_179094_E();
		GlStateManager.func_179140_f();
		GlStateManager.func_179147_l();
		GlStateManager.func_179129_p();
		GlStateManager.func_179106_n();
		GlStateManager.func_179112_b(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		// Adding 0.5 on x and z puts the disc, built around its own centre, over the middle of the
		// block.
		GlStateManager.func_179137_b(x+offsetx+.5,y+offsety,z+offsetz+.5);
		GlStateManager.func_179152_a(size, size, size);
		GlStateManager.func_179114_b(yaw,0,1,0);
		GlStateManager.func_179114_b(pitch,1,0,0);
		GlStateManager.func_179114_b(rotation,0,1,0);
		Minecraft.func_71410_x().field_71446_o.func_110577_a(mahoujin);
		Tessellator tes = Tessellator.func_178181_a();
		int lightmapX = 240;
		int lightmapY = 240;
		GlStateManager.func_179131_c(r, g, b, a);
		tes.func_178180_c().func_181668_a(7, DefaultVertexFormats.field_181711_k);
		// Corners lie ±0.5*size from the centre with UVs 0..1 covering the whole disc texture;
		// every vertex has the blended color and a fixed lightmap of 240.
		tes.func_178180_c().func_181662_b(-0.5F*size, 0, -0.5F*size).func_187315_a(0, 0).func_187314_a(lightmapX, lightmapY).func_181666_a(r, g, b, a).func_181675_d();
		tes.func_178180_c().func_181662_b(-0.5F*size, 0, 0.5F*size).func_187315_a(0, 1).func_187314_a(lightmapX, lightmapY).func_181666_a(r, g, b, a).func_181675_d();
		tes.func_178180_c().func_181662_b(0.5F*size, 0, 0.5F*size).func_187315_a(1, 1).func_187314_a(lightmapX, lightmapY).func_181666_a(r, g, b, a).func_181675_d();
		tes.func_178180_c().func_181662_b(0.5F*size, 0, -0.5F*size).func_187315_a(1, 0).func_187314_a(lightmapX, lightmapY).func_181666_a(r, g, b, a).func_181675_d();
		tes.func_78381_a();
		Minecraft.func_71410_x().field_71446_o.func_110577_a(runes);
		// The third argument is size/2 + 0.125, so the ring scales with the disc and uses the same
		// color and lightmap.
		RenderUtils.renderRing(0, ring, size/2f + 0.125f, 0.125f,128,tes.func_178180_c(), lightmapX, lightmapY, r, g, b, a);
		tes.func_78381_a();
		GlStateManager.func_179084_k();
		GlStateManager.func_179145_e();
		GlStateManager.func_179089_o();
		GlStateManager.func_179127_m();
		GlStateManager.func_179121_F();
	}
	/**
	 * One recolored circle: its pixel array, dynamic texture and registered location. Pure blue,
	 * green and yellow pixels in the template mark the three slots that are recolored from the
	 * first three key entries.
	 */
	@SideOnly(Side.CLIENT)
	class MahoujinData {
		public int[] colors;
		public final Color first = new Color(0,0,255);
		public final Color second = new Color(0,255,0);
		public final Color third = new Color(255,255,0);
		public String texName = "mahoujin";
		public DynamicTexture dynamicTexture;
		public ResourceLocation texLocation;


		/**
		 * Creates a new instance based on the provided order
		 * @param order of the mahoujin, used to make the texture name
		 */
		public MahoujinData(ArrayList<String> order) {
			// Each key entry is appended after "_", e.g. ["a","b","fay"] gives "mahoujin_a_b_fay",
			// which is then registered under "mahoutsukai/" plus that name.
			for(int i = 0; i < order.size(); i++) {
				texName = texName + "_" + order.get(i);
			}
			// Sized from the S_WIDTH and S_HEIGHT current at construction, which doRender sets
			// just before.
			dynamicTexture = new DynamicTexture(S_WIDTH, S_HEIGHT);
			texLocation = MahoujinRenderer.this.field_147501_a.field_147553_e.func_110578_a("mahoutsukai/"+texName,dynamicTexture);
			// changeMahoujin writes into this array in place and expects at least S_WIDTH*S_HEIGHT
			// entries.
			colors = dynamicTexture.func_110565_c();
		}

		/**
		 * Change this Mahoujin's colors based on the given order
		 * @param order to use
		 */
		public void changeMahoujin(ArrayList<String> order) {
			// Slots default to fully transparent black, so a missing position or a "fay" entry
			// clears that marker instead of leaving it blue, green or yellow.
			Color newFirst = new Color(0,0,0,0);
			Color newSecond = new Color(0,0,0,0);
			Color newThird = new Color(0,0,0,0);
			if(order.size() > 0) {
					if(!order.get(0).equals("fay")) {
						// Each non-"fay" entry among the first three is looked up by name in
						// ModItems.catalystMap and its COLOR is used; later entries are ignored.
						newFirst = ModItems.catalystMap.get(order.get(0)).COLOR;
					}
					if (order.size() > 1) {
						if(!order.get(1).equals("fay")) {
							newSecond = ModItems.catalystMap.get(order.get(1)).COLOR;
						}
						if (order.size() > 2) {
								if(!order.get(2).equals("fay")) {
									newThird = ModItems.catalystMap.get(order.get(2)).COLOR;
								}
						}
				}
			}
			int firstRGB = first.getRGB();
			int secondRGB = second.getRGB();
			int thirdRGB = third.getRGB();

			// A single pass with an else-if chain replaces each pixel at most once, so a blue
			// pixel turned green by the first slot is not then recolored by the second. Because
			// getRGB compares the full ARGB value, pixels with any other alpha are left unchanged.
			for(int i = 0; i < S_WIDTH*S_HEIGHT; i++) {
				if(colors[i] == firstRGB) {
					colors[i] = newFirst.getRGB();
				} else if(colors[i] == secondRGB) {
					colors[i] = newSecond.getRGB();
				} else if(colors[i] == thirdRGB) {
					colors[i] = newThird.getRGB();
				}
			}
			// Called once, after the whole array has been rewritten.
			dynamicTexture.func_110564_a();
		}

		/**
		 * Render this Mahoujin at the provided location
		 * @param te mahoujin tile entity
		 * @param x to render
		 * @param y to render
		 * @param z to render
		 */
		public void render(MahoujinTileEntity te, double x, double y, double z) {
			boolean renderCloth = te.hasCloth();
				int lightmapX = 128;
				int lightmapY = 240;
				GlStateManager.func_179094_E();
				// Shifting by half a block on x and z puts the quads, which span −0.5..0.5, over
				// the block, so the barrier spin below turns about its centre.
				GlStateManager.func_179137_b(x+.5,y,z+.5);

					// if the cloth exists, render it
					if(renderCloth) {
						int clothlightX = 100;
						int clothlightY = 240;
						MahoujinRenderer.this.field_147501_a.field_147553_e.func_110577_a(spellClothLocation);
						GlStateManager.func_179091_B();
						GlStateManager.func_179092_a(516, 0.1F);
						GlStateManager.func_179147_l();
						GlStateManager.func_179120_a(1, 0, 1, 0);
						Minecraft.func_71410_x().field_71460_t.func_180436_i();
						Tessellator t = Tessellator.func_178181_a();
						BufferBuilder b = t.func_178180_c();
						GlStateManager.func_179140_f();


						// The cloth is a box 1/16 high: this top face, then a bottom face at 0 and
						// four side faces, each drawn as its own four-vertex batch in opaque white
						// with the whole texture.
						b.func_181668_a(7, DefaultVertexFormats.field_181709_i);
						b.func_181662_b(-0.5D, (1f /16f), (0.5D)).func_187315_a(0, 1).func_181669_b(255, 255, 255, 255).func_181675_d();
						b.func_181662_b((0.5D), (1f /16f), (0.5D)).func_187315_a(1, 1).func_181669_b(255, 255, 255, 255).func_181675_d();
						b.func_181662_b((0.5D), (1f /16f), -0.5D).func_187315_a(1, 0).func_181669_b(255, 255, 255, 255).func_181675_d();
						b.func_181662_b(-0.5D, (1f /16f), -0.5D).func_187315_a(0, 0).func_181669_b(255, 255, 255, 255).func_181675_d();
						t.func_78381_a();

						clothlightX = clothlightX - 170;
						b.func_181668_a(7, DefaultVertexFormats.field_181709_i);
						b.func_181662_b(-0.5D, 0, (0.5D)).func_187315_a(0, 1).func_181669_b(255, 255, 255, 255).func_181675_d();
						b.func_181662_b((-0.5D), 0, -0.5D).func_187315_a(0, 0).func_181669_b(255, 255, 255, 255).func_181675_d();
						b.func_181662_b((0.5D), 0, -0.5D).func_187315_a(1, 0).func_181669_b(255, 255, 255, 255).func_181675_d();
						b.func_181662_b(0.5D, 0, 0.5D).func_187315_a(1, 1).func_181669_b(255, 255, 255, 255).func_181675_d();
						t.func_78381_a();

						clothlightX = clothlightX + 20;
						b.func_181668_a(7, DefaultVertexFormats.field_181709_i);
						b.func_181662_b(-0.5D, (1f /16f), (-0.5D)).func_187315_a(0, 1).func_181669_b(255, 255, 255, 255).func_181675_d();
						b.func_181662_b((0.5D), (1f /16f), (-0.5D)).func_187315_a(1, 1).func_181669_b(255, 255, 255, 255).func_181675_d();
						b.func_181662_b((0.5D), (0), -0.5D).func_187315_a(1, 0).func_181669_b(255, 255, 255, 255).func_181675_d();
						b.func_181662_b(-0.5D, (0), -0.5D).func_187315_a(0, 0).func_181669_b(255, 255, 255, 255).func_181675_d();
						t.func_78381_a();

						b.func_181668_a(7, DefaultVertexFormats.field_181709_i);
						b.func_181662_b((0.5D), (1f /16f), (0.5D)).func_187315_a(0, 1).func_181669_b(255, 255, 255, 255).func_181675_d();
						b.func_181662_b(-0.5D, (1f /16f), (0.5D)).func_187315_a(1, 1).func_181669_b(255, 255, 255, 255).func_181675_d();
						b.func_181662_b(-0.5D, (0), 0.5D).func_187315_a(1, 0).func_181669_b(255, 255, 255, 255).func_181675_d();
						b.func_181662_b((0.5D), (0), (0.5D)).func_187315_a(0, 0).func_181669_b(255, 255, 255, 255).func_181675_d();
						t.func_78381_a();

						b.func_181668_a(7, DefaultVertexFormats.field_181709_i);
						b.func_181662_b(0.5D, (1f /16f), (-0.5D)).func_187315_a(0, 1).func_181669_b(255, 255, 255, 255).func_181675_d();
						b.func_181662_b((0.5D), (1f /16f), (0.5D)).func_187315_a(1, 1).func_181669_b(255, 255, 255, 255).func_181675_d();
						b.func_181662_b(0.5D, 0, (0.5D)).func_187315_a(1, 0).func_181669_b(255, 255, 255, 255).func_181675_d();
						b.func_181662_b(0.5D, (0), -0.5D).func_187315_a(0, 0).func_181669_b(255, 255, 255, 255).func_181675_d();
						t.func_78381_a();

						b.func_181668_a(7, DefaultVertexFormats.field_181709_i);
						b.func_181662_b(-0.5D, (1f /16f), (0.5D)).func_187315_a(0, 1).func_181669_b(255, 255, 255, 255).func_181675_d();
						b.func_181662_b((-0.5D), (1f /16f), (-0.5D)).func_187315_a(1, 1).func_181669_b(255, 255, 255, 255).func_181675_d();
						b.func_181662_b((-0.5D), (0), -0.5D).func_187315_a(1, 0).func_181669_b(255, 255, 255, 255).func_181675_d();
						b.func_181662_b(-0.5D, (0), (0.5D)).func_187315_a(0, 0).func_181669_b(255, 255, 255, 255).func_181675_d();
						t.func_78381_a();
						GlStateManager.func_179084_k();
						GlStateManager.func_179101_C();
					}
					// render the mahoujin
					MahoujinRenderer.this.field_147501_a.field_147553_e.func_110577_a(texLocation);
					GlStateManager.func_179091_B();
					GlStateManager.func_179092_a(516, 0.1F);
					GlStateManager.func_179147_l();
					GlStateManager.func_179120_a(770, 771, 1, 0);
					Tessellator tessellator = Tessellator.func_178181_a();
					BufferBuilder buf = tessellator.func_178180_c();

					GlStateManager.func_179140_f();
					// active barriers spin over time
					if(te instanceof BarrierMahoujinTileEntity) {
						BarrierMahoujinTileEntity mte = (BarrierMahoujinTileEntity) te;
						// The angle is (world value × MahouTsukaiConfig.BOUNDARY_SPEED) mod 360
						// and is applied only while shouldIPerformBarrier() is true; otherwise the
						// circle stays still.
						if(mte.shouldIPerformBarrier()) {
							GlStateManager.func_179114_b((MahoujinRenderer.this.func_178459_a().func_72820_D() * MahouTsukaiConfig.BOUNDARY_SPEED)
									% 360, 0, 1, 0);
						}
					}
					// Without a cloth, the circle is drawn twice with the same corners in opposite
					// order; with a cloth, only the second order is drawn.
					if(!renderCloth) {
						buf.func_181668_a(7, DefaultVertexFormats.field_181711_k);
						// Height 0.125/2 = 1/16, the same as the cloth's top face.
						buf.func_181662_b(-0.5D, (0.125f / 2f), (0.5D)).func_187315_a(0, 1).func_187314_a(lightmapX, lightmapY).func_181669_b(255, 255, 255, 255).func_181675_d();
						buf.func_181662_b(-0.5D, (0.125f / 2f), (-0.5D)).func_187315_a(0, 0).func_187314_a(lightmapX, lightmapY).func_181669_b(255, 255, 255, 255).func_181675_d();
						buf.func_181662_b((0.5D), (0.125f / 2f), -0.5D).func_187315_a(1, 0).func_187314_a(lightmapX, lightmapY).func_181669_b(255, 255, 255, 255).func_181675_d();
						buf.func_181662_b(0.5D, (0.125f / 2f), 0.5D).func_187315_a(1, 1).func_187314_a(lightmapX, lightmapY).func_181669_b(255, 255, 255, 255).func_181675_d();
						tessellator.func_78381_a();
					}
					buf.func_181668_a(7, DefaultVertexFormats.field_181711_k);
					buf.func_181662_b(-0.5D, (0.125f / 2f), (0.5D)).func_187315_a(0, 1).func_187314_a(lightmapX, lightmapY).func_181669_b(255, 255, 255, 255).func_181675_d();
					buf.func_181662_b(0.5D, (0.125f / 2f), 0.5D).func_187315_a(1, 1).func_187314_a(lightmapX, lightmapY).func_181669_b(255, 255, 255, 255).func_181675_d();
					buf.func_181662_b((0.5D), (0.125f / 2f), -0.5D).func_187315_a(1, 0).func_187314_a(lightmapX, lightmapY).func_181669_b(255, 255, 255, 255).func_181675_d();
					buf.func_181662_b(-0.5D, (0.125f / 2f), (-0.5D)).func_187315_a(0, 0).func_187314_a(lightmapX, lightmapY).func_181669_b(255, 255, 255, 255).func_181675_d();
					tessellator.func_78381_a();

					GlStateManager.func_179084_k();
					GlStateManager.func_179101_C();
					GlStateManager.func_179145_e();
			GlStateManager.func_179121_F();
		}

	}

}
