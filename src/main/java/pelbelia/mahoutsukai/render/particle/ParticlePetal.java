/*
 * Animates a small falling petal with a fixed pink tint, a random starting roll and a lifetime
 * scaled by its size. The constructor sets size, colour and lifetime. Each tick then swaps in a
 * random sprite, moves the quad, turns it one degree and recomputes its fall speed from its roll
 * and the camera's pitch.
 */
package pelbelia.mahoutsukai.render.particle;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ParticlePetal extends SingleQuadParticle {
	private final SpriteSet petalSprite;

	protected ParticlePetal(ClientLevel world, double x, double y, double z, float scale, SpriteSet sprite) {
		super(world, x, y, z, 0.0D, 0.0D, 0.0D, sprite.get(RandomSource.create()));
		this.petalSprite = sprite;
		this.xd *= (double)0.1F;
		this.yd *= 0.1500000014901161;
		this.zd *= (double)0.1F;

		this.rCol = 1.0F;
		this.gCol = 182/255F;
		this.bCol = 193/255F;


		this.quadSize *= 0.75F;
		this.quadSize *= scale;
		float maxAge = 180;
		// The divisor lies in 0.6..0.9, so lifetime is 200..300 ticks; for example 0.75 gives 240,
		// and a scale of 0.5 then halves it to 120.
		this.lifetime = (int)(maxAge / (Math.random() * 0.3 + 0.6));
		this.lifetime = (int)(this.lifetime * scale);

		RandomSource rand = RandomSource.create();
		this.roll = (float)rand.nextInt(360) * 0.0174533F;
		this.oRoll = this.roll;
		this.pickSprite(this.petalSprite);
	}

	private void pickSprite(SpriteSet spriteSet) {
		this.setSprite(spriteSet.get(this.random));
	}

	public void tick() {
		this.xo = this.x;
		this.yo = this.y;
		this.zo = this.z;
		pickSprite(this.petalSprite);
		// Adding a fresh 0..39 each tick lets the petal vanish up to 39 ticks before its lifetime,
		// at a random moment.
		if (this.age++ + this.random.nextInt(40) >= this.lifetime) {
			this.remove();
		} else {
			this.move(this.xd, this.yd, this.zd);
			// An unchanged height after moving means vertical motion was blocked or zero, so
			// sideways drift grows by ten percent.
			if (this.y == this.yo) {
				this.xd *= 1.1D;
				this.zd *= 1.1D;
			}

			this.oRoll = this.roll;
			this.roll -= 0.0174533F;
			this.xd *= (double)0.96F;
			this.yd *= (double)0.96F;
			this.zd *= (double)0.96F;

            if (Math.abs(this.yd) < 0.1) {
                this.yd -= 0.05;
            }

			if (this.yd < 0.4) {
				float gravityModifier = 0.05F;
				float roll = this.roll;
				Entity camera = Minecraft.getInstance().getCameraEntity();
                if (camera != null) {
                    Vec3 view = camera.getViewVector(0.0F);
                    float sinGrav = (((Mth.sin(roll * 0.5F)) * (float) view.y));
                    // When a camera exists this overwrites the fall speed set above; sin(roll/2)
                    // times the view's y keeps the rate within 0.05 either way.
                    this.yd = -gravityModifier * sinGrav;
                }
			}

			if (this.onGround) {
				this.xd *= (double)0.7F;
				this.zd *= (double)0.7F;
			}
		}

	}

	protected Layer getLayer() {
		return Layer.TRANSLUCENT;
	}

}
