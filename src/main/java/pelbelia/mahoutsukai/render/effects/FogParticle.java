/*
 * Makes a particle drawn with fogSprite, which is read each time one is constructed. The
 * constructor shrinks its move values, greys it and picks a lifetime. Each tick then ages it,
 * moves it and enlarges it.
 */
package pelbelia.mahoutsukai.render.effects;

import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * A grey puff of fog that hangs where it is spawned, slowly swelling, for 60 to 100 ticks times scale.
 */
@SideOnly(Side.CLIENT)
public class FogParticle extends Particle {
	public static TextureAtlasSprite fogSprite;

	public FogParticle(World worldIn, double xCoordIn, double yCoordIn, double zCoordIn, float scale) {
		super(worldIn, xCoordIn, yCoordIn, zCoordIn, 0.0D, 0.0D, 0.0D);
		this.field_187129_i *= 0.01D;
		this.field_187130_j *= 0.01D;
		this.field_187131_k *= 0.01D;
		this.field_70552_h = 0.8f;
		this.field_70553_i = 0.8f;
		this.field_70551_j = 0.8f;
		this.field_70544_f *= scale;
		// nextInt(41) gives 0 to 40, so the lifetime is 60 to 100 ticks times scale, truncated.
		// For example, scale 0.5 gives 30 to 50.
		this.field_70547_e = (int) ((60 + worldIn.field_73012_v.nextInt(41)) * scale);
		this.func_187117_a(fogSprite);
	}

	public void func_189213_a() {
		this.field_187123_c = this.field_187126_f;
		this.field_187124_d = this.field_187127_g;
		this.field_187125_e = this.field_187128_h;
		if (this.field_70546_d++ >= this.field_70547_e) {
			this.func_187112_i();
		}
		this.func_187110_a(this.field_187129_i, this.field_187130_j, this.field_187131_k);
		// The field scaled by scale in the constructor grows by 0.5% per tick, compounding. After
		// 100 ticks it is about 1.65 times its start.
		this.field_70544_f *= 1.005F;
	}

	public int func_70537_b() {
		return 1;
	}
}
