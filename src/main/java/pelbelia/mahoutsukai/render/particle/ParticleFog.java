/*
 * Drifting fog puffs: each tick moves the particle by its velocity, now and then re-rolls a small
 * horizontal drift, and in the default mode ramps alpha in and out over an 800-tick life. getGroup
 * gives the particle engine NO_RENDER, so drawing goes through the static renderFog, which needs
 * the camera position, pose stack and partial tick. renderFog reads the rgba, sz, rotation and
 * softness fields that the constructors and tick set, then draws one camera-facing quad and
 * flushes it straight away. The short constructor makes a grey, fading, randomly sized puff; the
 * long one fixes colour, size and velocity and turns the fade off.
 */
package pelbelia.mahoutsukai.render.particle;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;

import org.joml.Matrix4f;

import pelbelia.mahoutsukai.render.MahoujinRenderType;
import pelbelia.mahoutsukai.render.RenderUtils;
import pelbelia.mahoutsukai.render.shader.ModShaders;
import pelbelia.mahoutsukai.render.tile.MahouRenderRL;
import pelbelia.mahoutsukai.util.Utils;

public class ParticleFog extends Particle {
	protected float rCol = 1.0F;
	protected float gCol = 1.0F;
	protected float bCol = 1.0F;
	protected float alpha = 1.0F;
	protected float roll, oRoll;
	public Identifier loc;
	/**
	 * Colour for the quad vertices and the render-type wrapper; index 3 is alpha, which tick
	 * rewrites when agecolor is set.
	 */
	public float[] rgba =new float[4];
	public float softness = .07f;
	public float rotation = 0;
	public float sz = 8.0f;
	/**
	 * While false, the next tick picks a random drift and sets it true; the long constructor sets
	 * it true so the velocity it was given is kept.
	 */
	public boolean startmoving = false;
	/**
	 * Lets renderFog take the FOGGY_QUADS shader path, but only if that pipeline is also enabled.
	 */
	public boolean shaders = true;
	/**
	 * True selects the age-based alpha fade and zeroes vertical velocity on every tick.
	 */
	public boolean agecolor = true;

	public ParticleFog(ClientLevel worldIn, Identifier loc, double xCoordIn, double yCoordIn, double zCoordIn,
			float scale,
			double motionX, double motionY, double motionZ) {
		super(worldIn, xCoordIn, yCoordIn, zCoordIn, 0, 0, 0);


		gCol = 0.7137255f;
		rCol = 1f;
		bCol = 0.756862745f;

		float maxAge = (float) 180.0;
		lifetime = (int) (maxAge / (Math.random() * 0.3 + 0.6));
		lifetime *= scale;

		Random rand = Utils.getRandom(worldIn);

		this.roll = (float) rand.nextInt(360) * 0.0174533F;
		this.oRoll = this.roll;
		this.loc = loc;
		softness += 0;
		// Grey brightness lies in [0.8, 1.0); alpha starts at 0 so the puff fades in from
		// invisible.
		float bright = 0.8f+0.2f*rand.nextFloat();
		rgba[0] = bright;
		rgba[1] = bright;
		rgba[2] = bright;

		rgba[3] = 0f;
		rotation = rand.nextFloat()*360;
		// Size starts at 8, gains a value in [-2, 10) and is scaled by 1.3, so sz lies in [7.8,
		// 23.4); a roll of 0.5 gives (8 + 4) * 1.3 = 15.6.
		sz+=rand.nextFloat()*12 - 2;
		sz*=1.3f;
		motionX = ((float)rand.nextFloat()*0.0002f - 0.1f*0.001f);
		motionZ = ((float)rand.nextFloat()*0.0002f - 0.1f*0.001f);

	}
	public ParticleFog(ClientLevel worldIn, Identifier loc, double xCoordIn, double yCoordIn, double zCoordIn,
					   float scale,
					   double motionX, double motionY, double motionZ, boolean shaders, float r, float g, float b, float a, float softness,float size) {
		// Runs the randomising constructor first, then replaces its colour, size, softness and
		// velocity with the given values.
		this(worldIn, loc, xCoordIn, yCoordIn, zCoordIn, scale, motionX, motionY, motionZ);
		this.shaders = shaders;
		this.xd = motionX;
		this.yd = motionY;
		this.zd = motionZ;
		this.rgba = new float[]{r,g,b,a};
		this.startmoving = true;
		this.softness = softness;
		this.sz = size;
		// Alpha stays at the given a, because tick only rewrites rgba[3] when agecolor is set.
		this.agecolor = false;
	}

	@Override
	public ParticleRenderType getGroup() {
		return ParticleRenderType.NO_RENDER;
	}


	/**
	 * Returns the squared distance with no square root, so it suits comparisons but not lengths in
	 * blocks.
	 */
	public double getDistance(double x1, double y1, double z1) {
		return (x1 - this.x) * (x1 - this.x) + (y1 - this.y) * (y1 - this.y) + (z1 - this.z) * (z1 - this.z);
	}

	@Override
	public void tick() {
		this.age++;
		Random rand = Utils.getRandom(this.level);
		// About one tick in a thousand, and on the first tick while startmoving is false, picks a
		// new horizontal drift in [-0.005, 0.005) blocks per tick.
		if(rand.nextFloat()<0.001 || !startmoving) {
			this.xd = ((float)rand.nextFloat()*0.01f - 0.005f);
			this.zd = ((float)rand.nextFloat()*0.01f - 0.005f);
			startmoving = true;
		}
		if(agecolor) {
			this.yd = 0;
		}
		if(startmoving) {
			// The previous position is saved before moving so renderFog can interpolate between
			// the two.
			this.xo = this.x;
			this.yo = this.y;
			this.zo = this.z;
			this.x += this.xd;
			this.y += this.yd;
			this.z += this.zd;
		}
		// fade in over the first 40 ticks, fade out over the last 70
		if(agecolor) {
			// At age 20 alpha is 20 / 40 * 0.5 = 0.25; at age 765 it is (800 - 765) / 70 * 0.5 =
			// 0.25.
			if (this.age < 40) {
				this.rgba[3] = ((float) this.age / 40f) * .5f;
			} else if (this.age > 800 - 70) {
				this.rgba[3] = (800 - (float) (this.age)) / 70 * .5f;
			} else {
				this.rgba[3] = .5f;
			}
		}
		// Life ends on the same fixed 800-tick count the fade uses, so the particle is removed at
		// age 801.
		if (this.age > 800) {
			this.remove();
		}
	}


	public static void renderFog(ParticleFog particle, double cameraX, double cameraY, double cameraZ, PoseStack matrix, float partialTicks) {
		// Position is interpolated between the last two ticks by partialTicks, then made relative
		// to the camera.
		double interpPosX = particle.xo + (particle.x - particle.xo) * (double) partialTicks;
		double interpPosY = particle.yo + (particle.y - particle.yo) * (double) partialTicks;
		double interpPosZ = particle.zo + (particle.z - particle.zo) * (double) partialTicks;

		matrix.pushPose();
		matrix.translate(interpPosX - cameraX, interpPosY - cameraY, interpPosZ - cameraZ);

		RenderUtils.billboard(matrix, particle.rotation, partialTicks);
		// The quad spans -0.5 to 0.5, so scaling by sz makes it sz blocks wide.
		matrix.scale(particle.sz, particle.sz, particle.sz);

		final float r = particle.rgba[0];
		final float g = particle.rgba[1];
		final float b = particle.rgba[2];
		final float a = particle.rgba[3];
		// Lightmap values 240, 240 draw the quad at full brightness whatever the world light.
		final int lightU = 240;
		final int lightV = 240;
		final float half = 0.5F;
		final float negHalf = -half;
		final float yOffset = 0.0F;


		MultiBufferSource.BufferSource buf = Minecraft.getInstance().renderBuffers().bufferSource();
		Matrix4f pose = matrix.last().pose();

		RenderType fog;
		if(ModShaders.isShaderEnabled(ModShaders.FOGGY_QUADS.pipeline) && particle.shaders) {

			ModShaders.FOGGY_QUADS.smoke(0.07f);
			// Shader alpha grows with distance to the player at one tenth per block: at 20 blocks
			// nearf is 2 and alpha is doubled. This needs a non-null local player.
			float nearf = (float)(particle.getPos().subtract(Minecraft.getInstance().player.position()).length()/10);
			ModShaders.FOGGY_QUADS.color(particle.rgba[0],particle.rgba[1],particle.rgba[2],nearf*particle.rgba[3]);
			ModShaders.FOGGY_QUADS.nearfar(.07f,400f);
			// Uniforms are set before the render type is built and the quad drawn, so this
			// particle's values are in place for its own draw.
			ModShaders.FOGGY_QUADS.modelViewMatrix.set(pose);
			fog = MahoujinRenderType.wrapFogLayer(
					MahoujinRenderType.wrapCullLayer(
							MahoujinRenderType.createFogRenderType(MahouRenderRL.fog,0,true,()->ModShaders.FOGGY_QUADS)
					),particle.rgba, particle.softness);
		}else {
			fog = MahoujinRenderType.wrapFogLayer(
					MahoujinRenderType.wrapCullLayer(
							MahoujinRenderType.createMahoujinRenderType(MahouRenderRL.fog,0,false)
					),particle.rgba, particle.softness);
		}
		// The quad lies flat in the local XZ plane at y = 0; the billboard call is what turns it
		// towards the camera.
		VertexConsumer consumer = buf.getBuffer(fog);
		consumer.addVertex(pose, negHalf, yOffset,negHalf).setColor(r,g,b,a).setUv(0,0).setUv2(lightU,lightV);
		consumer.addVertex(pose, negHalf, yOffset,half).setColor(r, g, b, a).setUv(0,1).setUv2(lightU,lightV);
		consumer.addVertex(pose, half, yOffset, half).setColor(r, g, b, a).setUv(1,1).setUv2(lightU,lightV);
		consumer.addVertex(pose, half, yOffset, negHalf).setColor(r, g, b, a).setUv(1,0).setUv2(lightU,lightV);
		// Each particle ends its own batch, giving one draw per fog quad.
		buf.endBatch(fog);


		matrix.popPose();
	}

}
