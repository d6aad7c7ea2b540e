/*
 * Makes a particle drawn with windSprite. The constructor cuts only the second of its three move
 * values to a tenth and sets a lifetime. Each tick moves it by the same values, which nothing here
 * decays.
 */
package pelbelia.mahoutsukai.render.effects;

import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * A white gust streak: it keeps its spawn motion undamped and lives 20 ticks times scale.
 */
@SideOnly(Side.CLIENT)
public class ParticleWind extends Particle {
	public static TextureAtlasSprite windSprite;

	public ParticleWind(World worldIn, double xCoordIn, double yCoordIn, double zCoordIn, float scale) {
		super(worldIn, xCoordIn, yCoordIn, zCoordIn, 0.0D, 0.0D, 0.0D);
		this.field_187130_j *= 0.1D;
		this.field_70544_f *= scale;
		// The lifetime is truncated to an int, so scale 0.5 gives 10 ticks and any scale below
		// 0.05 gives 0.
		this.field_70547_e = (int) (20 * scale);
		this.func_187117_a(windSprite);
	}

	public void func_189213_a() {
		this.field_187123_c = this.field_187126_f;
		this.field_187124_d = this.field_187127_g;
		this.field_187125_e = this.field_187128_h;
		// The age is compared before it is incremented, so removal comes one tick after the age
		// reaches the lifetime.
		if (this.field_70546_d++ >= this.field_70547_e) {
			this.func_187112_i();
		}
		this.func_187110_a(this.field_187129_i, this.field_187130_j, this.field_187131_k);
	}

	public int func_70537_b() {
		return 1;
	}
}
