/*
 * Short-lived textured sparks that slow down each tick and fade out with age. The constructors set
 * colour, size, texture variant and a lifetime taken from the size or from an explicit maximum;
 * tick moves the particle and multiplies its velocity by slow. getGroup returns NO_RENDER, so
 * drawing happens in the static renderMagic. That method writes one camera-facing quad into the
 * shared buffer source without flushing it and returns the render type it used, so the caller can
 * end that batch.
 */
package pelbelia.mahoutsukai.render.particle;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;

import org.joml.Matrix4f;

import pelbelia.mahoutsukai.render.MahoujinRenderType;
import pelbelia.mahoutsukai.render.RenderUtils;
import pelbelia.mahoutsukai.render.shader.ModShaders;

public class ParticleMagic extends Particle {
	protected float rCol = 1.0F;
	protected float gCol = 1.0F;
	protected float bCol = 1.0F;
	protected float alpha = 1.0F;
	protected float roll, oRoll;
	/**
	 * Texture path prefix; the image number and .png are added at render time.
	 */
	public String loc;
	public float[] rgba =new float[4];
	public float softness = 0.01f;
	public float rotation = 0;
	public float sz = 0.2f;
	/**
	 * Factor the velocity is multiplied by on each tick.
	 */
	public double slow = 0.6;
	public boolean shaders = false;
	/**
	 * Texture variant from 1 to 6, added after loc.
	 */
	public int image;


	public ParticleMagic(ClientLevel worldIn, double xCoordIn, double yCoordIn, double zCoordIn,
			float scale,
			double vx, double vy, double vz, String loc, float sz, float r, float g, float b, float a, boolean shaders
                         ) {
		super(worldIn, xCoordIn, yCoordIn, zCoordIn, vx, vy, vz);
		this.xd = vx;
		this.yd = vy;
		this.zd = vz;

		gCol = 1f;
		rCol = 1f;
		bCol = 1f;
		alpha = 0.4f;

		// The base lifetime grows with size: sz 0.2 gives 50 + 20 = 70.
		float maxAge = (float) 50.0 + sz*100;
		// Green exactly 1 selects the shorter base 25 + sz * 10, which is 27 for sz 0.2.
		if(g == 1) {
			maxAge = (float) 25.0 + sz*10;
		}

		// Dividing by a random 0.6 to 0.9 stretches the base, so 70 becomes about 77 to 116 ticks
		// before scaling; both int conversions truncate.
		lifetime = (int) (maxAge / (Math.random() * 0.3 + 0.6));
		lifetime *= scale;

		rgba[0] = r;
		rgba[1] = g;
		rgba[2] = b;
		rgba[3] = a;

		this.loc = loc;
		this.sz = sz;

		// Picks texture variant 1 to 6 from the particle's own random.
		this.image = random.nextInt(6)+1;
		this.shaders = shaders;
		slow = 0.6;


	}
	public ParticleMagic(ClientLevel worldIn, double xCoordIn, double yCoordIn, double zCoordIn,
						 float scale,
						 double vx, double vy, double vz, String loc, float sz, float r, float g, float b, float a, boolean shaders
			, double slow
	) {
		this(worldIn,xCoordIn,yCoordIn,zCoordIn,scale,vx,vy,vz,loc, sz, r, g, b, a, shaders);
		// Same as the main constructor, but with a custom velocity factor.
		this.slow = slow;

	}
	public ParticleMagic(ClientLevel worldIn, double xCoordIn, double yCoordIn, double zCoordIn,
						 float scale,
						 double vx, double vy, double vz, String loc, float sz, float r, float g, float b, float a, float maxAge

	) {
		this(worldIn,xCoordIn,yCoordIn,zCoordIn,scale,vx,vy,vz,loc, sz, r, g, b, a, false);
		// Replaces the size-based lifetime with one from the given maxAge, using the same random
		// stretch and scale; shaders is forced off.
		lifetime = (int) (maxAge / (Math.random() * 0.3 + 0.6));
		lifetime *= scale;

	}

	@Override
	public void tick() {
		this.xo = this.x;
		this.yo = this.y;
		this.zo = this.z;
		// Post-increment compares the old age, and the particle still moves this tick after remove
		// is called.
		if (this.age++ >= this.lifetime) {
			this.remove();
		}

		this.x += this.xd;
		this.y += this.yd;
		this.z += this.zd;
		// Velocity decays geometrically: with slow 0.6 it is 0.216 of the start after three ticks,
		// and total travel tends to v / (1 - 0.6) = 2.5 v.
		this.xd *= slow;
		this.yd *= slow;
		this.zd *= slow;
		this.oRoll = this.roll;
	}

	@Override
	public ParticleRenderType getGroup() {
		return ParticleRenderType.NO_RENDER;
	}

	public static RenderType renderMagic(ParticleMagic particle, double cameraX, double cameraY, double cameraZ, PoseStack matrix, float partialTicks) {
		double interpPosX = particle.xo + (particle.x - particle.xo) * (double) partialTicks;
		double interpPosY = particle.yo + (particle.y - particle.yo) * (double) partialTicks;
		double interpPosZ = particle.zo + (particle.z - particle.zo) * (double) partialTicks;
		RenderType renderType = null;
		matrix.pushPose();

		matrix.translate(interpPosX - cameraX, interpPosY - cameraY, interpPosZ - cameraZ);
		// Without a camera entity nothing is drawn and null is returned.
		Entity camera = Minecraft.getInstance().getCameraEntity();
		if(camera!=null) {
			float yaw = (camera.yRotO + (camera.getYRot() - camera.yRotO) * partialTicks);
			float pitch = (camera.xRotO + (camera.getXRot() - camera.xRotO) * partialTicks);

			// face the quad towards the camera
			RenderUtils.rotateQ(360.0f - yaw, 0, 1, 0, matrix);
			// Pitch + 90 tips the flat XZ quad up to face the view; the rotation that follows
			// spins it about its own normal.
			RenderUtils.rotateQ(pitch + 90.0f, 1, 0, 0, matrix);
			RenderUtils.rotateQ(particle.rotation, 0, 1, 0, matrix);

			matrix.scale(particle.sz, particle.sz, particle.sz);


			final float r = particle.rgba[0];
			final float g = particle.rgba[1];
			final float b = particle.rgba[2];
			// Alpha falls linearly with age and replaces the alpha given at construction: age 30
			// of 60 gives 0.5. It is written back to rgba so the glow wrapper sees the same faded
			// value.
			final float a = (1 - ((float) particle.age / particle.lifetime));
			particle.rgba[3] = a;
			final int lightU = 240;
			final int lightV = 240;
			final float half = 0.5F;
			final float negHalf = -half;
			final float yOffset = 0.0F;


			MultiBufferSource.BufferSource buf = Minecraft.getInstance().renderBuffers().bufferSource();
			Matrix4f pose = matrix.last().pose();

			// The texture is loc followed by the variant number and .png, in the mahoutsukai
			// namespace.
			Identifier loc = Identifier.fromNamespaceAndPath("mahoutsukai", particle.loc +particle.image+".png");
			RenderType fog;
			// The PASSTHROUGH_QUADS shader is used only when its pipeline is enabled and this
			// particle asked for shaders.
			if(ModShaders.isShaderEnabled(ModShaders.PASSTHROUGH_QUADS.pipeline) && particle.shaders) {
				fog = MahoujinRenderType.wrapGlowLayer(
						MahoujinRenderType.wrapCullLayer(
								MahoujinRenderType.createMahoujinRenderType(loc, 0, false,()->ModShaders.PASSTHROUGH_QUADS)
						), particle.rgba, particle.softness, particle.shaders);
			}else {
				fog = MahoujinRenderType.wrapGlowLayer(
						MahoujinRenderType.wrapCullLayer(
								MahoujinRenderType.createMahoujinRenderType(loc, 0, false)
						), particle.rgba, particle.softness, particle.shaders);
			}
			VertexConsumer consumer = buf.getBuffer(fog);
			consumer.addVertex(pose, negHalf, yOffset,negHalf).setColor(r,g,b,a).setUv(0,0).setUv2(lightU,lightV);
			consumer.addVertex(pose, negHalf, yOffset,half).setColor(r, g, b, a).setUv(0,1).setUv2(lightU,lightV);
			consumer.addVertex(pose, half, yOffset, half).setColor(r, g, b, a).setUv(1,1).setUv2(lightU,lightV);
			consumer.addVertex(pose, half, yOffset, negHalf).setColor(r, g, b, a).setUv(1,0).setUv2(lightU,lightV);
			// The vertices stay pending in the shared buffer; returning the type lets the caller
			// end that batch.
			renderType=fog;

		}

		matrix.popPose();
		return renderType;
	}

}
