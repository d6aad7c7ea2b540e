/*
 * Client particle that drifts slowly, turns a fixed step each tick and dies after a randomized
 * lifetime, drawing whichever sprite petalSprite holds when it is created. MTParticleSpawner
 * creates it with a scale that shrinks both its size and its lifetime. The Factory ignores the
 * velocity arguments and uses a scale of 1.
 */
package pelbelia.mahoutsukai.entity.familiar;

import net.minecraft.client.particle.IParticleFactory;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class ParticlePetal extends Particle {
	public static TextureAtlasSprite petalSprite;

	protected ParticlePetal(World worldIn, double xCoordIn, double yCoordIn, double zCoordIn, double par8, double par10,
			double par12) {
		this(worldIn, xCoordIn, yCoordIn, zCoordIn, 1f);
	}

	protected ParticlePetal(World worldIn, double xCoordIn, double yCoordIn, double zCoordIn, float scale) {
		super(worldIn, xCoordIn, yCoordIn, zCoordIn, 0.0D, 0.0D, 0.0D);
		// Scales down the velocity left by the superclass constructor, the vertical part less than
		// the horizontal parts.
		this.field_187129_i *= 0.10000000149011612D;
		this.field_187130_j *= 0.1500000014901161D;
		this.field_187131_k *= 0.10000000149011612D;

		this.field_70553_i = 0.7137255f;
		this.field_70552_h = 1.0f;
		this.field_70551_j = 0.75686276f;
		this.field_70544_f *= 0.75F;
		this.field_70544_f *= scale;

		float maxAge = 180;
		// The divisor ranges from 0.2 to under 1.0, so the lifetime spans 180 up to 900 before
		// scaling; e.g. a random draw of 0.5 gives 300, and a scale of 0.5 then gives 150.
		this.field_70547_e = (int) (maxAge / (Math.random() * 0.8D + 0.2D));
		this.field_70547_e = (int) (this.field_70547_e * scale);
		field_94054_b = 16;
		field_94055_c = 16;
		// randomize orientation
		this.field_190014_F = worldIn.field_73012_v.nextInt(360) * 0.0174533F;
		// The previous and current angles start equal, so the first frame shows no interpolated
		// jump.
		this.field_190015_G = this.field_190014_F;
		
		this.func_187117_a(petalSprite);
	}

	@Override
	public void func_180434_a(BufferBuilder buffer, Entity entityIn, float partialTicks, float rotationX,
			float rotationZ, float rotationYZ, float rotationXY, float rotationXZ) {
		float f = ((float) this.field_70546_d + partialTicks) / (float) this.field_70547_e * 32.0F;
		f = MathHelper.func_76131_a(f, 0.0F, 1.0F);
		super.func_180434_a(buffer, entityIn, partialTicks, rotationX, rotationZ, rotationYZ, rotationXY, rotationXZ);
	}

	public void func_189213_a() {
		this.field_187123_c = this.field_187126_f;
		this.field_187124_d = this.field_187127_g;
		this.field_187125_e = this.field_187128_h;

		// The check adds up to 39 random extra ticks to the age, so a petal can die that much
		// earlier than field_70547_e.
		if (this.field_70546_d++ + this.field_187136_p.nextInt(40) >= this.field_70547_e) {
			this.func_187112_i();
		}

		this.func_187110_a(this.field_187129_i, this.field_187130_j, this.field_187131_k);

		// When the vertical position did not change during the move, horizontal speed grows by 10
		// percent.
		if (this.field_187127_g == this.field_187124_d) {
			this.field_187129_i *= 1.1D;
			this.field_187131_k *= 1.1D;
		}

		// update particle orientation
		this.field_190015_G = this.field_190014_F;
		// Turns about one degree per tick, stored in radians.
		this.field_190014_F -= 0.0174533f;

		this.field_187129_i *= 0.9599999785423279D;
		this.field_187130_j *= 0.9599999785423279D;
		this.field_187131_k *= 0.9599999785423279D;

		// vertical speed follows the camera view direction, scaled by the current rotation
		if (this.field_187130_j < 0.4) {
			// Below 0.4, the vertical speed is replaced by -0.05 × sin(angle/2) × the Y component
			// of field_190016_K, so it varies as the petal turns.
			double upVectorDrag = 0.05D;

			float rotationYaw = this.field_190014_F;
			MathHelper.func_76134_b(rotationYaw*0.5F);
			float f10 = MathHelper.func_76126_a(rotationYaw*0.5F)*(float)field_190016_K.field_72450_a;
			float f11 = MathHelper.func_76126_a(rotationYaw*0.5F)*(float)field_190016_K.field_72448_b;
			float f12 = MathHelper.func_76126_a(rotationYaw*0.5F)*(float)field_190016_K.field_72449_c;
			Vec3d projection = new Vec3d(f10, f11, f12);

			this.field_187130_j = -upVectorDrag*projection.field_72448_b;
		}

		// Horizontal speed is cut to 70 percent when field_187132_l is set.
		if (this.field_187132_l) {
			this.field_187129_i *= 0.699999988079071D;
			this.field_187131_k *= 0.699999988079071D;
		}
	}

	public int func_70537_b() {
		return 1;
	}


	@SideOnly(Side.CLIENT)
	public static class Factory implements IParticleFactory {
		public Particle func_178902_a(int particleID, World worldIn, double xCoordIn, double yCoordIn, double zCoordIn,
				double xSpeedIn, double ySpeedIn, double zSpeedIn, int... extra) {
			return new ParticlePetal(worldIn, xCoordIn, yCoordIn, zCoordIn, (float)xSpeedIn, (float)ySpeedIn, (float)zSpeedIn);
		}
	}
}
